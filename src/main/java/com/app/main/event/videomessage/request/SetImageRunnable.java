/*
 * UI-thread task that puts a loaded drawable into the artist row's image view, reached through the
 * load listener. It then makes the row's dim overlay visible over the image.
 */
package com.app.main.event.videomessage.request;

import android.graphics.drawable.Drawable;
import android.view.View;

public class SetImageRunnable implements Runnable {
    public final ArtistImageLoadListener holder;
    public final Drawable drawable;

    public SetImageRunnable(ArtistImageLoadListener h, Drawable d){
        this.holder = h;
        this.drawable = d;
    }

    @Override
    public void run() {
        holder.holder.frm_secretstory_holder_item_img.setImageDrawable(drawable);
        holder.holder.frm_secretstory_holder_item_img_dimm.setVisibility(View.VISIBLE);
    }
}
