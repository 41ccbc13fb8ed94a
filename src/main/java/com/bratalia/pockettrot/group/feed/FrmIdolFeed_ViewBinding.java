/*
 * Fills FrmIdolFeed's annotated view fields from the inflated layout, looking up each id and
 * casting the view to the field's declared type. ButterKnife.bind(this, cachedView) in
 * onCreateView creates this binding, so every field is set before the listeners and text are
 * applied.
 */
package com.bratalia.pockettrot.group.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class FrmIdolFeed_ViewBinding implements Unbinder {
    /**
     * findRequiredView fails with an exception naming the quoted field when the id is absent from
     * the layout, and castView does the same when the view is of another type, so a layout
     * mismatch shows up when the view is created.
     */
    public FrmIdolFeed_ViewBinding(FrmIdolFeed view, View source) {
        view.frm_idol_feed_superfan_bg = Utils.findRequiredView(source, R.id.frm_idol_feed_superfan_bg, "field 'frm_idol_feed_superfan_bg'");
        view.frm_idol_feed_artist_name = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_feed_artist_name, "field 'frm_idol_feed_artist_name'"), R.id.frm_idol_feed_artist_name, "field 'frm_idol_feed_artist_name'", EnhancedTextView.class);
        view.frm_idol_feed_open_drawer_btn = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_feed_open_drawer_btn, "field 'frm_idol_feed_open_drawer_btn'"), R.id.frm_idol_feed_open_drawer_btn, "field 'frm_idol_feed_open_drawer_btn'", ImageView.class);
        view.frm_idol_feed_rv = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_feed_rv, "field 'frm_idol_feed_rv'"), R.id.frm_idol_feed_rv, "field 'frm_idol_feed_rv'", FeedRV.class);
        view.frm_idol_feed_empty = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_feed_empty, "field 'frm_idol_feed_empty'"), R.id.frm_idol_feed_empty, "field 'frm_idol_feed_empty'", LinearLayout.class);
        view.frm_idol_feed_empty_tv = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_feed_empty_tv, "field 'frm_idol_feed_empty_tv'"), R.id.frm_idol_feed_empty_tv, "field 'frm_idol_feed_empty_tv'", EnhancedTextView.class);
        view.frm_idol_feed_empty_img = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_feed_empty_img, "field 'frm_idol_feed_empty_img'"), R.id.frm_idol_feed_empty_img, "field 'frm_idol_feed_empty_img'", ImageView.class);
        view.frm_idol_feed_write_btn = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_feed_write_btn, "field 'frm_idol_feed_write_btn'"), R.id.frm_idol_feed_write_btn, "field 'frm_idol_feed_write_btn'", ImageView.class);
    }

    // Bound views are left in place.
    @Override
    public void unbind() {
    }
}
