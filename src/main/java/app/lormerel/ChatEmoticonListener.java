/*
 * Ties the emoticon keyboard to the chat screen. The emoticon button's selected state follows the
 * keyboard's visibility. A picked emoticon becomes the chat attachment as a MediaItem of type
 * "emoticon" carrying the keyboard's JSON.
 */
package app.lormerel;

import app.emoticon.EmoticonKeyboard;
import app.media.MediaItem;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;
import com.google.gson.JsonObject;

public class ChatEmoticonListener implements EmoticonKeyboard.KeyboardListener {
    public final ActLormeRel chat;

    public ChatEmoticonListener(ActLormeRel chat) {
        this.chat = chat;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        chat.act_main_chat_emoticon_btn.setSelected(visible);
    }

    @Override
    public void onEmoticonSelected(JsonObject emoticonItem) {
        MediaItem item = new MediaItem();
        item.type = "emoticon";
        item.payload = emoticonItem;

        chat.setAttachment(item);
    }

}
