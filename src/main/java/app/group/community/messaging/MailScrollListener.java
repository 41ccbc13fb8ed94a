/*
 * Pages message rooms as the user scrolls a MailRV. Paging runs only while latestFirst is set, and
 * only when scrolling stops with the last row visible. It takes room_no and t from the last room
 * as the cursor and asks for 20 more rooms in the list's sortKey order. MailLoadCallback then
 * appends the reply.
 */
package app.group.community.messaging;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pockettrot.group.community.MailRV;

import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.ApiService;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class MailScrollListener extends RecyclerView.OnScrollListener {
    public final MailRV mailList;

    public MailScrollListener(MailRV mailList) {
        super();
        this.mailList = mailList;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        MailRV mailList = this.mailList;
        // With latestFirst false, scrolling never triggers loading from here.
        if (! mailList.latestFirst) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE && mailList.layoutManager.findLastVisibleItemPosition() == (mailList.adapter.getItemCount() - 1)) {
            MailRV.MailAdapter adapter = mailList.adapter;
            JsonObject last;
            // An empty list gives a null cursor object, and the request is still sent with
            // whatever JsonUtils returns for it.
            if (adapter.mailRV.items.size() > 0) {
                ArrayList<JsonObject> items = adapter.mailRV.items;
                last = items.get(items.size()-1).getAsJsonObject();
            } else {
                last = null;
            }
            Integer room_no;
            String t;

            room_no = JsonUtils.getInt(last, "room_no", -1);
            t = JsonUtils.getString(last, "t", "");

            // The list's context is cast to LocaleReceiverActivity, so a MailRV hosted elsewhere
            // throws ClassCastException here.
            ApiClient2.createService(ApiService.MessageService.class)
                .getMessageRoom(LocaleReceiver.currentLanguage(),
                    null,
                    20,
                    room_no, t,
                    mailList.sortKey)
                .enqueue(new MailLoadCallback(mailList, (LocaleReceiverActivity)mailList.getContext()));
        }
    }
}
