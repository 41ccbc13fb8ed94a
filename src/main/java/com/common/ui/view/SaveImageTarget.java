/*
 * Copies an image file that Glide has downloaded into the system image store with
 * MediaStore.insertImage, then shows a short toast saying whether that worked. A load failure and
 * a failed insert both end in the same failure message.
 */
package com.common.ui.view;

import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.views.ZoomImageView;

import java.io.File;

/**
 * Receives the zoomed image downloaded as a file and copies it into the device's picture gallery,
 * then tells the user whether that worked.
 */
public class SaveImageTarget implements RequestListener<File> {
    public final ZoomImageView view;

    public SaveImageTarget(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        showResult(R.string.image_save_failed);
        // Returning false lets Glide go on to notify the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        // insertImage returns the new entry's URI string, or null when it fails; a thrown
        // exception also leaves this null, so both cases take the failure message below.
        String saved = null;
        try {
            saved = MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(),
                    resource.getPath(), resource.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showResult(saved != null ? R.string.image_saved : R.string.image_save_failed);
        return false;
    }

    /**
     * Posting through the view runs the toast on the view's UI thread, whichever thread calls
     * this.
     */
    private void showResult(final int resId) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(view.getContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
