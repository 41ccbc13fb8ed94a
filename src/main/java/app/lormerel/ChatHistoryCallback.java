/*
 * Appends one page of chat history to the recycler view's adapter. The requesting flag is cleared
 * on every reply, success or failure, so a further page may be requested. reachedEnd is set only
 * when a successful reply has no "msgs" or an empty one; a failure leaves it unchanged.
 */
package app.lormerel;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import com.bratalia.pockettrot.group.community.lormerel.ChatRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryCallback extends ApiCallback {
    public final ChatRecyclerView recyclerView;

    public ChatHistoryCallback(ChatRecyclerView recyclerView, LocaleReceiverActivity activity) {
        super(activity);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onSuccessBody(JsonObject body) {
        recyclerView.requesting = false;

        if ( JsonUtils.hasNonNullMember(body, "msgs") ) {

            JsonArray msgs = JsonUtils.getJsonArray(body, "msgs");

            List<ChatItem> items = new ArrayList<>();

            if ( msgs.size() != 0 ) {
                for ( JsonElement e : msgs ) {
                    // Every message gets the view's userData as its user object.
                    items.add(new ChatItem(e.getAsJsonObject(), recyclerView.userData));
                }

                ChatAdapter adapter = recyclerView.adapter;
                // New messages go after the ones already held, and then the whole list is redrawn.
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
                return;
            }

        }

        // 더이상 가져올 이력이 없는 상태임
        recyclerView.reachedEnd = true;
    }

    @Override
    public void onFailureBody(JsonObject body) {
        recyclerView.requesting = false;
    }
}
