/*
 * Passes an image picked in the bottom-sheet picker to the chat screen as its attachment. The
 * result of MediaItem.create is handed over without a null check.
 */
package app.lormerel;

import android.net.Uri;

import app.media.MediaItem;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment.OnImageSelectedListener;

public class ChatAttachListener implements OnImageSelectedListener {
    public final ActLormeRel chat;

    public ChatAttachListener(ActLormeRel chat) {
        this.chat = chat;
    }

    @Override
    public void onImageSelected(int requestCode, Uri uri) {
        chat.setAttachment(MediaItem.create(chat, null, requestCode, uri));
    }
}
