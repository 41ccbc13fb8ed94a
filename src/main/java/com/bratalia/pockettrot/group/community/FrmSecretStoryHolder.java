/*
 * Shows a vertical list of stories fetched page by page through the story service's getMyStories
 * call. Each story appears as a fixed-size thumbnail card, and a tap opens either a preview dialog
 * or a video player. The constructor binds the views and sets up the list, its adapter, spacing
 * and empty view. It also adds a scroll listener that asks for the next page when scrolling stops
 * on the last item. loadStories(true) replaces the list, while loadStories(false) appends using
 * the last item's "apply_no" as the cursor. Both refresh the empty state afterwards. The inner
 * adapter and its holders read the outer holder's activity and list view through the enclosing
 * instance.
 */
package com.bratalia.pockettrot.group.community;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;
import com.bratalia.pockettrot.event.videomessage.DlgSlideUpVMPreview;
import com.bratalia.pockettrot.event.videomessage.request.ActVMRequestList;
import com.bratalia.pockettrot.purchase.ActSuperFanReg;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.dialog.StubCallbacks;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.ResultDispatcher;
import app.ui.SpacingItemDecoration;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.group.community.messaging.ImageSetRunnable;
import app.group.community.messaging.TextHolder;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state shared with the inner adapter and holders. parentAdapter is only used to refresh
 * the enclosing pager after the superfan registration screen returns.
 */
public class FrmSecretStoryHolder extends TextHolder implements View.OnClickListener {
    public LocaleReceiverActivity activity;
    public ListAdapter adapter;
    public RVLinearManager layoutManager;
    public FrmCommunity.ViewPagerAdapter parentAdapter;

    /**
     * Chooses which empty-state text, image and button updateEmptyView shows. false gives the
     * superfan text and the about button.
     */
    public boolean isVideoMode = false;
    Map<String, String> params = new HashMap<>();

    @BindView(R.id.frm_community_letter_holder_empty) public LinearLayout frm_community_letter_holder_empty;
    @BindView(R.id.frm_community_letter_holder_empty_tv) public EnhancedTextView frm_community_letter_holder_empty_tv;
    @BindView(R.id.frm_community_letter_holder_empty_img) public ImageView frm_community_letter_holder_empty_img;

    @BindView(R.id.frm_community_letter_holder_my_btn) public EnhancedTextView frm_community_letter_holder_my_btn;
    @BindView(R.id.frm_community_letter_holder_rv) public RVBase frm_community_letter_holder_rv;
    @BindView(R.id.frm_community_letter_holder_superfan_about_btn) public EnhancedTextView frm_community_letter_holder_superfan_about_btn;

    /**
     * Backs the list with JSON story objects in the inherited items list. loadStories fills that
     * list directly, then sends the change notifications.
     */
    public class ListAdapter extends ItemListAdapter<JsonObject> {

        /**
         * Shared by every holder this adapter creates. It stays null until the first
         * onCreateViewHolder call.
         */
        public Point itemSize;
        /**
         * Card width divided by card height. For example, a width of 960 px gives 960 / 2.25 =
         * 426.67, which the int cast cuts to 426.
         */
        public float aspectRatio = 2.25f;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent because the RecyclerView attaches item
            // views itself.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_secretstory_holder_item, parent, false);
            ItemHolder holder = new ItemHolder(item);
            // Subtracted from the list width so each card is narrower than the list. For example,
            // if dpToPx(40) returns 120 on a 1080 px list, cards are 960 px wide.
            int sideMargin = AppUtils.dpToPx(40);

            // Item size is computed once from the list width
            if (itemSize == null) {
                // The list must already be measured here, since the width read now is kept for
                // every later card.
                int itemWidth = frm_community_letter_holder_rv.getWidth() - sideMargin;
                itemSize = new Point(itemWidth, (int) (itemWidth / aspectRatio));
            }

            // Every card gets the same fixed pixel size, replacing the layout params from the
            // inflated layout.
            item.setLayoutParams(new RecyclerView.LayoutParams(itemSize.x, itemSize.y));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast below holds because onCreateViewHolder only ever creates ItemHolder.
            JsonObject item = getItem(position);

            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bind(position, item);
        }

        /**
         * Binds one story card. It keeps the position and item from the last bind, and its click
         * handling reads that item.
         */
        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            @BindView(R.id.frm_secretstory_holder_item_img) public ImageView frm_secretstory_holder_item_img;
            @BindView(R.id.frm_secretstory_holder_item_img_dimm) public View frm_secretstory_holder_item_img_dimm;
            @BindView(R.id.frm_secretstory_holder_item_category) public EnhancedTextView frm_secretstory_holder_item_category;
            @BindView(R.id.frm_secretstory_holder_item_group) public EnhancedTextView frm_secretstory_holder_item_group;
            @BindView(R.id.frm_secretstory_holder_item_date) public EnhancedTextView frm_secretstory_holder_item_date;

            /**
             * Registers the whole card as the click target, so a tap anywhere on it reaches
             * onClick.
             */
            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            /**
             * Base for image request listeners. It carries the holder together with the item that
             * was bound when the request was made.
             */
            public abstract class ImageLoadListener implements RequestListener<Drawable> {
                /**
                 * Both fields are filled when the listener is constructed, so the listener must be
                 * created after bind has stored the new item.
                 */
                public final ItemHolder holder = ItemHolder.this;
                /** The item this request was made for; the holder may have been rebound since. */
                public final JsonObject item = ItemHolder.this.item;
            }

            @Override
            public void bind(int position, JsonObject item) {
                this.position = position;
                this.item = item;
                // Cleared first because a recycled holder may still show the overlay from an
                // earlier placeholder bind.
                frm_secretstory_holder_item_img_dimm.setVisibility(View.GONE);

                // A missing or empty "thumb" value takes the placeholder branch.
                String picture = JsonUtils.getString(item, "thumb", "");
                if (TextUtils.isEmpty(picture)) {
                    // The placeholder is centred unscaled and dimmed, while real thumbnails are
                    // cropped to fill the card.
                    frm_secretstory_holder_item_img.setScaleType(ImageView.ScaleType.CENTER);
                    frm_secretstory_holder_item_img.setImageResource(R.drawable.img_video_placeholder);
                    frm_secretstory_holder_item_img_dimm.setVisibility(View.VISIBLE);
                }
                else {
                    frm_secretstory_holder_item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Loads through the activity's request manager rather than into the ImageView,
                    // so the image reaches the card only through the listener callback.
                    RequestBuilder<Drawable> request = activity.getRequestManager().load(picture);
                    request.listener(new ImageLoadListener() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = (Drawable) resource;
                            // Glide may call back off the main thread, so the drawable is passed
                            // on the UI thread to ImageSetRunnable. The listener and its captured
                            // holder and item go with it.
                            activity.runOnUiThread(new ImageSetRunnable(this, drawable));
                            // Returning false leaves Glide's normal handling of the result in
                            // place.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Failures get no special handling here; returning false lets Glide
                            // carry on as usual.
                            return false;
                        }
                    });
                    request.submit();
                }

                // A story with no "video" value shows a fixed message in the date slot instead of
                // its date.
                String msg = JsonUtils.getString(item, "video", "");
                if(TextUtils.isEmpty(msg)) {
                    frm_secretstory_holder_item_date.setText(R.string.event_vm_mystory_novideo_msg);
                }
                else {
                    // Every hyphen in "regdate" becomes a dot, so "a-b-c" shows as "a.b.c". An
                    // absent value shows as empty text.
                    frm_secretstory_holder_item_date.setText(JsonUtils.getString(item, "regdate", "").replace("-", "."));
                }

                String group = JsonUtils.getString(item,"artist_name", "");
                // The artist name also serves as the card's view tag and its accessibility
                // description.
                itemView.setTag(group);
                itemView.setContentDescription(group);

                frm_secretstory_holder_item_category.setText(JsonUtils.getString(item, "category_name", ""));
                frm_secretstory_holder_item_group.setText(group);
            }

            /**
             * Uses the same "video" test as bind. No video opens a preview dialog; otherwise the
             * video player starts.
             */
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(JsonUtils.getString(item, "video", ""))) {
                    DlgSlideUpVMPreview dlg = new DlgSlideUpVMPreview();
                    // The type and the JSON are each written both to a dialog field and to its
                    // argument bundle, keeping the two in step.
                    dlg.type = 1;
                    dlg.getArgs().putInt("mType", dlg.type);
                    dlg.jsonData = item.toString();
                    dlg.getArgs().putString("mJson", dlg.jsonData);

                    dlg.setTitle(activity.getString(R.string.request_vm_my_story_list_title));
                    dlg.setCancelable(true);
                    // Both callbacks are empty, so closing the dialog has no effect on this list.
                    dlg.dismissListener = new StubCallbacks() {
                        @Override
                        public void reset() {
                        }

                        @Override
                        public void fail() {
                        }
                    };
                    dlg.show(activity.getSupportFragmentManager(), "preview_popup");
                }
                else {
                    Intent in = new Intent(activity, ActVideoMessagePlayer.class);
                    // addProperty edits the bound item in place, so the stored story itself gains
                    // this key, not just the copy sent to the player.
                    item.addProperty("ActVideoMessagePlayer", "ME");
                    in.putExtra("EXTRA_JSON", item.toString());
                    // Landscape only when the width is strictly greater than the height, as with
                    // 1920×1080. A square video, or missing sizes that read as 0 and 0, gives
                    // portrait.
                    in.putExtra("EXTRA_ORIENTATION", (JsonUtils.getInt(item, "video_width", 0) > JsonUtils.getInt(item, "video_height", 0)) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                    // onResult checks request code 2007 again, so the two values must stay equal.
                    activity.resultDispatcher.startForResult(in, 2007, new ResultDispatcher.OnResultListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            // The player may hand back an updated story
                            if (requestCode == 2007 && resultCode == Activity.RESULT_OK && data != null) {
                                JsonObject modify = JsonUtils.parseObject(data.getStringExtra("EXTRA_JSON"));
                                if (modify != null) {
                                    // Replaces only this holder's item field, which later clicks
                                    // read. The adapter's list entry and the views shown stay as
                                    // bound.
                                    item = modify;
                                }
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * ButterKnife.bind must run before any view field is used, since it fills all of them.
     */
    public FrmSecretStoryHolder(LocaleReceiverActivity context, FrmCommunity.ViewPagerAdapter pagerAdapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        activity = context;
        parentAdapter = pagerAdapter;

        frm_community_letter_holder_my_btn.setOnClickListener(this);
        frm_community_letter_holder_my_btn.setText(R.string.vm_request_list_title);

        // The scroll listener queries this same manager instance for the last visible position.
        layoutManager = new RVLinearManager(activity, RecyclerView.VERTICAL, false);
        frm_community_letter_holder_rv.setLayoutManager(layoutManager);
        adapter = new ListAdapter();
        frm_community_letter_holder_rv.setAdapter(adapter);
        // Adds 8 dp of space between cards.
        frm_community_letter_holder_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(8), RecyclerView.VERTICAL));
        // Whether this view is actually shown is decided later by setShowEmptyView.
        frm_community_letter_holder_rv.setEmptyView(frm_community_letter_holder_empty);
        frm_community_letter_holder_rv.addOnScrollListener(new RecyclerView.OnScrollListener(){
            public void onScrollStateChanged(final RecyclerView rv, final int newState) {

                // Only a settled list is checked, so one fling leads to at most one check.
                if (newState != RecyclerView.SCROLL_STATE_IDLE)
                    return;

                // For example, with 20 stories loaded, resting with position 19 visible requests
                // the next page.
                int last = layoutManager.findLastVisibleItemPosition();
                int count = adapter.getItemCount();

                // Load the next page once the list rests on its last item
                if (last == count - 1) {
                    loadStories(false);
                }
            }
        });
    }

    /**
     * Any call reloads from the first page; the argument is ignored.
     */
    @Override
    public void setText2(String param) {
        loadStories(true);
    }

    /**
     * Shows the progress dialog, then requests up to 20 stories after the cursor. reset drops the
     * cursor and replaces the list; otherwise the results are appended.
     */
    public void loadStories(boolean reset) {
        activity.showProgressDialog();

        String lastCursor = null;
        if(!reset) {
            // The cursor is the last loaded story's "apply_no", or null if that story has no such
            // value.
            lastCursor = JsonUtils.getString(adapter.getLastItem(), "apply_no", null);
        }

        ApiService.StoryService loader = ApiClient2.createService(ApiService.StoryService.class);
        // Passes the current language, page size 20, the cursor, "Y" and null as they stand. The
        // callback is tied to the activity.
        loader.getMyStories(LocaleReceiver.currentLanguage(), 20, lastCursor, "Y", null).enqueue(new ApiCallback(activity) {
            @Override
            public void onSuccessBody(JsonObject body) {

                // A full reload drops the old stories first and redraws the whole list.
                if(reset) {
                    adapter.items.clear();
                    adapter.items.addAll(JsonUtils.getJsonObjects(body, "stories"));
                    adapter.notifyDataSetChanged();
                }
                else {
                    ArrayList<JsonObject> array = JsonUtils.getJsonObjects(body, "stories");

                    adapter.items.addAll(array);
                    // The new block starts where the old list ended. For example, 20 existing
                    // stories plus 20 new ones give a count of 40, so positions 20 to 39 are
                    // inserted. An empty page inserts a range of length zero.
                    int nPos = adapter.getItemCount() - array.size();
                    int itemLen = array.size();
                    adapter.notifyItemRangeInserted(nPos, itemLen);
                }

                // The empty view is shown only when no stories are loaded after this response.
                frm_community_letter_holder_rv.setShowEmptyView(adapter.getItemCount() <= 0);
                updateEmptyView();

            }

            @Override
            public void onFailureBody(JsonObject body) {
                // Shows the server's "msg" text, or empty text if there is none, and leaves the
                // list unchanged.
                activity.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
            }
        });
    }

    /**
     * Sets the empty-state text, image and about button for the current isVideoMode value.
     */
    public void updateEmptyView() {

        if (isVideoMode) {
            frm_community_letter_holder_empty_tv.setText(R.string.event_request_empty);
            frm_community_letter_holder_empty_img.setVisibility(View.VISIBLE);
            frm_community_letter_holder_empty_img.setImageResource(R.drawable.icon_vm_empty);

            frm_community_letter_holder_superfan_about_btn.setVisibility(View.GONE);
        }
        else {
            frm_community_letter_holder_empty_tv.setText(R.string.superfan_empty);
            frm_community_letter_holder_empty_img.setVisibility(View.GONE);

            frm_community_letter_holder_superfan_about_btn.setVisibility(View.VISIBLE);
            // Each call sets a new listener, replacing the one set before.
            frm_community_letter_holder_superfan_about_btn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(activity, ActSuperFanReg.class);
                    // Whatever the result code, the enclosing pager adapter is told to refresh
                    // once the registration screen returns.
                    activity.resultDispatcher.startForResult(in, 11000, new ResultDispatcher.OnResultListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (parentAdapter != null) {
                                parentAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Only the list button is handled; any other view sent here does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == frm_community_letter_holder_my_btn) {
            Intent in = new Intent(activity, ActVMRequestList.class);
            activity.startActivity(in);
        }
    }
}
