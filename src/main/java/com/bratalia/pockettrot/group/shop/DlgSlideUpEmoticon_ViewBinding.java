/*
 * Binds the emoticon dialog's views for ButterKnife after the base slide-up views. Each view is
 * found by id in source and cast to its expected class. Image, texts, list and purchase button are
 * stored in the dialog's fields, while the downloading layout, label, progress and line are looked
 * up without being stored.
 */
package com.bratalia.pockettrot.group.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase_ViewBinding;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class DlgSlideUpEmoticon_ViewBinding extends DlgSlideUpBase_ViewBinding {

	/**
	 * The base binding runs first so the inherited slide-up fields exist before the
	 * emoticon-specific views are assigned.
	 */
	public DlgSlideUpEmoticon_ViewBinding(DlgSlideUpEmoticon target, View source) {
		super(target, source);

		// viewSource is reused for each id in turn and passed to castView together with the field
		// name.
		int viewSource = View.NO_ID;
		viewSource = R.id.dlg_emoticon_img;
		target.dlg_emoticon_img = Utils.castView(source.findViewById(viewSource), viewSource, "field 'dlg_emoticon_img'", ImageView.class);
		viewSource = R.id.dlg_emoticon_name_tv;
		target.dlg_emoticon_name_tv = Utils.castView(source.findViewById(viewSource), viewSource, "field 'dlg_emoticon_name_tv'", EnhancedTextView.class);
		viewSource = R.id.dlg_emoticon_desc_tv;
		target.dlg_emoticon_desc_tv = Utils.castView(source.findViewById(viewSource), viewSource, "field 'dlg_emoticon_desc_tv'", EnhancedTextView.class);
		viewSource = R.id.emoticon_purchase_downloading_layout;
		// The result is discarded, so only the lookup and type cast happen for these downloading
		// views.
		Utils.castView(source.findViewById(viewSource), viewSource, "field 'emoticon_purchase_downloading_layout'", ConstraintLayout.class);
		viewSource = R.id.emoticon_purchase_downloading_label;
		Utils.castView(source.findViewById(viewSource), viewSource, "field 'emoticon_purchase_downloading_label'", EnhancedTextView.class);
		viewSource = R.id.emoticon_purchase_downloading_progress;
		Utils.castView(source.findViewById(viewSource), viewSource, "field 'emoticon_purchase_downloading_progress'", ProgressBar.class);
		viewSource = R.id.dlg_emoticon_info_tv;
		target.dlg_emoticon_info_tv = Utils.castView(source.findViewById(viewSource), viewSource, "field 'dlg_emoticon_info_tv'", EnhancedTextView.class);
		viewSource = R.id.dlg_emoticon_line;
		// This id is looked up without a cast or an assignment.
		source.findViewById(viewSource);
		viewSource = R.id.dlg_emoticon_rv;
		target.dlg_emoticon_rv = Utils.castView(source.findViewById(viewSource), viewSource, "field 'dlg_emoticon_rv'", RVBase.class);
		viewSource = R.id.dlg_emoticon_purchase_btn;
		target.dlg_emoticon_purchase_btn = Utils.castView(source.findViewById(viewSource), viewSource, "field 'dlg_emoticon_purchase_btn'", EnhancedTextView.class);
	}
}
