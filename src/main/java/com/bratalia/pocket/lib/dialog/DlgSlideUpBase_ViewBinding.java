package com.bratalia.pocket.lib.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

/**
 * Fills the dialog fragment's header and container fields from the inflated slide-up layout,
 * matching each field to its view id and checking its type through castView. ButterKnife.bind in
 * DlgSlideUpBase.setupDialog reaches this class by its naming convention. Unlike the row binding,
 * these lookups use plain findViewById rather than required lookups. unbind does nothing, so the
 * fields keep their references after unbinding.
 */
public class DlgSlideUpBase_ViewBinding implements Unbinder {
  public DlgSlideUpBase_ViewBinding(DlgSlideUpBase target, View source) {
    // The field name string is used only to describe the field when a cast fails.
    target.dlg_slideup_layout = Utils.castView(source.findViewById(R.id.dlg_slideup_layout), R.id.dlg_slideup_layout, "field 'dlg_slideup_layout'", ConstraintLayout.class);
    target.dlg_slideup_title_img = Utils.castView(source.findViewById(R.id.dlg_slideup_title_img), R.id.dlg_slideup_title_img, "field 'dlg_slideup_title_img'", ImageView.class);
    target.dlg_slideup_title = Utils.castView(source.findViewById(R.id.dlg_slideup_title), R.id.dlg_slideup_title, "field 'dlg_slideup_title'", EnhancedTextView.class);
    target.dlg_slideup_close = Utils.castView(source.findViewById(R.id.dlg_slideup_close), R.id.dlg_slideup_close, "field 'dlg_slideup_close'", ImageView.class);
    target.dlg_slideup_option_layout = Utils.castView(source.findViewById(R.id.dlg_slideup_option_layout), R.id.dlg_slideup_option_layout, "field 'dlg_slideup_option_layout'", LinearLayout.class);
    View view;
    view = source.findViewById(R.id.dlg_slideup_option);
    ImageView dlg_slideup_option = Utils.castView(view, R.id.dlg_slideup_option, "field 'dlg_slideup_option'", ImageView.class);
    view = source.findViewById(R.id.dlg_slideup_body_layout);
    LinearLayout dlg_slideup_body_layout = Utils.castView(view, R.id.dlg_slideup_body_layout, "field 'dlg_slideup_body_layout'", LinearLayout.class);
    // The subtitle view is bound here because setupDialog either hides it or sets its text.
    target.dlg_slideup_subtitle_tv = Utils.castView(source.findViewById(R.id.dlg_slideup_subtitle_tv), R.id.dlg_slideup_subtitle_tv, "field 'dlg_slideup_subtitle_tv'", EnhancedTextView.class);
    // The content frame is bound, but the code shown never fills it.
    target.dlg_slideup_content = Utils.castView(source.findViewById(R.id.dlg_slideup_content), R.id.dlg_slideup_content, "field 'dlg_slideup_content'", FrameLayout.class);
  }

  /**
   * The empty unbind leaves every bound field set.
   */
  @Override
  public void unbind() {
  }
}
