/*
 * Fills the four view fields of a SettingFieldItem by looking up each R.id in the source view and
 * casting the result to the field's declared type. Utils.findRequiredView throws if an id is
 * absent, and castView throws if the view found has another class. unbind leaves the fields
 * untouched.
 */
package com.bratalia.pockettrot.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.zcw.togglebutton.ToggleButton;

import butterknife.internal.Utils;

public class SettingFieldItem_ViewBinding implements Unbinder
{
	public SettingFieldItem_ViewBinding(SettingFieldItem target, View source)
	{
		// The quoted field description is used only in the error message when the lookup or the
		// cast fails.
		target.v_field_item_title_tv = Utils.castView( Utils.findRequiredView(source, R.id.v_field_item_title_tv, "field 'v_field_item_title_tv'")
			, R.id.v_field_item_title_tv, "field 'v_field_item_title_tv'", EnhancedTextView.class);

		target.v_field_item_arrow = Utils.castView( Utils.findRequiredView(source, R.id.v_field_item_arrow, "field 'v_field_item_arrow'")
			, R.id.v_field_item_arrow, "field 'v_field_item_arrow'", ImageView.class);

		target.v_field_item_toggle = Utils.castView( Utils.findRequiredView(source, R.id.v_field_item_toggle, "field 'v_field_item_toggle'")
			, R.id.v_field_item_toggle, "field 'v_field_item_toggle'", ToggleButton.class);

		target.v_field_item_tv = Utils.castView( Utils.findRequiredView(source, R.id.v_field_item_tv, "field 'v_field_item_tv'")
			, R.id.v_field_item_tv, "field 'v_field_item_tv'", EnhancedTextView.class);
	}

	@Override
	public void unbind() {
	}
}
