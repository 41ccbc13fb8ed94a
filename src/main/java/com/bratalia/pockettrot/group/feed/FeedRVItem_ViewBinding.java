/*
 * Fills each view field of FeedRVItem by looking up its ID in the inflated tree and casting the
 * result to the field's declared type. ButterKnife.bind finds this class by the target class name
 * plus "_ViewBinding" and calls its two-argument constructor. All the work happens in that
 * constructor, so the fields are set before bind() or onClick ever reads them. A required ID that
 * is absent, or a view of a different class, makes binding throw with a message naming the field,
 * and the error appears right at construction.
 */
package com.bratalia.pockettrot.group.feed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

/**
 * Implements Unbinder so ButterKnife.bind can return it to the caller.
 */
public class FeedRVItem_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    /**
     * Each findRequiredView throws, naming the field, when the ID is absent, and each castView
     * throws when the view is not of the given class, so layout edits must keep these IDs and
     * types.
     */
    public FeedRVItem_ViewBinding(FeedRVItem target, View source) {
        // Header views: avatar, name, artist badge, level icon and text, time and level tooltip,
        // in the same order the fields are declared.
        target.feed_item_profile_img = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_profile_img, "field 'feed_item_profile_img'"), R.id.feed_item_profile_img, "field 'feed_item_profile_img'", SimpleDraweeView.class);
        target.feed_item_name_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_name_tv, "field 'feed_item_name_tv'"), R.id.feed_item_name_tv, "field 'feed_item_name_tv'", EnhancedTextView.class);
        target.feed_item_artist_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_artist_btn, "field 'feed_item_artist_btn'"), R.id.feed_item_artist_btn, "field 'feed_item_artist_btn'", ImageView.class);
        target.feed_item_level_img = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_level_img, "field 'feed_item_level_img'"), R.id.feed_item_level_img, "field 'feed_item_level_img'", ImageView.class);
        target.feed_item_level_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_level_tv, "field 'feed_item_level_tv'"), R.id.feed_item_level_tv, "field 'feed_item_level_tv'", EnhancedTextView.class);
        target.feed_item_time_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_time_tv, "field 'feed_item_time_tv'"), R.id.feed_item_time_tv, "field 'feed_item_time_tv'", EnhancedTextView.class);
        target.feed_item_level_tooltip = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_level_tooltip, "field 'feed_item_level_tooltip'"), R.id.feed_item_level_tooltip, "field 'feed_item_level_tooltip'", EnhancedTextView.class);
        View view;
        // feed_item_img_layout must exist and be a ConstraintLayout, or binding fails here even
        // though no field of the target is set from it.
        view = Utils.findRequiredView(source, R.id.feed_item_img_layout, "field 'feed_item_img_layout'");
        ConstraintLayout layout = Utils.castView(view, R.id.feed_item_img_layout, "field 'feed_item_img_layout'", ConstraintLayout.class);
        // Attachment card, image, video overlay and play button; bind() sizes the card and
        // switches the overlay, and onClick uses the image and play button.
        target.feed_item_img_card = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_img_card, "field 'feed_item_img_card'"), R.id.feed_item_img_card, "field 'feed_item_img_card'", MaterialCardView.class);
        target.feed_item_img = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_img, "field 'feed_item_img'"), R.id.feed_item_img, "field 'feed_item_img'", ImageView.class);
        target.feed_item_video_play_layout_img = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_video_play_layout_img, "field 'feed_item_video_play_layout_img'"), R.id.feed_item_video_play_layout_img, "field 'feed_item_video_play_layout_img'", FrameLayout.class);
        target.feed_item_video_play_img = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_video_play_img, "field 'feed_item_video_play_img'"), R.id.feed_item_video_play_img, "field 'feed_item_video_play_img'", ImageView.class);
        // Text, translation and count views; the like and reply counts double as buttons in
        // onClick.
        target.feed_item_desc_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_desc_tv, "field 'feed_item_desc_tv'"), R.id.feed_item_desc_tv, "field 'feed_item_desc_tv'", EnhancedTextView.class);
        target.feed_item_trans_line = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_trans_line, "field 'feed_item_trans_line'"), R.id.feed_item_trans_line, "field 'feed_item_trans_line'", LinearLayout.class);
        target.feed_item_trans_tv = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_trans_tv, "field 'feed_item_trans_tv'"), R.id.feed_item_trans_tv, "field 'feed_item_trans_tv'", EnhancedTextView.class);
        target.feed_item_like_cnt = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_like_cnt, "field 'feed_item_like_cnt'"), R.id.feed_item_like_cnt, "field 'feed_item_like_cnt'", EnhancedTextView.class);
        target.feed_item_reple_cnt = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_reple_cnt, "field 'feed_item_reple_cnt'"), R.id.feed_item_reple_cnt, "field 'feed_item_reple_cnt'", EnhancedTextView.class);
        target.feed_item_option_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_option_btn, "field 'feed_item_option_btn'"), R.id.feed_item_option_btn, "field 'feed_item_option_btn'", ImageView.class);
        // Option menu views; bind() shows the edit/delete layout or the report button depending on
        // whether the entry belongs to the signed-in user.
        target.feed_item_item_tooltip_bg = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_item_tooltip_bg, "field 'feed_item_item_tooltip_bg'"), R.id.feed_item_item_tooltip_bg, "field 'feed_item_item_tooltip_bg'", FrameLayout.class);
        target.feed_item_item_tooltip_report_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_item_tooltip_report_btn, "field 'feed_item_item_tooltip_report_btn'"), R.id.feed_item_item_tooltip_report_btn, "field 'feed_item_item_tooltip_report_btn'", EnhancedTextView.class);
        target.feed_item_item_tooltip_me_layout = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_item_tooltip_me_layout, "field 'feed_item_item_tooltip_me_layout'"), R.id.feed_item_item_tooltip_me_layout, "field 'feed_item_item_tooltip_me_layout'", LinearLayout.class);
        target.feed_item_item_tooltip_edit_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_item_tooltip_edit_btn, "field 'feed_item_item_tooltip_edit_btn'"), R.id.feed_item_item_tooltip_edit_btn, "field 'feed_item_item_tooltip_edit_btn'", EnhancedTextView.class);
        target.feed_item_item_tooltip_delete_btn = Utils.castView(Utils.findRequiredView(source, R.id.feed_item_item_tooltip_delete_btn, "field 'feed_item_item_tooltip_delete_btn'"), R.id.feed_item_item_tooltip_delete_btn, "field 'feed_item_item_tooltip_delete_btn'", EnhancedTextView.class);
    }
}
