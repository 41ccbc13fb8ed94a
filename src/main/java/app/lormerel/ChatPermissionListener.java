/*
 * After the permission is granted, shows the chat screen's loading dialog in mode 0 for a member
 * at level five and in mode 1 otherwise. A denial does nothing.
 */
package app.lormerel;

import app.session.SessionPrefs;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

public class ChatPermissionListener implements PermissionListener {
    public final ActLormeRel chat;

    public ChatPermissionListener(ActLormeRel chat) {
        this.chat = chat;
    }

    @Override
    public void onPermissionGranted() {
        ActLormeRel.showLoadingDialog(chat, SessionPrefs.isMbLevelFive(CApp.instance) ? 0 : 1);
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermission) {
        // do nothing.
    }
}
