/*
 * Appends a page of message rooms to a MailRV. On success it first stores each user from "users"
 * in usersByNo by mb_no. It then appends each room from "rooms" to the list items and announces
 * the inserted range, so rows bound afterwards can find their users. A reply is dropped if the
 * list's last room changed after the request was made.
 */
package app.group.community.messaging;

import com.bratalia.pockettrot.group.community.MailRV;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MailLoadCallback extends ApiCallback {
    public final MailRV mailList;
    /** The last room when the page was asked for; a page asked for at an older end is dropped. */
    public final JsonObject pageEnd;

    public MailLoadCallback(MailRV mailList, LocaleReceiverActivity activity) {
        super(activity);
        this.mailList = mailList;
        this.pageEnd = lastRoom();
    }

    /**
     * Returns null for an empty list, so a reply to a request made on an empty list is accepted
     * only while the list is still empty.
     */
    private JsonObject lastRoom() {
        return mailList.items.isEmpty() ? null : mailList.items.get(mailList.items.size() - 1);
    }

    @Override
    public void onFailureBody(JsonObject body) {
        ((LocaleReceiverActivity)mailList.getContext()).showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
    }

    @Override
    public void onSuccessBody(JsonObject json) {
        // The comparison is by reference against the room that was last when this callback was
        // created.
        if (lastRoom() != pageEnd) return;
        // 사용자 bind를 먼저하고 방리스트를 노출시킨다.
        JsonArray users = JsonUtils.getJsonArray(json, "users");
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = users.get(i).getAsJsonObject();
            int mb_no = JsonUtils.getInt(user, "mb_no", -1);
            // Users without mb_no are all stored under key -1, each one replacing the one before.
            mailList.usersByNo.put(mb_no, user);
        }

        MailRV.MailAdapter adapter = mailList.adapter;
        JsonArray rooms = JsonUtils.getJsonArray(json, "rooms");
        int len = rooms.size();
        if (len > 0) {
            // Example: with 40 rooms listed and 20 received, start is 40 and rows 40 to 59 are
            // announced as inserted.
            int start = adapter.mailRV.items.size();
            for(int i = 0; i < len; i++) {
                JsonObject room = rooms.get(i).getAsJsonObject();
                adapter.mailRV.items.add(room);
            }
            adapter.notifyItemRangeInserted(start, rooms.size());
        }
    }
}
