/*
 * Finds the views of the emoticon picker layout inside source, casts each to its expected class,
 * and stores ten of them in EmoticonView's fields. Each lookup uses ButterKnife's required
 * variant, so a missing id or a view of another class ends construction with an exception that
 * names the field.
 */
package com.bratalia.pockettrot.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class EmoticonView_ViewBinding implements Unbinder
{
    /**
     * Searches only below source, so source must contain the inflated picker layout.
     */
    public EmoticonView_ViewBinding(EmoticonView target, View source)
    {
        // Both lists are bound as RVBase, so the layout must declare them with that class or a
        // subclass of it.
        target.emoticon_tab_rv = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_tab_rv, "field 'emoticon_tab_rv'"), R.id.emoticon_tab_rv, "field 'emoticon_tab_rv'", RVBase.class);
        target.shop_btn = Utils.castView(Utils.findRequiredView(source, R.id.shop_btn, "field 'shop_btn'"), R.id.shop_btn, "field 'shop_btn'", ImageView.class);
        target.emoticon_rv = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_rv, "field 'emoticon_rv'"), R.id.emoticon_rv, "field 'emoticon_rv'", RVBase.class);
        target.emoticon_empty = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_empty, "field 'emoticon_empty'"), R.id.emoticon_empty, "field 'emoticon_empty'", ConstraintLayout.class);
        target.emoticon_img = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_img, "field 'emoticon_img'"), R.id.emoticon_img, "field 'emoticon_img'", ImageView.class);
        target.emoticon_name = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_name, "field 'emoticon_name'"), R.id.emoticon_name, "field 'emoticon_name'", EnhancedTextView.class);
        target.emoticon_desc = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_desc, "field 'emoticon_desc'"), R.id.emoticon_desc, "field 'emoticon_desc'", EnhancedTextView.class);
        target.emoticon_download_btn = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_download_btn, "field 'emoticon_download_btn'"), R.id.emoticon_download_btn, "field 'emoticon_download_btn'", EnhancedTextView.class);
        target.emoticon_downloading_layout = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_downloading_layout, "field 'emoticon_downloading_layout'"), R.id.emoticon_downloading_layout, "field 'emoticon_downloading_layout'", ConstraintLayout.class);
        // The downloading label, progress bar and progress text go to locals only, yet their
        // lookups are still required, so the layout must keep these ids with these classes.
        EnhancedTextView enhancedTextView = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_downloading_label, "field 'emoticon_downloading_label'"), R.id.emoticon_downloading_label, "field 'emoticon_downloading_label'", EnhancedTextView.class);
        ProgressBar progressBar = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_downloading_progress, "field 'emoticon_downloading_progress'"), R.id.emoticon_downloading_progress, "field 'emoticon_downloading_progress'", ProgressBar.class);
        // EmoticonView listens on this cancel button to go back from the downloading layout to the
        // download button.
        target.emoticon_downloading_cancel_btn = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_downloading_cancel_btn, "field 'emoticon_downloading_cancel_btn'"), R.id.emoticon_downloading_cancel_btn, "field 'emoticon_downloading_cancel_btn'", ImageView.class);
        EnhancedTextView enhancedTextView1 = Utils.castView(Utils.findRequiredView(source, R.id.emoticon_downloading_progress_tv, "field 'emoticon_downloading_progress_tv'"), R.id.emoticon_downloading_progress_tv, "field 'emoticon_downloading_progress_tv'", EnhancedTextView.class);
    }

    @Override
    public void unbind() {
    }
}
