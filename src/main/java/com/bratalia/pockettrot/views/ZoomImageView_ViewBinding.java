/*
 * Fills the nine view fields of ZoomImageView by finding each id in the source view. view_bg is
 * assigned as a plain View. Every other field also goes through castView to its declared type,
 * which throws with the field's name if the class differs. findRequiredView throws when an id is
 * absent. unbind leaves the fields as they are.
 */
package com.bratalia.pockettrot.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ZoomImageView_ViewBinding implements Unbinder
{
	public ZoomImageView_ViewBinding(ZoomImageView target, View source)
	{
		// The field is a plain View, so the view found is assigned without a cast.
		target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");

		target.view_scale_top_bar = Utils.castView( Utils.findRequiredView(source, R.id.view_scale_top_bar, "field 'view_scale_top_bar'")
			, R.id.view_scale_top_bar, "field 'view_scale_top_bar'", FrameLayout.class);

		target.view_scale_img_date = Utils.castView( Utils.findRequiredView(source, R.id.view_scale_img_date, "field 'view_scale_img_date'")
			, R.id.view_scale_img_date, "field 'view_scale_img_date'", EnhancedTextView.class);

		target.view_scale_img_back_btn = Utils.castView( Utils.findRequiredView(source, R.id.view_scale_img_back_btn, "field 'view_scale_img_back_btn'")
			, R.id.view_scale_img_back_btn, "field 'view_scale_img_back_btn'", ImageView.class);

		target.view_scale_img_down_btn = Utils.castView( Utils.findRequiredView(source, R.id.view_scale_img_down_btn, "field 'view_scale_img_down_btn'")
			, R.id.view_scale_img_down_btn, "field 'view_scale_img_down_btn'", ImageView.class);

		target.view_scale_img_layout = Utils.castView( Utils.findRequiredView(source, R.id.view_scale_img_layout, "field 'view_scale_img_layout'")
			, R.id.view_scale_img_layout, "field 'view_scale_img_layout'", FrameLayout.class);

		// Must resolve to a PhotoView, since ZoomImageView calls setMinimumScale on it right after
		// binding.
		target.view_scale_img = Utils.castView( Utils.findRequiredView(source, R.id.view_scale_img, "field 'view_scale_img'")
			, R.id.view_scale_img, "field 'view_scale_img'", PhotoView.class);

		target.view_scale_img_feed_btn = Utils.castView( Utils.findRequiredView(source, R.id.view_scale_img_feed_btn, "field 'view_scale_img_feed_btn'")
			, R.id.view_scale_img_feed_btn, "field 'view_scale_img_feed_btn'", FrameLayout.class);

		target.view_scale_img_feed_btn_tv = Utils.castView( Utils.findRequiredView(source, R.id.view_scale_img_feed_btn_tv, "field 'view_scale_img_feed_btn_tv'")
			, R.id.view_scale_img_feed_btn_tv, "field 'view_scale_img_feed_btn_tv'", EnhancedTextView.class);
	}

	@Override
	public void unbind() {
	}
}
