package app.lormerel;

import android.net.Uri;

import app.media.MediaItem;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;
import i.a.e_2.e_3;

/**
 * Turns a picked uri into the chat's attachment.
 */
public class ChatAttachListener implements e_3 {
    public final ActLormeRel chat;

    public ChatAttachListener(ActLormeRel chat) {
        this.chat = chat;
    }

    @Override
    public void a(int requestCode, Uri uri) {
        // The request code is forwarded so MediaItem.create can tell which picker produced the
        // uri.
        chat.setAttachment(MediaItem.create(chat, null, requestCode, uri));
    }
}
