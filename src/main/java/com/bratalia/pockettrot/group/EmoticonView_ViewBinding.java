package com.bratalia.pockettrot.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

import f.b.a;

public class EmoticonView_ViewBinding implements Unbinder
{
    public EmoticonView_ViewBinding(EmoticonView target, View source)
    {
        target.emoticon_tab_rv = a.a(a.b(source, R.id.emoticon_tab_rv, "field 'emoticon_tab_rv'"), R.id.emoticon_tab_rv, "field 'emoticon_tab_rv'", RVBase.class);
        target.shop_btn = a.a(a.b(source, R.id.shop_btn, "field 'shop_btn'"), R.id.shop_btn, "field 'shop_btn'", ImageView.class);
        target.emoticon_rv = a.a(a.b(source, R.id.emoticon_rv, "field 'emoticon_rv'"), R.id.emoticon_rv, "field 'emoticon_rv'", RVBase.class);
        target.emoticon_empty = a.a(a.b(source, R.id.emoticon_empty, "field 'emoticon_empty'"), R.id.emoticon_empty, "field 'emoticon_empty'", ConstraintLayout.class);
        target.emoticon_img = a.a(a.b(source, R.id.emoticon_img, "field 'emoticon_img'"), R.id.emoticon_img, "field 'emoticon_img'", ImageView.class);
        target.emoticon_name = a.a(a.b(source, R.id.emoticon_name, "field 'emoticon_name'"), R.id.emoticon_name, "field 'emoticon_name'", EnhancedTextView.class);
        target.emoticon_desc = a.a(a.b(source, R.id.emoticon_desc, "field 'emoticon_desc'"), R.id.emoticon_desc, "field 'emoticon_desc'", EnhancedTextView.class);
        target.emoticon_download_btn = a.a(a.b(source, R.id.emoticon_download_btn, "field 'emoticon_download_btn'"), R.id.emoticon_download_btn, "field 'emoticon_download_btn'", EnhancedTextView.class);
        target.emoticon_downloading_layout = a.a(a.b(source, R.id.emoticon_downloading_layout, "field 'emoticon_downloading_layout'"), R.id.emoticon_downloading_layout, "field 'emoticon_downloading_layout'", ConstraintLayout.class);
        // The downloading label, progress bar and progress text are looked up into locals only.
        // EmoticonView has no fields for them, though the lookups still run for those ids.
        EnhancedTextView enhancedTextView = a.a(a.b(source, R.id.emoticon_downloading_label, "field 'emoticon_downloading_label'"), R.id.emoticon_downloading_label, "field 'emoticon_downloading_label'", EnhancedTextView.class);
        ProgressBar progressBar = a.a(a.b(source, R.id.emoticon_downloading_progress, "field 'emoticon_downloading_progress'"), R.id.emoticon_downloading_progress, "field 'emoticon_downloading_progress'", ProgressBar.class);
        target.emoticon_downloading_cancel_btn = a.a(a.b(source, R.id.emoticon_downloading_cancel_btn, "field 'emoticon_downloading_cancel_btn'"), R.id.emoticon_downloading_cancel_btn, "field 'emoticon_downloading_cancel_btn'", ImageView.class);
        EnhancedTextView enhancedTextView1 = a.a(a.b(source, R.id.emoticon_downloading_progress_tv, "field 'emoticon_downloading_progress_tv'"), R.id.emoticon_downloading_progress_tv, "field 'emoticon_downloading_progress_tv'", EnhancedTextView.class);
    }
}
