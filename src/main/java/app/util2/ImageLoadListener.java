/*
 * Glide request listener that puts either the loaded drawable or a placeholder resource into an
 * ImageView, switching to the activity's UI thread first in both cases. A successful result goes
 * through SetDrawableRunnable, which reads the view back through this listener's imageView field.
 */
package app.util2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.ui.BaseActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener {

    public final BaseActivity activity;
    public final int placeholderResId;
    public final ImageView imageView;

    public ImageLoadListener(BaseActivity activity, int placeholderResId, ImageView imageView) {
        this.activity = activity;
        this.placeholderResId = placeholderResId;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Set the placeholder on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (placeholderResId != 0) {
                    imageView.setImageResource(placeholderResId);
                }
            }
        });
        // Returning true tells Glide the failure is handled, so the target's own failure handling
        // is not called. A placeholderResId of 0 leaves the view unchanged.
        return true;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // Update UI on the main thread
        activity.runOnUiThread(new SetDrawableRunnable(this, (Drawable) resource));
        // Returning true keeps Glide from delivering the resource to the target, so only the
        // runnable sets the view; the cast assumes the request loads a Drawable.
        return true;
    }
}
