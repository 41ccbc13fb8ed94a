/*
 * Runnable that ImageLoadListener posts to the UI thread; when run, it sets the loaded drawable on
 * the ImageView held by that listener.
 */
package app.util2;

import android.graphics.drawable.Drawable;

public class SetDrawableRunnable implements Runnable {

    public final ImageLoadListener owner;
    public final Drawable drawable;

    public SetDrawableRunnable(ImageLoadListener listener, Drawable drawable) {
        owner = listener;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        owner.imageView.setImageDrawable(drawable);
    }
}
