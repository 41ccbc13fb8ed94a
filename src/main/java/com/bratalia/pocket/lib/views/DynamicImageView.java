/*
 * Measures an image view so its width fills the offered space and its height follows the
 * drawable's aspect ratio; with no drawable, normal measuring applies.
 */
package com.bratalia.pocket.lib.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 이미지비율로 뷰의 높이가 결정되는 ImageView
 */
public class DynamicImageView extends AppCompatImageView {

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // The spec size is used whatever the spec mode is.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is width times the drawable's height-to-width ratio, rounded up: width 1080
            // with an 800x600 drawable gives 1080 * 600 / 800 = 810.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setScaleType(ScaleType.FIT_CENTER);
            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
