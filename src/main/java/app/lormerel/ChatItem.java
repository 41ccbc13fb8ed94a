/*
 * Wraps one chat message's JSON together with its user's JSON. The getters read the message with
 * defaults of -1 for numbers and "" for strings. viewType starts at -1, which
 * ChatAdapter.removeFirstItem treats as not removable.
 */
package app.lormerel;

import android.text.TextUtils;

import app.util2.JsonUtils;
import com.google.gson.JsonObject;

public class ChatItem {

    public int viewType = -1;

    public JsonObject msg;
    public JsonObject user;

    public ChatItem(JsonObject msg, JsonObject user ) {
        this.msg = msg;
        this.user = user;
    }

    public int getMsgNo() {
        return JsonUtils.getInt(msg, "msg_no", -1);
    }

    public int getMbNo() {
        int mbNo = JsonUtils.getInt(msg, "mb_no", -1);
        return mbNo;
    }

    public String getRegDate() {
        return JsonUtils.getString(msg, "regdate", "");
    }

    /**
     * Falls back to "attachment_thumb" when "attachment_url" is empty or missing, so "" means
     * neither is set.
     */
    public String getAttachmentUrl() {
        String url = JsonUtils.getString(msg, "attachment_url", "");
        if ( TextUtils.isEmpty(url) ) {
            return JsonUtils.getString(msg, "attachment_thumb", "");
        } else {
            return url;
        }
    }

    @Override
    public String toString() {
        return msg.toString();
    }
}
