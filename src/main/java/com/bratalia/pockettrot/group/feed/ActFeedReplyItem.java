/*
 * Renders one reply in a feed's reply list and owns its small options tooltip. The constructor
 * inflates the row layout and binds its views through ButterKnife, then sends clicks from all four
 * clickable views to the single onClick. setJsonObj fills the row from a FeedItem: it picks the
 * author data, writes the time, the text and an optional translation, and chooses between delete
 * and report by comparing the reply's "mb_no" with the session's user number. Tapping the option
 * button opens the tooltip, tapping its background closes it, and delete opens a confirm dialog
 * that is handed this row.
 */
package com.bratalia.pockettrot.group.feed;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import com.google.gson.JsonObject;
import app.dialog.ImageMessageDialog;
import app.session.SessionPrefs;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.feed.FeedItem;
import app.feed.FeedReplyLikeAction;

public class ActFeedReplyItem extends FrameLayout implements View.OnClickListener {

    public boolean isEditable = false;

    /**
     * Reply last passed to setJsonObj; it stays null until the first call.
     */
    public FeedItem replyData;

    @BindView(R.id.feed_reply_profile_img)
    public SimpleDraweeView feed_reply_profile_img;

    @BindView(R.id.feed_reply_name_tv)
    public EnhancedTextView feed_reply_name_tv;

    @BindView(R.id.feed_reply_artist_btn)
    public ImageView feed_reply_artist_btn;

    @BindView(R.id.feed_reply_time_tv)
    public EnhancedTextView feed_reply_time_tv;

    @BindView(R.id.feed_reply_option_btn)
    public ImageView feed_reply_option_btn;

    @BindView(R.id.feed_reply_desc_tv)
    public EnhancedTextView feed_reply_desc_tv;

    @BindView(R.id.feed_reply_desc_tran_tv)
    public EnhancedTextView feed_reply_desc_tran_tv;

    @BindView(R.id.feed_reply_item_tooltip_bg)
    public FrameLayout feed_reply_item_tooltip_bg;

    @BindView(R.id.feed_reply_item_tooltip_report_btn)
    public EnhancedTextView feed_reply_item_tooltip_report_btn;

    @BindView(R.id.feed_reply_item_tooltip_delete_btn)
    public EnhancedTextView feed_reply_item_tooltip_delete_btn;

    public ActFeedReply.ReplyListener listener;

    public ActFeedReplyItem(Context context, boolean editable, ActFeedReply.ReplyListener replyListener) {
        super(context);

        isEditable = editable;

        // Inflating with this as the root attaches the layout's views to this FrameLayout. It must
        // happen before bind so that the ids can be found.
        inflate(context, R.layout.v_feed_rv_reply, this);

        // ButterKnife.bind locates ActFeedReplyItem_ViewBinding by class name. Passing this as
        // both target and source fills the fields from the views just inflated, and any missing id
        // throws here.
        ButterKnife.bind(this, this);

        listener = replyListener;

        feed_reply_option_btn.setOnClickListener(this);
        feed_reply_item_tooltip_bg.setOnClickListener(this);
        feed_reply_item_tooltip_report_btn.setOnClickListener(this);
        feed_reply_item_tooltip_delete_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if ( v == feed_reply_option_btn ) {
            feed_reply_item_tooltip_bg.setVisibility(View.VISIBLE);
            return;
        } else if ( v == feed_reply_item_tooltip_bg ) {
            // Tapping the tooltip's own background view hides the tooltip again.
            feed_reply_item_tooltip_bg.setVisibility(View.GONE);
            return;
        } else if ( v == feed_reply_item_tooltip_report_btn) {
            return;
        } else if ( v == feed_reply_item_tooltip_delete_btn ) {
            ImageMessageDialog dlg = new ImageMessageDialog();
            dlg.setMessage(getResources().getString(R.string.remove_reply));
            dlg.setCancelText(getResources().getString(R.string.cancel));
            dlg.setConfirmText(getResources().getString(R.string.feed_delete));
            // Not cancelable, so a back press or an outside touch does not close the dialog.
            dlg.setCancelable(false);

            dlg.listener = new FeedReplyLikeAction(ActFeedReplyItem.this);
            // The context must be a LocaleReceiverActivity or this cast throws ClassCastException;
            // "remove_popup" is the fragment tag.
            dlg.show(((LocaleReceiverActivity) getContext()).getSupportFragmentManager(), "remove_popup");
        }
    }

    /**
     * Stores item and resets every view it touches, so one row can be rebound to a different
     * reply.
     */
    public void setJsonObj(FeedItem item) {
        replyData = item;

        // User info is set before any text because an auto-link mask only affects text set after
        // it. When userObj is null and the reply is not the user's own, the avatar, name, artist
        // icon and link masks are cleared.
        if (replyData.userObj == null) {
            // 사용자 정보가 없으면 본인 댓글일 때만 세션의 사용자 정보로 표시한다.
            if (SessionPrefs.getUserSeq(CApp.instance) == JsonUtils.getInt(replyData.obj, "mb_no", -1)) {
                setUserInfo(SessionPrefs.loadUserData(CApp.instance));
            } else {
                // Every lookup in setUserInfo falls back to its default here; for example,
                // mb_level becomes -1, which takes the non-artist branch.
                setUserInfo(new JsonObject());
            }
        } else {
            setUserInfo(replyData.userObj);
        }

        // Prefers "regdate_string" and falls back to the raw "regdate" only when that member is
        // absent or JSON null. If both are missing, the time shows "".
        if (JsonUtils.hasNonNullMember(replyData.obj, "regdate_string")) {
            feed_reply_time_tv.setText(JsonUtils.getString(replyData.obj, "regdate_string", ""));
        }else{
            feed_reply_time_tv.setText(JsonUtils.getString(replyData.obj, "regdate", ""));
        }

        String contents = JsonUtils.getString(replyData.obj, "contents", "");
        feed_reply_desc_tv.setText(contents);

        String translatedText = null;
        String currLang = LocaleReceiver.currentLanguage();
        // A translation is shown only when the reply holds a non-null member keyed by the current
        // language code and its "lang" differs from that code, ignoring case. For example, current
        // "en", lang "ko" and an "en" member shows the translation, while lang "EN" hides it.
        if(JsonUtils.hasNonNullMember(replyData.obj, currLang) &&
                !currLang.equalsIgnoreCase(JsonUtils.getString(replyData.obj, "lang", ""))){
            translatedText = JsonUtils.getString(replyData.obj, LocaleReceiver.currentLanguage(), "");
        }

        // isEmpty also catches a translation member that is present but empty, and that
        // translation stays hidden.
        if(TextUtils.isEmpty(translatedText)){
            feed_reply_desc_tran_tv.setVisibility(View.GONE);
        }else{
            feed_reply_desc_tran_tv.setVisibility(View.VISIBLE);
            feed_reply_desc_tran_tv.setText(translatedText);
        }

        // The author sees delete and everyone else sees report, so exactly one of the two buttons
        // is visible.
        if (JsonUtils.getInt(replyData.obj, "mb_no",-1) == SessionPrefs.getUserSeq(CApp.instance)) {
            feed_reply_item_tooltip_delete_btn.setVisibility(View.VISIBLE);
            feed_reply_item_tooltip_report_btn.setVisibility(View.GONE);
        } else {
            feed_reply_item_tooltip_delete_btn.setVisibility(View.GONE);
            feed_reply_item_tooltip_report_btn.setVisibility(View.VISIBLE);
        }

        // Closes any tooltip left open from an earlier bind, so each reply starts with its options
        // hidden.
        feed_reply_item_tooltip_bg.setVisibility(View.GONE);
    }

    /**
     * Applies the avatar, nickname and author level from user; absent keys fall back to "", "" and
     * -1.
     */
    private void setUserInfo(JsonObject user) {

        String url = JsonUtils.getString(user, "img" , "");

        if (!TextUtils.isEmpty(url)) {
            feed_reply_profile_img.setImageURI(url);
        } else {
            feed_reply_profile_img.setImageURI("");
        }

        feed_reply_name_tv.setText(JsonUtils.getString(user, "mb_nick", ""));

        // 등급 5, 6이면 아티스트 표시와 링크를 켠다.
        int level = JsonUtils.getInt(user, "mb_level", -1);
        if(level == 5 || level == 6){
            feed_reply_artist_btn.setVisibility(View.VISIBLE);
            feed_reply_desc_tv.setAutoLinkMask(Linkify.WEB_URLS);
            feed_reply_desc_tran_tv.setAutoLinkMask(Linkify.WEB_URLS);
        }else{
            feed_reply_artist_btn.setVisibility(View.GONE);
            feed_reply_desc_tv.setAutoLinkMask(0);
            feed_reply_desc_tran_tv.setAutoLinkMask(0);
        }
    }
}
