/*
 * A Runnable that puts a loaded drawable into a secret-story row. It first checks by reference
 * that the holder still shows the item the listener was created for; only then does it set the
 * image and show the dim overlay.
 */
package app.group.community.messaging;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bratalia.pockettrot.group.community.FrmSecretStoryHolder;

public class ImageSetRunnable implements Runnable {
    public final FrmSecretStoryHolder.ListAdapter.ItemHolder.ImageLoadListener itemHolder;
    public final Drawable drawable;

    public ImageSetRunnable(FrmSecretStoryHolder.ListAdapter.ItemHolder.ImageLoadListener itemHolder, Drawable drawable) {
        this.itemHolder = itemHolder;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // A holder rebound to another item before the image arrived keeps what it shows now.
        if (itemHolder.holder.item != itemHolder.item) return;
        itemHolder.holder.frm_secretstory_holder_item_img.setImageDrawable(drawable);
        // The dim overlay becomes visible only together with a delivered image, never on its own.
        itemHolder.holder.frm_secretstory_holder_item_img_dimm.setVisibility(View.VISIBLE);
    }
}
