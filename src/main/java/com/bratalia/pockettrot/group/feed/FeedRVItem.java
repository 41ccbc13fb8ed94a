/*
 * Renders one feed entry as a self-inflating card and reacts to taps on its controls. The
 * constructor inflates the layout and binds the views. bind() then copies the entry's JSON and an
 * optional author JSON into those views and sizes the attachment card from the screen width. It
 * also remembers the last image URL, so rebinding the same URL skips the reload. onClick tells the
 * tapped view apart by identity: a like goes to the feed API; reply, edit, report, zoom and video
 * open other screens; delete confirms first, then calls the API and the adapter. setLikeState
 * writes like state back into the feed JSON that bind() and the launched screens read.
 */
package com.bratalia.pockettrot.group.feed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActVideo;
import com.bratalia.pockettrot.group.ActGroup;

import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.feed.FeedGoodCallback;
import app.feed.FeedItem;
import app.feed.FeedReportHandler;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.util.AppHelper;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.session.SessionPrefs;
import com.app.core.common.ui.AnimationEndListener;
import app.util2.AppUtils;
import app.util2.GlideSize;
import app.util2.JsonUtils;

/**
 * Extends FrameLayout so the inflated layout becomes its own child, and serves as the one click
 * listener for every view it wires up.
 */
public class FeedRVItem extends FrameLayout implements View.OnClickListener {

    /**
     * Index given by the adapter; bind() treats -2 as a mode that hides the option button and
     * gives the reply count no click listener.
     */
    public int                 position = -1;
    /**
     * Entry whose obj is read on every bind and tap and written by setLikeState and the zoom
     * branch, so those writes land in the same object the adapter holds.
     */
    public FeedItem            feedData;
    /**
     * Author profile JSON, which may be null; bind() then leaves avatar and name unchanged, and
     * the level branch returns early.
     */
    public JsonObject          userInfo;
    /**
     * Adapter that receives removeItem after a successful delete.
     */
    public FeedRV.FeedAdapter listener;
    /**
     * Its superFan flag picks the "super" API mode, and it receives the reply and edit results.
     */
    public FrmIdolFeed fragment;
    /**
     * Set by casting the constructor's context, so any other Context type throws
     * ClassCastException; the report branch launches through its resultDispatcher.
     */
    public LocaleReceiverActivity activity;
    /**
     * Re-read from "feedtype" on every bind; "A" or "C", ignoring case, shows the artist badge and
     * turns on web-link detection.
     */
    public String feedType = null;   //A-아티스트가 쓴글

    /***********************************************************************************************
     * Content Layout
     *
     */

    @BindView(R.id.feed_item_profile_img)       public SimpleDraweeView feed_item_profile_img;
    @BindView(R.id.feed_item_name_tv)           public EnhancedTextView feed_item_name_tv;
    @BindView(R.id.feed_item_artist_btn)        public ImageView feed_item_artist_btn;
    @BindView(R.id.feed_item_level_img)         public ImageView feed_item_level_img;
    @BindView(R.id.feed_item_level_tv)          public EnhancedTextView feed_item_level_tv;
    @BindView(R.id.feed_item_time_tv)           public EnhancedTextView feed_item_time_tv;
    /**
     * Filled and shown only by the level branch of onClick; bind() hides it together with the
     * level text and icon.
     */
    @BindView(R.id.feed_item_level_tooltip)     public EnhancedTextView feed_item_level_tooltip;

    /**
     * bind() sizes this card from the computed GlideSize when there is an image, or resizes it
     * when there is none.
     */
    @BindView(R.id.feed_item_img_card)          public MaterialCardView feed_item_img_card;
    @BindView(R.id.feed_item_img)   public ImageView feed_item_img;
    /**
     * Shown only for video attachments; bind() reads its visibility back to choose the 16:9 sizing
     * path.
     */
    @BindView(R.id.feed_item_video_play_layout_img)   public FrameLayout feed_item_video_play_layout_img;
    @BindView(R.id.feed_item_video_play_img)   public ImageView feed_item_video_play_img;

    @BindView(R.id.feed_item_desc_tv)           public EnhancedTextView feed_item_desc_tv;
    /**
     * Shown and hidden together with the translation text.
     */
    @BindView(R.id.feed_item_trans_line)        public LinearLayout feed_item_trans_line;
    @BindView(R.id.feed_item_trans_tv)          public EnhancedTextView feed_item_trans_tv;
    /**
     * Selected state shows whether the current user liked the entry; the text is the like count.
     */
    @BindView(R.id.feed_item_like_cnt)          public EnhancedTextView feed_item_like_cnt;
    /**
     * Tapping opens the reply screen, except when position is -2.
     */
    @BindView(R.id.feed_item_reple_cnt)         public EnhancedTextView feed_item_reple_cnt;
    @BindView(R.id.feed_item_option_btn)        public ImageView feed_item_option_btn;


    /***********************************************************************************************
     * Option Tooltip Layout
     *
     */
    @BindView(R.id.feed_item_item_tooltip_bg)           public FrameLayout feed_item_item_tooltip_bg;
    @BindView(R.id.feed_item_item_tooltip_report_btn)   public EnhancedTextView feed_item_item_tooltip_report_btn;
    /**
     * Edit and delete group, shown instead of the report button when the entry belongs to the
     * signed-in user.
     */
    @BindView(R.id.feed_item_item_tooltip_me_layout)    public LinearLayout feed_item_item_tooltip_me_layout;
    @BindView(R.id.feed_item_item_tooltip_edit_btn)     public EnhancedTextView feed_item_item_tooltip_edit_btn;
    @BindView(R.id.feed_item_item_tooltip_delete_btn)   public EnhancedTextView feed_item_item_tooltip_delete_btn;


    /***********************************************************************************************
     * Inits
     *
     */

    public FeedRVItem(Context context, FrmIdolFeed frag, int pos, FeedRV.FeedAdapter adapter) {
        super(context);
        // inflate attaches the layout to this view and returns this view as root, so ButterKnife
        // binds against this view's own tree.
        View v = inflate(context,R.layout.v_feed_rv_item, this);
        ButterKnife.bind(this, v);

        this.position = pos;
        this.listener = adapter;
        this.fragment = frag;
        this.activity = (LocaleReceiverActivity)context;
    }


    /***********************************************************************************************
     * Content
     *
     */
    public String loadedImageUrl = null;
    /**
     * Resets per-entry state and fills every section from the JSON; onClick reads feedData, so
     * this must run before the first tap.
     */
    public void bind(FeedItem feed, JsonObject user) {

        this.feedData = feed;
        this.userInfo = user;

        //A-아티스트가 쓴글
        feedType = JsonUtils.getString(feedData.obj, "feedtype", "");

        // Level views start hidden on every bind and nothing in bind() shows them again.
        feed_item_level_tooltip.setVisibility(GONE);
        feed_item_level_tv.setVisibility(GONE);
        feed_item_level_img.setVisibility(GONE);

        if(userInfo != null){
            String img = JsonUtils.getString(userInfo, "img", "");
            // An empty URI clears any avatar left from the entry this view showed before.
            if(!TextUtils.isEmpty(img)){
                feed_item_profile_img.setImageURI(img);
            }else{
                feed_item_profile_img.setImageURI("");
            }

            feed_item_name_tv.setText(JsonUtils.getString(userInfo, "mb_nick", ""));
        }
        // Both branches set the link mask, so a reused view never keeps the previous entry's
        // setting.
        if("A".equalsIgnoreCase(feedType) || "C".equalsIgnoreCase(feedType)){
            feed_item_artist_btn.setVisibility(VISIBLE);
            feed_item_desc_tv.setAutoLinkMask(Linkify.WEB_URLS);
            feed_item_trans_tv.setAutoLinkMask(Linkify.WEB_URLS);
        }else{
            feed_item_artist_btn.setVisibility(GONE);
            feed_item_desc_tv.setAutoLinkMask(0);
            feed_item_trans_tv.setAutoLinkMask(0);
        }

        feed_item_time_tv.setText(JsonUtils.getString(feedData.obj, "regdate_string", ""));


        String imgUrl = null;
        // A missing attach_type counts as an image; images use the full attach URL, and every
        // other type uses attach_thumb.
        String imgType = JsonUtils.getString(feedData.obj, "attach_type", "image");
        if("image".equalsIgnoreCase(imgType)){
            imgUrl =  JsonUtils.getString(feedData.obj, "attach", "");
        }else{
            imgUrl =  JsonUtils.getString(feedData.obj, "attach_thumb", "");
        }
        // A URL whose extension, as AppHelper reports it, is mp4 is not drawn as a picture and
        // falls to the collapsed branch.
        if(!TextUtils.isEmpty(imgUrl) && !"mp4".equalsIgnoreCase(AppHelper.getFileExtension(imgUrl))) {
            feed_item_img.setVisibility(VISIBLE);

            if("video".equalsIgnoreCase(imgType)){
                feed_item_video_play_layout_img.setVisibility(VISIBLE);
            }else{
                feed_item_video_play_layout_img.setVisibility(GONE);
            }

            // Same URL as the last load means the card already has its size and image, so the
            // whole block is skipped.
            if(!imgUrl.equalsIgnoreCase(loadedImageUrl)) {
                GlideSize glideSize;
                //동영상일때는 일단 16:9 비율로 고정
                if(feed_item_video_play_layout_img.getVisibility() == VISIBLE){
                    // Example: a 1080 px screen, with 40 dp coming to 120 px, gives r =
                    // 960/attachWidth; attachWidth 1920 yields a 960 x 540 view, because h always
                    // comes from the width at 16:9, whatever attachHeight is.
                    int feedItemPadding = AppUtils.dpToPx(40f);
                    int attachWidth = JsonUtils.getInt(feedData.obj, "attach_width", 0);
                    int attachHeight = JsonUtils.getInt(feedData.obj, "attach_height", 0);

                    Point ss = CApp.getScreenSize((Activity)getContext());

                    // Missing sizes fall back to the screen width and a 16:9 height, so r is not
                    // computed from a zero width.
                    if(attachWidth == 0 || attachHeight == 0){
                        float w = ss.x;
                        attachWidth = ss.x;
                        attachHeight = (int)((float)w / (float)(16f / 9f));
                    }

                    float w = attachWidth;
                    float h = (int)((float)w / (float)(16f / 9f));
                    float r = (float)(ss.x - feedItemPadding) / w;
                    w = (w * r);
                    h = (h * r);

                    // Source size is the attachment's own, target size is the scaled 16:9 box;
                    // enabled is set only on this video path.
                    glideSize = new GlideSize(attachWidth, attachHeight, (int)w, (int)h);
                    glideSize.enabled = true;
                }else{
                    int feedItemPadding = AppUtils.dpToPx(40f);
                    int attachWidth = JsonUtils.getInt(feedData.obj, "attach_width", 0);
                    int attachHeight = JsonUtils.getInt(feedData.obj, "attach_height", 0);

                    Point ss = CApp.getScreenSize((Activity)getContext());
                    if(attachWidth == 0 || attachHeight == 0){
                        attachWidth = ss.x;
                        attachHeight = (int)((float)attachWidth / (float)(16f / 9f));
                    }
                    // Both sides scale by one ratio to fit the screen width minus padding; 960 px
                    // free and a 1200 x 1600 image give r 0.8 and 960 x 1280, which the check
                    // below caps to 960 x 960.
                    float r = (float)(ss.x - feedItemPadding) / (float)attachWidth;
                    glideSize = new GlideSize(attachWidth, attachHeight, (int)(attachWidth*r), (int)(attachHeight*r));
                    // Taller-than-wide results are cut to a square box; wide ones keep their
                    // ratio.
                    if(glideSize.viewY > glideSize.viewX){
                        glideSize.viewY = glideSize.viewX;
                    }
                    // scale is recorded only on the image path.
                    glideSize.scale = r;
                }

                AppHelper.applySize(feed_item_img_card, glideSize);

                // override makes Glide decode at the computed view size rather than the source
                // size; the request manager comes from the host activity, so the context must be a
                // LocaleReceiverActivity.
                RequestBuilder<Drawable> items = ((LocaleReceiverActivity) getContext())
                        .getRequestManager()
                        .load(Uri.parse(imgUrl))
                        .override(glideSize.viewX, glideSize.viewY);

                items.into(feed_item_img);
                // Recorded once the request is issued, so the next bind with this URL keeps what
                // is already loaded.
                loadedImageUrl = imgUrl;
            }
        }else{
            // With no displayable image, the cache is cleared, the card is resized and the old
            // drawable is dropped, so nothing from an earlier entry stays visible.
            loadedImageUrl = null;
            AppHelper.setViewSize(feed_item_img_card, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
            feed_item_img.setImageDrawable(null);
            feed_item_img.setVisibility(GONE);
            feed_item_video_play_layout_img.setVisibility(GONE);
        }

        feed_item_desc_tv.setText(JsonUtils.getString(feedData.obj, "contents", ""));


        String lang = JsonUtils.getString(feedData.obj, "lang", "");
        // Translation shows only when the entry's lang is set, differs from the current language,
        // and the JSON has a non-empty member keyed by that language; lang "ko" under "en" shows
        // obj["en"].
        if(TextUtils.isEmpty(lang) || lang.equals(LocaleReceiver.currentLanguage()) || TextUtils.isEmpty(JsonUtils.getString(feedData.obj, LocaleReceiver.currentLanguage(), ""))){
            feed_item_trans_tv.setVisibility(GONE);
            feed_item_trans_line.setVisibility(GONE);
        }else{
            feed_item_trans_tv.setVisibility(VISIBLE);
            feed_item_trans_line.setVisibility(VISIBLE);

            // Read directly because the condition above has already checked that this member is a
            // non-empty string.
            feed_item_trans_tv.setText(feedData.obj.get(LocaleReceiver.currentLanguage()).getAsString());
        }

        // good_yn counts as false when missing or null; setLikeState then writes both values back
        // into the JSON.
        boolean isLiked = false;
        if(JsonUtils.hasNonNullMember(feedData.obj, "good_yn"))
            isLiked = feedData.obj.get("good_yn").getAsBoolean();
        setLikeState(isLiked, JsonUtils.getString(feedData.obj, "good", ""));


        feed_item_reple_cnt.setText(JsonUtils.getString(feedData.obj, "comments", ""));

        //나의글이면 관리 아니면 신고
        if(JsonUtils.getInt(feedData.obj, "mb_no", -1) == SessionPrefs.getUserSeq(CApp.instance)){
            feed_item_item_tooltip_me_layout.setVisibility(VISIBLE);
            feed_item_item_tooltip_report_btn.setVisibility(GONE);
        }else{
            feed_item_item_tooltip_me_layout.setVisibility(GONE);
            feed_item_item_tooltip_report_btn.setVisibility(VISIBLE);
        }

        // The option menu always starts closed after a bind.
        feed_item_item_tooltip_bg.setVisibility(GONE);

        // Listeners are set again on every bind; setting the same listener again just replaces it.
        feed_item_like_cnt.setOnClickListener(this);
        // Position -2 turns off reply navigation and hides the option button.
        if(position != -2){
            feed_item_reple_cnt.setOnClickListener(this);
        }else{
            feed_item_option_btn.setVisibility(GONE);
        }
        feed_item_option_btn.setOnClickListener(this);
        feed_item_item_tooltip_bg.setOnClickListener(this);
        feed_item_item_tooltip_edit_btn.setOnClickListener(this);
        feed_item_item_tooltip_delete_btn.setOnClickListener(this);
        feed_item_item_tooltip_report_btn.setOnClickListener(this);
        feed_item_img.setOnClickListener(this);
        feed_item_video_play_img.setOnClickListener(this);
    }


    /**
     * Updates the like view and mirrors both values into feedData.obj, so a later bind or an
     * intent built from it carries the new state; the count is stored as a string.
     */
    public final void setLikeState(boolean state, String cnt){
        feed_item_like_cnt.setSelected(state);
        feed_item_like_cnt.setText(cnt);

        feedData.obj.addProperty("good_yn", state);
        feedData.obj.addProperty("good", cnt);
    }

    /***********************************************************************************************
     * Event Handler
     *
     */

    @Override
    public void onClick(View v) {
        // Sends a like for the entry number, or -1 if absent; FeedGoodCallback gets this item and
        // the activity to handle the response.
        if(v == feed_item_like_cnt){
            //좋아요
            String superfan = null;
            // superFan switches the mode argument to "super"; otherwise null is sent.
            if(fragment.superFan)
                superfan = "super";

            ApiClient2.createService(ApiService.FeedService.class)
                    .likeFeed(LocaleReceiver.currentLanguage(), superfan, JsonUtils.getInt(feedData.obj, "no", -1))
                    .enqueue(new FeedGoodCallback(this, ((LocaleReceiverActivity) getContext())));

        }else if(v == feed_item_reple_cnt){
            // The reply screen gets the entry, and the author when known, as JSON strings; the
            // result returns to the fragment under request code 30002.
            Intent replyIntent = new Intent(getContext(), ActFeedReply.class);
            replyIntent.putExtra("EXTRA_JSON", feedData.obj.toString());
            replyIntent.putExtra("EXTRA_IS_SUPER_FAN", fragment.superFan);

            if(this.userInfo != null) {
                replyIntent.putExtra("EXTRA_FEED_USER_JSON", userInfo.toString());
            }
            fragment.startActivityForResult(replyIntent, 30002);

        }else if(v == feed_item_option_btn){
            //옵션 보이기
            feed_item_item_tooltip_bg.setVisibility(VISIBLE);

        }else if(v == feed_item_item_tooltip_bg){
            //옵션 감추기
            feed_item_item_tooltip_bg.setVisibility(GONE);

        }else if(v == feed_item_item_tooltip_edit_btn){
            feed_item_item_tooltip_bg.setVisibility(GONE);

            //수정
            Intent editIntent = new Intent(getContext(), ActFeedWrite.class);
            // The write screen gets the serialized entry; the result comes back under request code
            // 2002 to the fragment when one is set, or else to the activity.
            editIntent.putExtra("EXTRA_JSON", feedData.obj.toString());
            editIntent.putExtra("EXTRA_IS_SUPER_FAN", fragment.superFan);

            if(fragment != null)
                fragment.startActivityForResult(editIntent, 2002);
            else
                activity.startActivityForResult(editIntent, 2002);

        }else if(v == feed_item_item_tooltip_delete_btn){
            feed_item_item_tooltip_bg.setVisibility(GONE);

            //삭제
            ImageMessageDialog dialog = new ImageMessageDialog();
            dialog.setMessage(getResources().getString(R.string.feed_remove));
            dialog.setCancelText(getResources().getString(R.string.cancel));
            dialog.setConfirmText(getResources().getString(R.string.feed_delete));
            // Not cancelable, so back and outside taps do not dismiss it.
            dialog.setCancelable(false);
            dialog.listener = new StubCallbacks() {
                @Override
                public void reset() {

                }

                // Deletion runs from fail(); reset() has an empty body.
                @Override
                public void fail() {
                    int feedNo = JsonUtils.getInt(feedData.obj, "no", -1);
                    String superfan = null;
                    if(fragment.superFan)
                        superfan = "super";

                    ApiClient2.createService(ApiService.FeedService.class)
                            .deleteFeed(LocaleReceiver.currentLanguage(), superfan, feedNo).enqueue(new ApiCallback(((LocaleReceiverActivity)getContext())) {
                        @Override
                        public void onSuccessBody(JsonObject jo) {
                            // The adapter drops the entry by object, then the fragment reloads
                            // once for each index 0 to 3 other than position: three times for
                            // position 1, four for -1.
                            listener.removeItem(feedData);

                            if(fragment != null){
                                for (int i = 0; i <= 3; i++) {
                                    if(i != position)
                                        fragment.reloadFeed();
                                }
                            }
                        }

                        @Override
                        public void onFailureBody(JsonObject jo) {
                            ((LocaleReceiverActivity)getContext()).showMessageDialog(JsonUtils.getString(jo, "msg", ""), "network_popup");
                        }
                    });
                }
            };
            dialog.show(((LocaleReceiverActivity) getContext()).getSupportFragmentManager(), "remove_popup");

        }else if(v == feed_item_item_tooltip_report_btn){
            feed_item_item_tooltip_bg.setVisibility(GONE);

            // Report reuses the write screen in mode 4 with the report title and hint;
            // resultDispatcher routes request code 30101 to a FeedReportHandler for this item.
            Intent editIntent = new Intent(activity, ActFeedWrite.class);
            editIntent.putExtra("EXTRA_WRITE_TYPE", 4);
            editIntent.putExtra("EXTRA_TITLE", activity.getString(R.string.feed_report));
            editIntent.putExtra("EXTRA_HINT_MESSAGE", activity.getString(R.string.report_hint));

            activity.resultDispatcher.startForResult(editIntent, 30101, new FeedReportHandler(this));

        }else if(v == feed_item_level_img){
            // Toggles the level tooltip: a visible one fades out and is hidden; a hidden one gets
            // level and experience, fades in, and fades out again after 2000 ms.
            if(userInfo == null)
                return;

            if(feed_item_level_tooltip.getVisibility() == VISIBLE){
                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .repeat(0)
                        .withListener(new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                feed_item_level_tooltip.setVisibility(View.GONE);
                            }
                        })
                        .playOn(feed_item_level_tooltip);
            }else {
                YoYo.with(Techniques.FadeIn)
                        .duration(300)
                        .repeat(0)
                        .playOn(feed_item_level_tooltip);

                StringBuilder sb = new StringBuilder();
                // Missing exp_level or exp fields show as 0.
                sb.append("LV.").append(JsonUtils.getInt(userInfo, "exp_level", 0))
                        .append("\nExp ").append(JsonUtils.getInt(userInfo, "exp", 0));

                feed_item_level_tooltip.setText(sb.toString());
                feed_item_level_tooltip.setVisibility(VISIBLE);

                // The delayed fade-out is posted on the tooltip itself and sets it GONE when the
                // animation ends.
                feed_item_level_tooltip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YoYo.with(Techniques.FadeOut)
                                .duration(300)
                                .repeat(0)
                                .withListener(new AnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        feed_item_level_tooltip.setVisibility(View.GONE);
                                    }
                                })
                                .playOn(feed_item_level_tooltip);
                    }
                }, 2000);
            }
        }else if(v == feed_item_img){
            //이미지 확대
            String imgType = JsonUtils.getString(feedData.obj, "attach_type", "image");

            // Only image attachments zoom; videos are opened through the play button instead.
            if(!"image".equalsIgnoreCase(imgType)){
                return;
            }

            String imgUrl = JsonUtils.getString(feedData.obj, "attach", "");
            // The same empty-URL and mp4 test as in bind(), so only pictures that were drawn can
            // be zoomed.
            if(!TextUtils.isEmpty(imgUrl) && !"mp4".equalsIgnoreCase(AppHelper.getFileExtension(imgUrl))){
                Rect rc = new Rect();
                // Captures the image's on-screen bounds to pass to showZoom.
                feed_item_img.getGlobalVisibleRect(rc);

                // ActGroup gets zoom_type 1 plus the super-fan flag, and ActFeedReply gets
                // zoom_type 3; other hosts do nothing. Both properties are written into the
                // entry's JSON.
                if(getContext() instanceof ActGroup){
                    feedData.obj.addProperty("zoom_type", 1);
                    feedData.obj.addProperty("mIsSuperFan", fragment.superFan);
                    ((ActGroup) getContext()).act_group_chat_zoom_img.setActivity((ActGroup) getContext());
                    ((ActGroup) getContext()).act_group_chat_zoom_img.showZoom(feed_item_img, imgUrl, rc, feedData.obj);
                }else if(getContext() instanceof ActFeedReply){
                    feedData.obj.addProperty("zoom_type", 3);
                    ((ActFeedReply) getContext()).act_feed_reply_zoom_img.showZoom(feed_item_img, imgUrl, rc, feedData.obj);
                }
            }

        }else if(v == feed_item_video_play_img){
            // Plays only when attach_video is non-empty; wider-than-tall sizes ask for sensor
            // landscape, and equal or missing sizes fall to sensor portrait.
            String badgeImgUrl = JsonUtils.getString(feedData.obj, "attach_video", null);
            if(!TextUtils.isEmpty(badgeImgUrl)) {

                Intent intent = new Intent(getContext(), ActVideo.class);
                intent.putExtra("EXTRA_URL", Uri.parse(badgeImgUrl).toString());

                int attach_width = JsonUtils.getInt(feedData.obj, "attach_width", 0);
                int attach_height = JsonUtils.getInt(feedData.obj, "attach_height", 0);
                if(attach_width > attach_height)
                    intent.putExtra("EXTRA_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                else
                    intent.putExtra("EXTRA_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                getContext().startActivity(intent);
            }
        }
    }
}
