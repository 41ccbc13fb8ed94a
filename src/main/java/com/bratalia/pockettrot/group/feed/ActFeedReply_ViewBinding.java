/*
 * Assigns the eight view fields of ActFeedReply from a source view when ButterKnife binds that
 * class. Each assignment finds a required view by id and fails with IllegalStateException naming
 * the field if the id is absent. It then casts the view to the field's type and fails if the
 * view's class does not match. The lookups run in the constructor in a fixed order, so the first
 * missing or mistyped view stops binding and leaves the later fields unset.
 */
package com.bratalia.pockettrot.group.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenex.just.enhancedview.view.EnhancedEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.views.ZoomImageView;

import butterknife.internal.Utils;

public class ActFeedReply_ViewBinding implements Unbinder {
    public ActFeedReply_ViewBinding(ActFeedReply target, View source) {
        target.act_feed_reply_layout = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_reply_layout, "field 'act_feed_reply_layout'"), R.id.act_feed_reply_layout, "field 'act_feed_reply_layout'", LinearLayout.class);
        target.act_feed_reply_refresh_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_reply_refresh_btn, "field 'act_feed_reply_refresh_btn'"), R.id.act_feed_reply_refresh_btn, "field 'act_feed_reply_refresh_btn'", ImageView.class);
        // The reply list must resolve to a RecyclerView or a subclass of it, or castView throws.
        target.act_feed_reply_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_reply_rv, "field 'act_feed_reply_rv'"), R.id.act_feed_reply_rv, "field 'act_feed_reply_rv'", RecyclerView.class);
        target.act_feed_reply_input_layout = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_reply_input_layout, "field 'act_feed_reply_input_layout'"), R.id.act_feed_reply_input_layout, "field 'act_feed_reply_input_layout'", ConstraintLayout.class);
        target.act_feed_reply_profile_img = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_reply_profile_img, "field 'act_feed_reply_profile_img'"), R.id.act_feed_reply_profile_img, "field 'act_feed_reply_profile_img'", SimpleDraweeView.class);
        target.act_feed_reply_et = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_reply_et, "field 'act_feed_reply_et'"), R.id.act_feed_reply_et, "field 'act_feed_reply_et'", EnhancedEditText.class);
        target.act_feed_reply_send_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_reply_send_btn, "field 'act_feed_reply_send_btn'"), R.id.act_feed_reply_send_btn, "field 'act_feed_reply_send_btn'", EnhancedTextView.class);
        // This view must be the app's own ZoomImageView, not a plain ImageView, or castView
        // throws.
        target.act_feed_reply_zoom_img = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_reply_zoom_img, "field 'act_feed_reply_zoom_img'"), R.id.act_feed_reply_zoom_img, "field 'act_feed_reply_zoom_img'", ZoomImageView.class);
    }

    /**
     * Nothing is cleared here, so all eight fields still point at their views after unbind.
     */
    @Override
    public void unbind() {}
}
