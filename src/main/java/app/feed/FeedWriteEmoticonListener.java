/*
 * Connects the emoticon keyboard to the write screen. The emoticon button's selected state follows
 * the keyboard's visibility. A picked emoticon is wrapped in a MediaItem of type "emoticon", with
 * the keyboard's JSON as its payload, and added to the attachments before the confirm state is
 * refreshed.
 */
package app.feed;

import app.emoticon.EmoticonKeyboard;
import app.media.MediaItem;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;
import com.google.gson.JsonObject;

public class FeedWriteEmoticonListener implements EmoticonKeyboard.KeyboardListener {
    public final ActFeedWrite write;

    public FeedWriteEmoticonListener(ActFeedWrite write) {
        this.write = write;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        write.act_feed_write_emoticon_btn.setSelected(visible);
    }

    @Override
    public void onEmoticonSelected(JsonObject emoticonItem) {
        MediaItem item = new MediaItem();
        item.type = "emoticon";
        item.payload = emoticonItem;

        write.attachAdapter.addItem(-1, item);
        write.updateConfirmState();
    }
}
