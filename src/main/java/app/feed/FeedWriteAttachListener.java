package app.feed;

import android.net.Uri;

import app.media.MediaItem;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;
import i.a.e_2.e_3;

/**
 * Adds a picked uri to the post's attachments.
 */
public class FeedWriteAttachListener implements e_3 {
    public final ActFeedWrite write;

    public FeedWriteAttachListener(ActFeedWrite write) {
        this.write = write;
    }

    @Override
    public void a(int requestCode, Uri uri) {
        MediaItem item = MediaItem.create(write, null, requestCode, uri);
        // A null result from MediaItem.create is skipped.
        if ( item != null ) {
            write.attachAdapter.addItem(-1, item);
        }
        // The confirm state is updated even when nothing was added.
        write.updateConfirmState();
    }
}
