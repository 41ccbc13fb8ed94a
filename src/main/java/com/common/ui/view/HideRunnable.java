package com.common.ui.view;

import com.bratalia.pockettrot.views.ZoomImageView;

/**
 * Closes the zoom overlay with its hide animation; posted to the UI thread by
 * ZoomImageView.runOnUi().
 */
public class HideRunnable implements Runnable {
    public final ZoomImageView view;

    public HideRunnable(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideWithAnimation();
    }
}
