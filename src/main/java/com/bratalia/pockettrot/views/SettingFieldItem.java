/*
 * A settings row that inflates its own layout, binds its child views through ButterKnife, and uses
 * bindItem to choose which trailing control sits beside the title according to a type code.
 * bindItem hides all three trailing views, then shows the arrow for type 0, the toggle for type 1
 * or the text for type 2. Any other type leaves all three hidden.
 */
package com.bratalia.pockettrot.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.zcw.togglebutton.ToggleButton;

import com.app.main.activity.LocaleReceiverActivity;

public class SettingFieldItem extends RelativeLayout
{
	// Item type
	public int type;

	@BindView( R.id.v_field_item_title_tv )
	public EnhancedTextView v_field_item_title_tv;

	@BindView( R.id.v_field_item_arrow )
	public ImageView v_field_item_arrow;

	@BindView( R.id.v_field_item_toggle )
	public ToggleButton v_field_item_toggle;

	@BindView( R.id.v_field_item_tv )
	public EnhancedTextView v_field_item_tv;

	public SettingFieldItem(Context context, AttributeSet atts)
	{
		super( context, atts );

		// The layout must be inflated into this view before binding, because ButterKnife.bind
		// looks up the R.id children inside this view.
		inflate( context, R.layout.v_field_item, this);
		ButterKnife.bind(this, this);
	}

	public void setCallback(Runnable callback)
	{

	}

	/**
	 * Shows the hint text and the arrow together, colouring the hint with a fixed hex colour
	 * parsed by Color.parseColor.
	 */
	private void setHintType(String hint)
	{
		v_field_item_tv.setVisibility(VISIBLE);
		v_field_item_arrow.setVisibility(VISIBLE);
		v_field_item_tv.setText(hint);
		v_field_item_tv.setTextColor( Color.parseColor("#c6a4e4"));

		switch (type)
		{
			case 0:
				break;
			case 2:
				break;
			case 1:
				break;
		}
	}

	public void bindItem( LocaleReceiverActivity activity, String field, int type)
	{
		this.type = type;
		v_field_item_title_tv.setText(field);

		// Resetting every trailing view to GONE first keeps a reused row from showing a control
		// left over from an earlier bind.
		v_field_item_arrow.setVisibility(GONE);
		v_field_item_toggle.setVisibility(GONE);
		v_field_item_tv.setVisibility(GONE);

		if( type == 0 )
		{
			// 화살표 보이게 한다.
			v_field_item_arrow.setVisibility( VISIBLE);
		}
		else if( type == 1 )
		{
			v_field_item_toggle.setVisibility(VISIBLE);
		}
		else if( type == 2 )
		{
			v_field_item_tv.setVisibility(VISIBLE);
		}
	}
}
