/*
 * Runs the first step of a video-message request form: it fetches the user's subscription
 * purchases, lists those tied to an event, and lets the user pick one as the shared selection.
 * updateView sends the request, and its callback fills artistsByNo from the response's artist
 * array and appends the qualifying purchases to the inner ListAdapter. Each ItemHolder row looks
 * up its artist in that map. A row tap stores the purchase object in selection.userJson, which
 * later steps read for the artist name, and isSelectable refuses to advance while it is null. The
 * purchase button opens the artist screen and refetches when that screen returns.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.purchase.ActSelectArtist;

import app.util.AppHelper;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.ResultDispatcher;
import app.ui.SpacingItemDecoration;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.util2.StyledTextBuilder;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.request.RequestFormData;
import com.app.main.event.videomessage.request.RequestItemHolder;
import app.network.ApiClient2;
import app.network.ApiService.PurchaseService;
import app.network.callback.ApiCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;

public class Step00Holder extends RequestItemHolder {
    public LocaleReceiverActivity activity;
    /**
     * Form state shared with the other step holders; this step writes userJson and reads state to
     * choose its message.
     */
    public RequestFormData selection;
    @BindView(R.id.act_request_vm_select_artist_empty)
    public LinearLayout act_request_vm_select_artist_empty;
    @BindView(R.id.act_request_vm_select_artist_rv)
    public RVBase act_request_vm_select_artist_rv;
    @BindView(R.id.act_request_vm_step01_title)
    public EnhancedTextView act_request_vm_step01_title;

    @BindView(R.id.act_request_vm_select_artist_msg)
    public EnhancedTextView act_request_vm_select_artist_msg;
    @BindView(R.id.act_request_vm_select_artist_hint)
    public EnhancedTextView act_request_vm_select_artist_hint;

    @BindView(R.id.act_setting_sub_manager_item_purchase_btn)
    public EnhancedTextView act_setting_sub_manager_item_purchase_btn;

    /**
     * Maps artist_no to the artist JSON from the response; a repeated number keeps the later
     * entry, and an artist without artist_no is stored under -1.
     */
    public HashMap<Integer, JsonObject> artistsByNo = new HashMap<>();


    @Override
    public void bind(int position, Integer item) {
        // Every bind sends a new network request through updateView, so rebinding this step
        // refetches the list.
        this.position = position;
        this.item = item;
        updateView();
    }

    public Step00Holder(View v, LocaleReceiverActivity activity, RequestFormData selection, String title) {
        super(v);
        this.activity = activity;
        this.selection = selection;
        ButterKnife.bind(this, v);
        // A state of 1 shows the letter wording; any other value falls back to the video-message
        // wording.
        if (selection.state == 1) {
            act_request_vm_select_artist_msg.setText(R.string.select_letter_artist_msg);
        } else {
            act_request_vm_select_artist_msg.setText(R.string.request_vm_select_artist);
        }
        adapter = new ListAdapter();
        act_request_vm_select_artist_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(12.0F), 1));
        act_request_vm_select_artist_rv.setAdapter(adapter);
        // Registers the empty layout that updateView toggles through setShowEmptyView after each
        // fetch.
        act_request_vm_select_artist_rv.setEmptyView(act_request_vm_select_artist_empty);
        act_setting_sub_manager_item_purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActSelectArtist.class);
                intent.putExtra("EXTRA_TYPE", 1);
                // 11000 is the request code for the artist selection screen
                activity.resultDispatcher.startForResult(intent, 11000, new ResultDispatcher.OnResultListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // The list is refetched whatever resultCode comes back, including a
                        // cancelled result.
                        updateView();
                    }
                });
            }
        });
        // The hint keeps its text from the layout; the localized superfan string is passed to both
        // the bold and the color steps, so that part of the hint is emphasized.
        String hint = act_request_vm_select_artist_hint.getText().toString();
        String highLight = activity.getString(R.string.superfan);
        StyledTextBuilder builder = new StyledTextBuilder();
        builder.appendBold(hint, highLight);
        builder.appendColored(null, Color.parseColor("#f3e0ee"), highLight);
        act_request_vm_select_artist_hint.setText(builder, TextView.BufferType.SPANNABLE);

        act_request_vm_step01_title.setText(title);
    }

    @Override
    public boolean isSelectable() {
        if (selection.userJson == null) {
            // The toast uses the application instance as its context, not the activity.
            AppHelper.showToastResource(CApp.instance, R.string.select_artist_toast);
            return false;
        }
        return true;
    }

    @Override
    public void updateView() {
        ApiClient2.createService(PurchaseService.class)
                .getPurchaseList(LocaleReceiver.currentLanguage(), "subscription", "Y")
                .enqueue(new ApiCallback(activity) {

                    @Override
                    public void onSuccessBody(JsonObject body) {
                        JsonArray artists = JsonUtils.getJsonArray(body, "artist");
                        // Artists are indexed before purchases are added, so every row bound after
                        // notifyDataSetChanged can find its artist by artist_no.
                        for (int i = 0; i < artists.size(); i++) {
                            JsonObject artist = artists.get(i).getAsJsonObject();
                            artistsByNo.put(JsonUtils.getInt(artist, "artist_no", -1), artist);
                        }
                        List<JsonObject> items = JsonUtils.getJsonObjects(body, "purchase");
                        for (JsonObject item : items) {
                            String no = JsonUtils.getString(item, "secret_story_event_no", "");
                            // Only purchases with a non-empty secret_story_event_no are listed;
                            // for example, one with "" or with no such key is skipped.
                            if (!TextUtils.isEmpty(no))
                                adapter.items.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        // When no purchase is kept, the empty layout is shown in place of the
                        // list.
                        act_request_vm_select_artist_rv.setShowEmptyView(adapter.getItemCount() == 0);
                    }

                    @Override
                    public void onFailureBody(JsonObject body) {
                        // The server's msg, or "" when it is absent, is shown in a dialog tagged
                        // network_popup.
                        String msg = JsonUtils.getString(body, "msg", "");
                        activity.showMessageDialog(msg, "network_popup");
                    }
                });
    }

    public ListAdapter adapter;

    /**
     * Lists purchase JSON objects; each row resolves its artist through the outer artistsByNo and
     * compares itself with the outer selection.
     */
    public class ListAdapter extends ItemListAdapter<JsonObject> {

        /**
         * Gives ItemHolder an explicit handle on the enclosing step holder, whose selection and
         * applySelection it uses.
         */
        final Step00Holder getOuter() {
            return Step00Holder.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_select_story_artist_item, parent, false);
            RecyclerView.ViewHolder holder = new ItemHolder(v);
            // Replaces the inflated params so each row fills the list's width and is as tall as
            // its content.
            v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JsonObject item = getItem(position);
            ItemHolder h = (ItemHolder) holder;
            h.bind(position, item);
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            @BindView(R.id.act_story_select_artist_img)
            public ImageView act_story_select_artist_img;
            @BindView(R.id.act_story_select_artist_name)
            public EnhancedTextView act_story_select_artist_name;
            @BindView(R.id.act_story_select_artist_bg)
            public EnhancedTextView act_story_select_artist_bg;
            @BindView(R.id.act_story_select_artist_pocket)
            public EnhancedTextView act_story_select_artist_pocket;

            @Override
            public void bind(int pos, JsonObject item) {
                this.position = pos;
                this.item = item;

                // A purchase without artist_no reads as -1 and so matches only an artist that was
                // itself stored under -1.
                JsonObject artist = artistsByNo.get(JsonUtils.getInt(item, "artist_no", -1));
                String img = JsonUtils.getString(artist, "img", "");
                if (!TextUtils.isEmpty(img)) {
                    AppHelper.loadImageInto(activity, act_story_select_artist_img, img, R.drawable.profile_dumy_img);
                }
                String name = JsonUtils.getString(artist, "artist_name", "");
                JsonElement nameValue = new JsonPrimitive(name);
                // Copies the artist's name into the purchase object itself, so once this row is
                // selected, later steps that read artist_name from selection.userJson get it.
                item.add("artist_name", nameValue);
                act_story_select_artist_name.setText(name);

                // The pocket label is hidden for every row in this step.
                act_story_select_artist_pocket.setVisibility(View.GONE);
                // This is a reference comparison: only the exact JsonObject instance stored on tap
                // counts as selected, so an equal object from a later fetch does not.
                boolean selected = selection.userJson == item;
                act_story_select_artist_bg.setSelected(selected);
            }

            public ItemHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                JsonObject selected = getOuter().selection.userJson;
                // Tapping the row that is already selected changes nothing and does not redraw the
                // list.
                if (selected == item) return;
                getOuter().selection.userJson = item;
                // Redraws every row, so the previous selection loses its highlight and the tapped
                // row gains it.
                notifyDataSetChanged();
                // Reports true whenever the tapped row has been bound, letting the form enable
                // moving on.
                getOuter().applySelection(getOuter().selection.userJson != null);
            }
        }
    }

}
