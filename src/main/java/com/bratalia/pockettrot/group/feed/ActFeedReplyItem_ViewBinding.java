/*
 * Fills the ten @BindView fields of ActFeedReplyItem from the view tree passed in as source. Each
 * line looks up a view by id with findRequiredView, which throws IllegalStateException naming the
 * field when the id is absent. castView then checks the view against the field's declared type and
 * throws if it differs. All the work happens in the constructor, so a row whose layout lacks any
 * of these ids fails as soon as it is bound, and fields after the failing one stay unset.
 */
package com.bratalia.pockettrot.group.feed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ActFeedReplyItem_ViewBinding implements Unbinder {
    /**
     * Here source is the ActFeedReplyItem itself, into which v_feed_rv_reply was inflated, so the
     * lookups search that layout's children.
     */
    public ActFeedReplyItem_ViewBinding(ActFeedReplyItem target, View source) {
        target.feed_reply_profile_img = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_profile_img, "field 'feed_reply_profile_img'"), R.id.feed_reply_profile_img, "field 'feed_reply_profile_img'", SimpleDraweeView.class);
        target.feed_reply_name_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_name_tv, "field 'feed_reply_name_tv'"), R.id.feed_reply_name_tv, "field 'feed_reply_name_tv'", EnhancedTextView.class);
        target.feed_reply_artist_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_artist_btn, "field 'feed_reply_artist_btn'"), R.id.feed_reply_artist_btn, "field 'feed_reply_artist_btn'", ImageView.class);
        target.feed_reply_time_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_time_tv, "field 'feed_reply_time_tv'"), R.id.feed_reply_time_tv, "field 'feed_reply_time_tv'", EnhancedTextView.class);
        target.feed_reply_option_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_option_btn, "field 'feed_reply_option_btn'"), R.id.feed_reply_option_btn, "field 'feed_reply_option_btn'", ImageView.class);
        target.feed_reply_desc_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_desc_tv, "field 'feed_reply_desc_tv'"), R.id.feed_reply_desc_tv, "field 'feed_reply_desc_tv'", EnhancedTextView.class);
        target.feed_reply_desc_tran_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_desc_tran_tv, "field 'feed_reply_desc_tran_tv'"), R.id.feed_reply_desc_tran_tv, "field 'feed_reply_desc_tran_tv'", EnhancedTextView.class);
        // The tooltip container is checked as a FrameLayout, so the layout's element must be a
        // FrameLayout or a subclass.
        target.feed_reply_item_tooltip_bg = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_item_tooltip_bg, "field 'feed_reply_item_tooltip_bg'"), R.id.feed_reply_item_tooltip_bg, "field 'feed_reply_item_tooltip_bg'", FrameLayout.class);
        target.feed_reply_item_tooltip_report_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_item_tooltip_report_btn, "field 'feed_reply_item_tooltip_report_btn'"), R.id.feed_reply_item_tooltip_report_btn, "field 'feed_reply_item_tooltip_report_btn'", EnhancedTextView.class);
        target.feed_reply_item_tooltip_delete_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_reply_item_tooltip_delete_btn, "field 'feed_reply_item_tooltip_delete_btn'"), R.id.feed_reply_item_tooltip_delete_btn, "field 'feed_reply_item_tooltip_delete_btn'", EnhancedTextView.class);
    }

    /**
     * Nothing is cleared here, so the fields keep referring to their views after unbind.
     */
    @Override
    public void unbind() {}
}
