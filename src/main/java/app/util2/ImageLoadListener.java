package app.util2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.ui.BaseActivity;
import g.b.a.l.a;
import g.b.a.l.v.r;
import g.b.a.p.f_2;
import g.b.a.p.k.h_2;

/**
 * Both callbacks post to the activity's UI thread before touching imageView, because views may
 * only be changed on the main thread.
 */
public final class ImageLoadListener implements f_2 {

    public final BaseActivity activity;
    public final int placeholderResId;
    public final ImageView imageView;

    public ImageLoadListener(BaseActivity activity, int placeholderResId, ImageView imageView) {
        this.activity = activity;
        this.placeholderResId = placeholderResId;
        this.imageView = imageView;
    }

    @Override
    public boolean m(r e, Object model, h_2 target, boolean isFirstResource) {
        // Set the placeholder on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A placeholderResId of 0 leaves the view unchanged, but the method still returns
                // true.
                if (placeholderResId != 0) {
                    imageView.setImageResource(placeholderResId);
                }
            }
        });
        return true;
    }

    @Override
    public boolean f(Object resource, Object model, h_2 target, a dataSource, boolean isFirstResource) {
        // Update UI on the main thread
        activity.runOnUiThread(new SetDrawableRunnable(this, (Drawable) resource));
        return true;
    }
}
