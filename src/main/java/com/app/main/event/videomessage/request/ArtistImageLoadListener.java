/*
 * Image load listener for an artist row in the request list. When the image is ready, it posts a
 * SetImageRunnable to the activity's UI thread, and that runnable puts the image on the row and
 * shows the row's dim overlay.
 */
package com.app.main.event.videomessage.request;

import android.graphics.drawable.Drawable;

import com.bratalia.pockettrot.event.videomessage.request.ActVMRequestList;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ArtistImageLoadListener implements RequestListener {
    public final ActVMRequestList.ListAdapter.ArtistSentVMHolder holder;

    public ArtistImageLoadListener(final ActVMRequestList.ListAdapter.ArtistSentVMHolder h){
        this.holder = h;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false in both callbacks lets the image library carry on with its default
        // handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable d = (Drawable) resource;
        holder.adapter.activity.runOnUiThread(new SetImageRunnable(this, d));
        return false;
    }
}
