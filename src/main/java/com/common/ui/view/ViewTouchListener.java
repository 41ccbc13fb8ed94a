package com.common.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.bratalia.pockettrot.views.ZoomImageView;

/**
 * Touch listener of the zoom overlay: it takes every touch that reaches the overlay itself, so
 * nothing behind the full-screen image receives it.
 */
public class ViewTouchListener implements View.OnTouchListener {
    public final ZoomImageView view;

    public ViewTouchListener(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return view.getVisibility() == View.VISIBLE;
    }
}
