/*
 * Fills the write screen from a saved post when the reply has a "birth" object. That object
 * becomes feedData and its "contents" go into the text box. Every occurrence of the user's
 * nickname is then covered with a name-plate image, the type buttons are set from "tran_type" and
 * the post's attachments are added. A reply without "birth", or a failure, leaves the screen
 * unchanged.
 */
package app.feed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;
import com.google.gson.JsonObject;

public class FeedWriteLoadCallback extends ApiCallback {
    public final ActFeedWrite write;

    public FeedWriteLoadCallback(ActFeedWrite write, LocaleReceiverActivity activity) {
        super(activity);
        this.write = write;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        if ( JsonUtils.hasNonNullMember(body, "birth") ) {
            write.feedData = JsonUtils.getJsonObject(body, "birth");
            write.act_feed_write_et.setText(JsonUtils.getString(write.feedData, "contents", ""));
            String myNick = JsonUtils.getString(ApiService.getConfig(), "nickname", "");
            // The text is read back after setText, so the span offsets index the same characters
            // that are in the box.
            String text = write.act_feed_write_et.getText().toString();
            int lastMatched = 0;
            // An empty nickname skips the loop, since indexOf("") would match at the same index
            // forever. Example: the nickname "ab" in "ab x ab" matches at 0. The search resumes at
            // 2 and matches at 5, then resumes at 7, finds nothing and ends.
            while ( !myNick.isEmpty() ) {
                lastMatched = text.indexOf(myNick, lastMatched);
                if ( lastMatched < 0 ) break;
                // text -> span index.
                Spannable mentionSpan = write.act_feed_write_et.getText();
                Bitmap thumb = BitmapFactory.decodeResource(write.getResources(), R.drawable.name_plate);
                ImageSpan mentionIcon = new ImageSpan(write, thumb);
                mentionSpan.setSpan(mentionIcon, lastMatched, lastMatched + myNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastMatched = lastMatched + myNick.length();
            }
            // feed type update event.
            String tranType = JsonUtils.getString(write.feedData, "tran_type", "");
            // N, A and Y select buttons 0, 1 and 2; any other value leaves the selection as it
            // was.
            if ( "N".equalsIgnoreCase(tranType) ) {
                write.act_feed_write_type_btns.setSelected(0);

            } else if ( "A".equalsIgnoreCase(tranType) ) {
                write.act_feed_write_type_btns.setSelected(1);
            } else if ( "Y".equalsIgnoreCase(tranType) ) {
                write.act_feed_write_type_btns.setSelected(2);
            }

            write.addAttachment(write.feedData);
        }
    }

    @Override
    public void onFailureBody(JsonObject body) {

    }
}
