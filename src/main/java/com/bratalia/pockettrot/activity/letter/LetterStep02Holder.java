/*
 * Backs the second step of writing a letter: a preview of the draft's title and body on a chosen
 * background, with a horizontal list of skin thumbnails below it. The draft constructor wires a
 * ListAdapter into that list and requests the skins for the current language, passing this holder
 * to LetterStep02SkinCallback. Tapping a thumbnail stores its JsonObject as the draft's payload,
 * loads its skin_img into the preview background and refreshes the list so only that item shows
 * its check mark. A second constructor shows an existing letter from a JsonObject, with the skin
 * picker hidden.
 */
package com.bratalia.pockettrot.activity.letter;

import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.SpacingItemDecoration;
import app.session.SessionPrefs;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.letter.LetterDraft;
import app.letter.LetterStep02SkinCallback;
import app.network.ApiClient2;
import app.network.ApiService;
import com.app.main.event.videomessage.request.RequestItemHolder;
import com.google.gson.JsonObject;

public class LetterStep02Holder extends RequestItemHolder {

    public LocaleReceiverActivity fragment;
    public LetterDraft letterData;

    @BindView(R.id.act_write_letter_step02_bg_layout)
    public ConstraintLayout act_write_letter_step02_bg_layout;
    @BindView(R.id.act_write_letter_step02_bg_rv)
    public RVBase act_write_letter_step02_bg_rv;

    @BindView(R.id.act_write_letter_step02_bg)
    public ImageView act_write_letter_step02_bg;
    @BindView(R.id.act_write_letter_step02_to_name)
    public EnhancedTextView act_write_letter_step02_to_name;
    @BindView(R.id.act_write_letter_step02_title)
    public EnhancedTextView act_write_letter_step02_title;
    @BindView(R.id.act_write_letter_step02_letter)
    public EnhancedTextView act_write_letter_step02_letter;
    @BindView(R.id.act_write_letter_step02_from_name)
    public EnhancedTextView act_write_letter_step02_from_name;

    /**
     * Created only in the draft constructor; the display-only constructor leaves it null.
     */
    public ListAdapter adapter;

    @Override
    public void bind(int i, Integer item) {
        this.position = i;
        this.item = item;

        updateView();
    }

    public LetterStep02Holder(View itemView, LocaleReceiverActivity fragment, LetterDraft letterData) {
        super(itemView);

        this.fragment = fragment;
        this.letterData = letterData;

        ButterKnife.bind(this, itemView);

        adapter = new ListAdapter();
        act_write_letter_step02_bg_rv.setAdapter(adapter);
        act_write_letter_step02_bg_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(8.0f), 0));
        act_write_letter_step02_bg_rv.setLayoutManager(new LinearLayoutManager(this.fragment, RecyclerView.HORIZONTAL, false));

        // Runs when the holder is built, not on bind, so each new holder issues its own request;
        // LetterStep02SkinCallback handles the result with this holder and the activity.
        ApiClient2.createService(ApiService.LetterService.class).getLetterSkins(LocaleReceiver.currentLanguage()).enqueue(new LetterStep02SkinCallback(this, this.fragment));
    }

    /**
     * Same rule as the first step: both label and detail must be non-empty, and the skin choice
     * does not affect the result.
     */
    @Override
    public boolean isSelectable() {
        return (!TextUtils.isEmpty(this.letterData.label) && !TextUtils.isEmpty(this.letterData.detail));
    }

    /**
     * Thumbnail size in pixels, computed once from the list's height and then reused for every
     * item.
     */
    public Point itemSize;
    // Height-to-width ratio of a skin thumbnail.
    public float aspectRatio = 1.66f;

    public class ListAdapter extends ItemListAdapter<JsonObject> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.act_write_letter_skin_item, viewGroup, false);

            LetterStep02Holder.ListAdapter.ItemHolder holder = new LetterStep02Holder.ListAdapter.ItemHolder(item);

            // Example: a list 332 px tall gives width 332 / 1.66 = 200 and height 332; the cast
            // truncates, so 333 px also gives 200. If the list has no height yet, both become 0
            // and stay cached.
            if (LetterStep02Holder.this.itemSize == null) {
                int parentHeight = LetterStep02Holder.this.act_write_letter_step02_bg_rv.getHeight();
                int width = (int) (parentHeight / LetterStep02Holder.this.aspectRatio);
                int height = parentHeight;
                LetterStep02Holder.this.itemSize = new Point(width, height);
            }

            item.setLayoutParams(new RecyclerView.LayoutParams(LetterStep02Holder.this.itemSize.x, LetterStep02Holder.this.itemSize.y));

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Items are JsonObject skin entries; their skin_img URL feeds the thumbnail and, on
            // selection, the preview background.
            JsonObject el = (JsonObject) getItem(i);
            ((ItemHolder) viewHolder).bind(i, el);
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {

            @BindView(R.id.act_write_letter_skin_item_img)
            public ImageView act_write_letter_skin_item_img;

            @BindView(R.id.act_write_letter_skin_item_chk)
            public ImageView act_write_letter_skin_item_chk;

            @Override
            public void bind(int i, JsonObject item) {
                this.position = i;
                this.item = item;

                LetterStep02Holder.this.fragment.getRequestManager().load(Uri.parse(JsonUtils.getString(item, "skin_img", ""))).into(act_write_letter_skin_item_img);

                // Compares references, not contents, so the check mark shows only for the exact
                // object stored on click; an equal but separate JsonObject does not count as
                // selected.
                boolean selected = (LetterStep02Holder.this.letterData.payload == item) ? true : false;
                act_write_letter_skin_item_chk.setVisibility((selected) ? View.VISIBLE : View.GONE);
            }

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Tapping the current choice again leaves payload unchanged but still reloads the
                // background and refreshes the list.
                if (LetterStep02Holder.this.letterData.payload != this.item)
                    LetterStep02Holder.this.letterData.payload = (JsonObject) this.item;


                LetterStep02Holder.this.fragment.getRequestManager().load(Uri.parse(JsonUtils.getString(LetterStep02Holder.this.letterData.payload, "skin_img", ""))).into(LetterStep02Holder.this.act_write_letter_step02_bg);

                // Rebinds every visible item so the previous choice hides its check mark and the
                // new one shows it.
                LetterStep02Holder.ListAdapter.this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateView() {

        // The recipient follows the same rule as the first step: superfan for level-five members,
        // otherwise the draft's artist_name.
        if (SessionPrefs.isMbLevelFive(fragment)) {

            act_write_letter_step02_to_name.setText(new StringBuilder("TO.").append(fragment.getString(R.string.superfan)).toString());

        } else {
            act_write_letter_step02_to_name.setText(new StringBuilder("TO.").append(JsonUtils.getString(letterData.userJson, "artist_name", "")).toString());
        }

        // Copies the text entered in the first step; the preview changes only when updateView runs
        // again through bind.
        act_write_letter_step02_title.setText(letterData.label);
        act_write_letter_step02_letter.setText(letterData.detail);
        act_write_letter_step02_from_name.setText(new StringBuilder("From.").append(SessionPrefs.isMbLevelFive(fragment) ? JsonUtils.getString(JsonUtils.getJsonObject(SessionPrefs.loadUserData(fragment), "artist_info"), "artist_name", "") : SessionPrefs.getUserString(fragment, "mb_nick", "")).toString());
    }

    /**
     * Display-only constructor for an existing letter. letterData and adapter stay null here,
     * while updateView and isSelectable both read letterData.
     */
    public LetterStep02Holder(View itemView, LocaleReceiverActivity fragment, boolean bToArtist, JsonObject letter) {
        super(itemView);

        this.fragment = fragment;

        ButterKnife.bind(this, itemView);

        // Hides the skin picker, because the letter's own skin_img is loaded as the background
        // below.
        act_write_letter_step02_bg_layout.setVisibility(View.GONE);

        act_write_letter_step02_title.setText(JsonUtils.getString(letter, "title", ""));
        act_write_letter_step02_letter.setText(JsonUtils.getString(letter, "contents", ""));

        // When bToArtist is true the member is the sender and the artist the recipient; when it is
        // false the two names swap places.
        if (bToArtist) {
            act_write_letter_step02_to_name.setText(new StringBuilder("TO.").append(JsonUtils.getString(letter, "artist_name", "")).toString());
            act_write_letter_step02_from_name.setText(new StringBuilder("From.").append(SessionPrefs.getUserString(fragment, "mb_nick", "")).toString());
        } else {
            act_write_letter_step02_to_name.setText(new StringBuilder("TO.").append(SessionPrefs.getUserString(fragment, "mb_nick", "")).toString());
            act_write_letter_step02_from_name.setText(new StringBuilder("From.").append(JsonUtils.getString(letter, "artist_name", "")).toString());
        }

        this.fragment.getRequestManager().load(Uri.parse(JsonUtils.getString(letter, "skin_img", ""))).into(act_write_letter_step02_bg);
    }
}
