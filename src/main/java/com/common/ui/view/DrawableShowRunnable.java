package com.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.bratalia.pockettrot.views.ZoomImageView;

/**
 * Shows the loaded image in the zoom overlay. The background fades in and, when the overlay knows
 * where the image came from (startBounds), the image grows from that rectangle to the full
 * overlay. hideWithAnimation later runs the same move backwards, to startBounds and scaleRatio.
 */
public class DrawableShowRunnable implements Runnable {
    public final ZoomImageView view;
    public final Drawable drawable;

    public DrawableShowRunnable(ZoomImageView view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        view.view_scale_img.setImageDrawable(drawable);
        // A previous hide leaves these animations in their end state; they are cleared first.
        view.view_bg.clearAnimation();
        view.view_scale_top_bar.clearAnimation();
        view.view_bg.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(view.animDuration);
        view.view_bg.startAnimation(fadeIn);

        final View image = view.view_scale_img;
        Rect start = view.startBounds;
        Rect end = new Rect();
        Point offset = new Point();
        if (start == null || !view.view_scale_img_layout.getGlobalVisibleRect(end, offset) || end.width() == 0) {
            view.scaleRatio = 1.0f;
            return;
        }
        // Screen coordinates become coordinates inside the image's layout, where X and Y apply.
        start.offset(-offset.x, -offset.y);
        end.offset(-offset.x, -offset.y);
        view.scaleRatio = (float) start.width() / end.width();

        image.setPivotX(0f);
        image.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(image, View.X, start.left, end.left))
           .with(ObjectAnimator.ofFloat(image, View.Y, start.top, end.top))
           .with(ObjectAnimator.ofFloat(image, View.SCALE_X, view.scaleRatio, 1f))
           .with(ObjectAnimator.ofFloat(image, View.SCALE_Y, view.scaleRatio, 1f));
        set.setDuration(view.animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view.animator == animation) view.animator = null;
            }
        });
        set.start();
        view.animator = set;
    }
}
