/*
 * Builds a group main screen from one server response. onCreateView binds the views, attaches an
 * adapter to each of four sections (bookmarked artists, a paged content carousel, a banner and
 * stories), then calls loadMainData, whose success callback refills each section from the
 * "artists", "contents", "banners" and "stories" arrays. Row holders keep the JsonObject they were
 * bound to and use it when tapped, to open a profile, a video player or a deep link. The host must
 * be an ActGroup that is also a LocaleReceiverActivity, or the casts throw ClassCastException.
 */
package com.bratalia.pockettrot.group.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActDeepLink;
import com.bratalia.pockettrot.activity.ActLogin;
import com.bratalia.pockettrot.activity.ActProfileArtist;
import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.purchase.ActSelectArtist;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import app.ui.HelperFragment;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.ResultDispatcher;
import app.ui.SpacingItemDecoration;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.main.home.IdolMainRefreshTask;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MainService;
import app.user.UserSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator;

import java.util.List;

/**
 * Handles clicks only for its own add button; row and banner taps go to each holder's listener.
 */
public class FrmIdolMain extends HelperFragment implements View.OnClickListener {
    public static final int NO_POSITION = 0;

    /**
     * Set in onCreateView and used to show the empty-bookmark state and error dialogs and to start
     * the refresh task, so it must be set before any network or result callback arrives.
     */
    public ActGroup actGroup;

    @BindView(R.id.frm_idol_main_bookmark_rv) public RVBase frm_idol_main_bookmark_rv;
    @BindView(R.id.frm_idol_main_bookmark_add_btn) public ImageView frm_idol_main_bookmark_add_btn;

    /**
     * Its items are cleared and refilled on each successful load, and holders remove entries when
     * a profile reports the artist is no longer bookmarked.
     */
    public BookmarkListAdapter bookmarkAdapter;

    @BindView(R.id.frm_idol_main_tour_rv) public ViewPager2 frm_idol_main_tour_rv;
    @BindView(R.id.frm_idol_main_tour_indicator) public CircleIndicator frm_idol_main_tour_indicator;
    public ContentListAdapter contentAdapter;

    @BindView(R.id.frm_idol_main_banner) public Banner frm_idol_main_banner;

    @BindView(R.id.frm_idol_main_story_rv) public RVBase frm_idol_main_story_rv;
    public StoryListAdapter storyAdapter;

    /**
     * Both accessors return getActivity(), which is null while the fragment is detached; every
     * cast of the result here assumes an attached host.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public FragmentActivity getParentActivity() {
        return getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured first so later click and network callbacks can reach ActGroup methods; a host
        // of another type throws ClassCastException right here.
        actGroup = (ActGroup) getHostActivity();
        // cachedView is inherited state and is the root returned at the end of this method.
        cachedView = inflater.inflate(R.layout.frm_idol_main, container, false);
        ButterKnife.bind(this, cachedView);

        bookmarkAdapter = new BookmarkListAdapter();
        // reverseLayout true puts item 0 at the end edge, so in a left-to-right layout the first
        // bookmark sits at the right and later ones extend to its left.
        frm_idol_main_bookmark_rv.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, true));
        frm_idol_main_bookmark_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(6.0F), 0));
        frm_idol_main_bookmark_rv.setAdapter(bookmarkAdapter);
        frm_idol_main_bookmark_add_btn.setOnClickListener(this);

        contentAdapter = new ContentListAdapter();
        // Keeps one page on each side of the current content page created and laid out.
        frm_idol_main_tour_rv.setOffscreenPageLimit(1);
        frm_idol_main_tour_rv.setAdapter(contentAdapter);
        frm_idol_main_tour_indicator.setWithViewPager2(frm_idol_main_tour_rv);

        // Banner height follows the screen width minus margins at a fixed aspect ratio.
        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) frm_idol_main_banner.getLayoutParams();
        // Worked example: on a 1080 px wide screen where dpToPx(40) gives 120, (1080 - 120) /
        // 5.054 is about 189.9, truncated to a 189 px banner height.
        cl.height = (int) ((CApp.getScreenSize(getHostActivity()).x - AppUtils.dpToPx(40.0F)) / 5.054F);
        frm_idol_main_banner.setLayoutParams(cl);

        storyAdapter = new StoryListAdapter();
        frm_idol_main_story_rv.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
        frm_idol_main_story_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(12.0F), 0));
        frm_idol_main_story_rv.setAdapter(storyAdapter);
        frm_idol_main_bookmark_add_btn.setOnClickListener(this);

        // All adapters start empty and show nothing until the success callback of this request
        // fills them.
        loadMainData();
        return cachedView;
    }

    @Override
    public void onClick(View view) {
        if(view == frm_idol_main_bookmark_add_btn){
            if( UserSession.isLoggedIn(getHostActivity())) {
                startArtistSelection();
            } else {
                Intent intent = new Intent(getHostActivity(), ActLogin.class);
                // The login result code is not read; the session is checked again on return, so
                // only a completed login continues to artist selection.
                ResultDispatcher.OnResultListener l = new ResultDispatcher.OnResultListener() {
                    @Override
                    public void onResult(int resultCode, int requestCode, Intent data) {
                        if( UserSession.isLoggedIn(getHostActivity())) {
                            startArtistSelection();
                        }
                    }
                };
                resultDispatcher.startForResult(intent, 30010, l);
            }
        }
    }

    /**
     * Opens the artist picker and, on return, sets bookmark visibility from the session alone:
     * logged in shows the list and starts an IdolMainRefreshTask for this fragment, otherwise the
     * list is hidden. The result code and data are ignored, so cancelling the picker while logged
     * in still triggers a refresh.
     */
    public final void startArtistSelection(){
        Intent intent = new Intent(getHostActivity(), ActSelectArtist.class);
        ResultDispatcher.OnResultListener l = new ResultDispatcher.OnResultListener() {
            @Override
            public void onResult(int resultCode, int requestCode, Intent data) {
                if( UserSession.isLoggedIn(getHostActivity())) {
                    frm_idol_main_bookmark_rv.setVisibility(View.VISIBLE);
                    actGroup.startTask(new IdolMainRefreshTask(FrmIdolMain.this));
                } else {
                    frm_idol_main_bookmark_rv.setVisibility(View.GONE);
                }
            }
        };
        resultDispatcher.startForResult(intent, 30011, l);
    }

    /**
     * Each call sends a new main request and, on success, replaces all four sections.
     */
    @Override
    public void release() {
        loadMainData();
    }

    /**
     * Requests the main payload in the current locale language. On success every section is
     * replaced, not merged, so repeated calls never duplicate rows; on failure the server's "msg"
     * (empty when absent) is shown in a dialog with the "signup_network_popup" key. The callback
     * receives the host cast to LocaleReceiverActivity.
     */
    public final void loadMainData(){
        ApiClient2.createService(MainService.class)
                .getMain(LocaleReceiver.currentLanguage())
                .enqueue(new ApiCallback((LocaleReceiverActivity) getHostActivity()) {
                    @Override
                    public void onSuccessBody(JsonObject jsonObject) {

                        bookmarkAdapter.items.clear();
                        bookmarkAdapter.items.addAll(JsonUtils.getJsonObjects(jsonObject, "artists"));
                        bookmarkAdapter.notifyDataSetChanged();

                        // The empty state appears only for a logged-in user with no artists, and
                        // the count is read after the refill above, so it reflects this response;
                        // a guest with no artists sees nothing extra.
                        if( UserSession.isLoggedIn(getHostActivity())) {
                            if (bookmarkAdapter.getItemCount() == 0) {
                                actGroup.showEmptyBookmarks(null);
                            }
                        }
                        contentAdapter.items.clear();
                        contentAdapter.items.addAll(JsonUtils.getJsonObjects(jsonObject, "contents"));
                        contentAdapter.notifyDataSetChanged();

                        // A new BannerImageAdapter is built from the "banners" array on every
                        // successful load, and the lifecycle observer is registered again with
                        // each call.
                        frm_idol_main_banner.addBannerLifecycleObserver(getHostActivity()).setAdapter(new BannerImageAdapter(JsonUtils.getJsonObjects(jsonObject, "banners")));

                        storyAdapter.items.clear();
                        storyAdapter.items.addAll(JsonUtils.getJsonObjects(jsonObject, "stories"));
                        storyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailureBody(JsonObject jsonObject) {
                        actGroup.showMessageDialog(JsonUtils.getString(jsonObject, "msg", ""), "signup_network_popup");
                    }
                });
    }

    /**
     * Bookmarked artists as JsonObjects; each row is a square sized from the list's height.
     */
    public class BookmarkListAdapter extends ItemListAdapter<JsonObject> {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int index) {
            JsonObject jsonObject = getItem(index);
            ItemHolder holder = (ItemHolder) h;
            holder.bind(index, jsonObject);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_idol_main_bookmark_item, parent, false);
            ItemHolder holder = new ItemHolder(itemView);
            // The side is read from the list height when a holder is created, so holders made
            // earlier keep their size. Example: a list 240 px tall yields 240 x 240 rows.
            int width = frm_idol_main_bookmark_rv.getHeight();
            int height = width;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            return holder;
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            @BindView(R.id.frm_idol_main_bookmark_img) public ImageView frm_idol_main_bookmark_img;
            @BindView(R.id.frm_idol_main_bookmark_name) public EnhancedTextView frm_idol_main_bookmark_name;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int index, JsonObject jsonObject) {
                // position and item are inherited holder state; onClick reads item, so a tap
                // always refers to the artist bound most recently.
                position = index;
                item = jsonObject;

                ((LocaleReceiverActivity)getParentActivity()).getRequestManager()
                        .load(Uri.parse(JsonUtils.getString(item, "img", "")))
                        .into(frm_idol_main_bookmark_img);
                frm_idol_main_bookmark_name.setText(JsonUtils.getString(item, "artist_name", ""));
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), ActProfileArtist.class);
                // "artist_no" is passed as EXTRA_SEQ, or -1 when the key is absent.
                intent.putExtra("EXTRA_SEQ", JsonUtils.getInt(item, "artist_no", -1));
                ((LocaleReceiverActivity)getHostActivity()).resultDispatcher.startForResult(intent, 31001, new ResultDispatcher.OnResultListener() {
                    @Override
                    public void onResult(int resultCode, int requestCode, Intent data) {
                        if( data != null){
                            String jsonStr = data.getStringExtra("EXTRA_JSON");
                            // Drop the artist from the list once it is no longer bookmarked.
                            if( TextUtils.isEmpty(jsonStr) == false ){
                                JsonObject jsonObject = JsonUtils.parseObject(jsonStr);
                                // A missing "bookmark" key counts as true, so the row stays; only
                                // an explicit false removes the holder's item from the list.
                                if( JsonUtils.getYesNoBoolean(jsonObject, "bookmark", true) == false ) {
                                    removeItem(item);
                                }
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * Story cards are as tall as the list, and their width is that height divided by aspectRatio.
     */
    public class StoryListAdapter extends ItemListAdapter<JsonObject> {
        public float aspectRatio = 1.6363636F;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int index) {
            JsonObject jsonObject = getItem(index);
            ItemHolder holder = (ItemHolder) h;
            holder.bind(index, jsonObject);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_idol_main_story_item, parent, false);
            ItemHolder holder = new ItemHolder(itemView);
            // Worked example: a list 360 px tall gives (int)(360 / 1.6363636) = 220, so each card
            // is 220 x 360.
            int width = (int)((float)frm_idol_main_story_rv.getHeight()/aspectRatio);
            int height = frm_idol_main_story_rv.getHeight();
            itemView.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            return holder;
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            @BindView(R.id.frm_idol_main_story_img) public ImageView frm_idol_main_story_img;
            @BindView(R.id.frm_idol_main_story_name) public EnhancedTextView frm_idol_main_story_name;
            @BindView(R.id.frm_idol_main_story_date) public EnhancedTextView frm_idol_main_story_date;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int index, JsonObject jsonObject) {
                position = index;
                item =  jsonObject;

                ((LocaleReceiverActivity)getParentActivity()).getRequestManager()
                        .load(Uri.parse(JsonUtils.getString(item, "thumb", "")))
                        .into(frm_idol_main_story_img);

                // "artist_name" and "regdate" fill the two text views, each empty when absent.
                frm_idol_main_story_name.setText(JsonUtils.getString(item, "artist_name", ""));
                frm_idol_main_story_date.setText(JsonUtils.getString(item, "regdate", ""));
            }

            @Override
            public void onClick(View v) {
                AppUtils.disableForDelay(v, 2000);
                Intent intent = new Intent(getHostActivity(), ActVideoMessagePlayer.class);
                // Tag the story as a sample video before handing it to the player.
                JsonElement sample = new JsonPrimitive("SAMPLE");
                // The tag is written into the adapter's own JsonObject, so it stays on that story;
                // JsonObject.add replaces a member with the same name, so repeated taps leave a
                // single tag.
                item.add("ActVideoMessagePlayer", sample);
                intent.putExtra("EXTRA_JSON", item.toString());
                // Landscape only when "video_width" is strictly greater than "video_height"; equal
                // sizes, or both missing (0 vs 0), choose portrait.
                intent.putExtra("EXTRA_ORIENTATION",
                        JsonUtils.getInt(item, "video_width", 0) > JsonUtils.getInt(item, "video_height", 0) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                // Request code 20001 with a listener that does nothing, so returning from the
                // player changes nothing on this screen.
                resultDispatcher.startForResult(intent, 20001, new ResultDispatcher.OnResultListener() {
                    @Override
                    public void onResult(int resultCode, int requestCode, Intent data) {
                    }
                });
            }
        }
    }


    /**
     * Banner slides backed by the list passed to the constructor; tapping a slide's image opens
     * its "url" as a deep link.
     */
    public class BannerImageAdapter extends BannerAdapter<JsonObject, BannerImageAdapter.BannerViewHolder> {
        public BannerImageAdapter(List<JsonObject> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_idol_main_banner_item, parent, false);
            return new BannerViewHolder(itemView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, final JsonObject data, int position, int size) {
            // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
            // radii, so after the center crop every corner except the top-left is rounded by 32
            // dp.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop()
                            , new GranularRoundedCorners(0.0F, AppUtils.dpToPx(32.0F), AppUtils.dpToPx(32.0F), AppUtils.dpToPx(32.0F)));

            // Stored on each bind so a recycled holder's click uses the banner it currently shows.
            holder.bannerData = data;
            ((LocaleReceiverActivity)getParentActivity()).getRequestManager()
                    .load(Uri.parse(JsonUtils.getString(data, "thumbnail", "")))
                    .apply(requestOptions)
                    .into(holder.bannerImage);
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView bannerImage;
            public JsonObject bannerData;
            public BannerViewHolder(View view) {
                super(view);
                bannerImage = view.findViewById(R.id.frm_idol_main_banner_img);
                // The click listener sits on the image view, not on the slide's root view.
                bannerImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A missing "url" parses as an empty string; both callbacks are empty, so nothing
                // further happens here whether the link is handled or falls back.
                ActDeepLink.handleUri((LocaleReceiverActivity)getHostActivity(), Uri.parse(JsonUtils.getString(bannerData, "url", "")), new ActDeepLink.DeepLinkCallback() {
                    @Override
                    public void onHandled() {

                    }

                    @Override
                    public void onFallback() {

                    }
                });
            }
        }
    }

    /**
     * One page per "contents" entry for the ViewPager2 carousel.
     */
    public class ContentListAdapter extends ItemListAdapter<JsonObject>  {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int index) {
            JsonObject jsonObject = getItem(index);
            ItemHolder holder = (ItemHolder) h;
            holder.bind(index, jsonObject);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_idol_main_content_item, parent, false);
            ItemHolder holder = new ItemHolder(itemView);
            // ViewPager2 requires every page to fill the pager in both dimensions and throws
            // otherwise, hence MATCH_PARENT for width and height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            return holder;
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener{
            @BindView(R.id.frm_idol_main_content_img) public ImageView frm_idol_main_content_img;
            @BindView(R.id.frm_idol_main_content_desc) public EnhancedTextView frm_idol_main_content_desc;
            @BindView(R.id.frm_idol_main_content_tag) public EnhancedTextView frm_idol_main_content_tag;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int index, JsonObject jsonObject) {
                position = index;
                item = jsonObject;

                // Only the fourth radius, bottom-left, is rounded (by 32 dp) after the center
                // crop.
                RequestOptions requestOptions = new RequestOptions()
                        .transform(new CenterCrop()
                                , new GranularRoundedCorners(0.0F, 0.0F, 0.0F, AppUtils.dpToPx(32.0F)));

                ((LocaleReceiverActivity)getParentActivity()).getRequestManager()
                        .load(Uri.parse(JsonUtils.getString(item, "thumbnail", "")))
                        .apply(requestOptions)
                        .into(frm_idol_main_content_img);

                // "title" fills the description view and "comment" fills the tag view, each empty
                // when absent.
                frm_idol_main_content_desc.setText(JsonUtils.getString(item, "title", ""));
                frm_idol_main_content_tag.setText(JsonUtils.getString(item, "comment", ""));
            }

            @Override
            public void onClick(View v) {
                // Same handling as a banner tap: the page's "url" is opened as a deep link, and
                // neither callback does anything.
                ActDeepLink.handleUri((LocaleReceiverActivity)getHostActivity(), Uri.parse(JsonUtils.getString(item, "url", "")), new ActDeepLink.DeepLinkCallback() {
                    @Override
                    public void onHandled() {

                    }

                    @Override
                    public void onFallback() {

                    }
                });
            }
        }
    }
}
