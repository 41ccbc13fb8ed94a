/*
 * Once the permission is granted, opens the write screen's dialog in mode 0 when writeType is 0
 * and the member is at level five, and in mode 1 otherwise. A denial does nothing.
 */
package app.feed;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;
import app.session.SessionPrefs;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

public class FeedWritePermissionListener implements PermissionListener {
    public final ActFeedWrite write;

    public FeedWritePermissionListener(ActFeedWrite write) {
        this.write = write;
    }

    @Override
    public void onPermissionGranted() {
        ActFeedWrite.showDialog(write, write.writeType == 0 && SessionPrefs.isMbLevelFive(CApp.instance) ? 0 : 1);
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermission) {
        // do nothing.
    }
}
