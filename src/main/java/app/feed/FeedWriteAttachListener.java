/*
 * Adds an image chosen in the bottom-sheet picker to the write screen's attachments, then
 * refreshes the confirm button's state.
 */
package app.feed;

import android.net.Uri;

import app.media.MediaItem;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment.OnImageSelectedListener;

public class FeedWriteAttachListener implements OnImageSelectedListener {
    public final ActFeedWrite write;

    public FeedWriteAttachListener(ActFeedWrite write) {
        this.write = write;
    }

    @Override
    public void onImageSelected(int requestCode, Uri uri) {
        MediaItem item = MediaItem.create(write, null, requestCode, uri);
        // When MediaItem.create returns null nothing is added, but the confirm state is still
        // refreshed.
        if ( item != null ) {
            write.attachAdapter.addItem(-1, item);
        }
        write.updateConfirmState();
    }
}
