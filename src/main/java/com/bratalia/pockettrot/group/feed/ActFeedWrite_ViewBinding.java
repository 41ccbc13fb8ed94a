/*
 * Binds the view fields of ActFeedWrite to views found in a source tree, using the same
 * find-then-cast pattern. findRequiredView throws IllegalStateException naming the field when an
 * id is missing, and castView throws when a view is not of the expected class. Eleven views are
 * looked up but only ten are stored on the target, because act_feed_write_input_layout goes into a
 * local that is then dropped. The lookups run in order, so the first failure stops the constructor
 * and leaves the later fields unset.
 */
package com.bratalia.pockettrot.group.feed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.albenex.just.enhancedview.view.SegmentedView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.EmoticonView;

import butterknife.internal.Utils;

public class ActFeedWrite_ViewBinding implements Unbinder {
    public ActFeedWrite_ViewBinding(ActFeedWrite target, View source) {
        target.act_feed_write_layout = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_layout, "field 'act_feed_write_layout'"), R.id.act_feed_write_layout, "field 'act_feed_write_layout'", ConstraintLayout.class);
        target.act_feed_write_confirm = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_confirm, "field 'act_feed_write_confirm'"), R.id.act_feed_write_confirm, "field 'act_feed_write_confirm'", EnhancedTextView.class);
        // The type buttons are a SegmentedView from the enhancedview library, so the layout
        // element must be that class or a subclass.
        target.act_feed_write_type_btns = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_type_btns, "field 'act_feed_write_type_btns'"), R.id.act_feed_write_type_btns, "field 'act_feed_write_type_btns'", SegmentedView.class);
        target.act_feed_write_et = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_et, "field 'act_feed_write_et'"), R.id.act_feed_write_et, "field 'act_feed_write_et'", EnhancedEditText.class);
        // The result is never assigned, yet the lookup and the cast still run. The layout must
        // therefore contain this id as a ConstraintLayout, or binding throws here.
        ConstraintLayout inputLayout = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_input_layout, "field 'act_feed_write_input_layout'"), R.id.act_feed_write_input_layout, "field 'act_feed_write_input_layout'", ConstraintLayout.class);
        target.act_feed_write_camera = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_camera, "field 'act_feed_write_camera'"), R.id.act_feed_write_camera, "field 'act_feed_write_camera'", ImageView.class);
        target.act_feed_write_insert_nick = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_insert_nick, "field 'act_feed_write_insert_nick'"), R.id.act_feed_write_insert_nick, "field 'act_feed_write_insert_nick'", ImageView.class);
        target.act_feed_write_emoticon_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_emoticon_btn, "field 'act_feed_write_emoticon_btn'"), R.id.act_feed_write_emoticon_btn, "field 'act_feed_write_emoticon_btn'", ImageView.class);
        target.act_feed_write_txt_cnt = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_txt_cnt, "field 'act_feed_write_txt_cnt'"), R.id.act_feed_write_txt_cnt, "field 'act_feed_write_txt_cnt'", EnhancedTextView.class);
        target.act_feed_write_emoticon = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_emoticon, "field 'act_feed_write_emoticon'"), R.id.act_feed_write_emoticon, "field 'act_feed_write_emoticon'", EmoticonView.class);
        // The attachment list is typed as the app's RVBase rather than a plain RecyclerView, and
        // castView enforces that class.
        target.act_feed_write_attach_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_feed_write_attach_rv, "field 'act_feed_write_attach_rv'"), R.id.act_feed_write_attach_rv, "field 'act_feed_write_attach_rv'", RVBase.class);
    }

    /**
     * unbind is empty, so all ten stored fields still reference their views afterwards.
     */
    @Override
    public void unbind() {}
}
