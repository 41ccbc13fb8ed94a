/*
 * Shows a chat as a RecyclerView list of ChatItem objects. getItemViewType picks one of six view
 * types from whether the sender is the signed-in user and whether the message has an attachment,
 * with or without a type. onCreateViewHolder builds the matching ChatHolderHelper holder.
 * onBindViewHolder looks at the next item to tell each message view whether it ends a day and
 * whether the next message has the same writer.
 */
package app.lormerel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.session.SessionPrefs;
import app.util.AppHelper;
import app.util2.JsonUtils;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.community.lormerel.ChatHolderHelper;
import com.bratalia.pockettrot.group.community.lormerel.ChatMsgAttachView;
import com.bratalia.pockettrot.group.community.lormerel.ChatMsgEmoticonView;
import com.bratalia.pockettrot.group.community.lormerel.ChatMsgView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Items are shown in list order. Callers such as ChatHistoryCallback add to this list directly
     * and must notify the adapter themselves.
     */
    public List<ChatItem> items;

    public ChatHolderHelper holderHelper = new ChatHolderHelper();

    public ChatAdapter(Context context, JsonObject userData) {
        this.context = context;
        this.items = new ArrayList<ChatItem>();
    }

    /**
     * Returns the "msg_no" of the item at index 0, -1 when that message has none, and null when
     * the list is empty.
     */
    public Integer firstMsgNo() {
        if ( items.size() > 0 ) {
            return JsonUtils.getInt(items.get(0).msg, "msg_no", -1);
        }else{
            return null;
        }
    }

    public ChatItem getItem(int i) {
        return items.get(i);
    }

    /**
     * Expects a non-empty list, since getItem(0) throws on an empty one. Only an item whose
     * viewType is 0 or above is removed, and ChatItem starts at -1, so the item is kept unless its
     * viewType was set.
     */
    public void removeFirstItem() {
        boolean removableItem = (getItem(0).viewType >= 0) ? true : false;
        if (removableItem) {
            items.remove(0);
            notifyItemRemoved(0);
        }
    }

    @Override
    public int getItemViewType(int position) {

        ChatItem item = items.get(position);

        // is my message?
        boolean isMine = item.getMbNo() == SessionPrefs.getUserSeq(CApp.instance);

        int viewType = 1;

        // something attached?
        if ( TextUtils.isEmpty(item.getAttachmentUrl()) ) {
            if ( !isMine ) {
                viewType = 2;
            }
        } else if ( !TextUtils.isEmpty(JsonUtils.getString(item.msg, "type", "")) ) {
            viewType = isMine ? 5 : 6;
        } else {
            viewType = isMine ? 3 : 4;
        }

        // 1: my text, 2: others' text, 3: my attachment, 4: others' attachment, 5: my emoticon, 6: others' emoticon
        return viewType ;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if ( viewType == 1 ) {
            holder = holderHelper.new ChatMyTextHolder(new ChatMsgView(parent.getContext(), this));
        } else if ( viewType == 2 ) {
            holder = holderHelper.new ChatOtherTextHolder(new ChatMsgView(parent.getContext(), this));
        } else if ( viewType == 3 ) {
            holder = holderHelper.new ChatMyAttachHolder(new ChatMsgAttachView(parent.getContext()));
        } else if ( viewType == 4 ) {
            holder = holderHelper.new ChatOtherAttachHolder(new ChatMsgAttachView(parent.getContext()));
        } else if ( viewType == 5 ) {
            holder = holderHelper.new ChatMyEmoticonHolder(new ChatMsgEmoticonView(parent.getContext()));
        } else if ( viewType == 6 ) {
            holder = holderHelper.new ChatOtherEmoticonHolder(new ChatMsgEmoticonView(parent.getContext()));
        } else {
            // Any view type other than 1 to 6 gets the chat_unknown layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_unknown, parent, false);
            holder = holderHelper.new ChatUnknownHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatItem chatItem = items.get(position);

        int chatSize = getItemCount();

        boolean lastItemInDay = true;
        boolean sameWriter = false;

        if ( position < chatSize-1 ) {
            ChatItem nextItem = getItem(position+1);
            boolean otherDay = false;
            // Both dates are parsed as "yyyy-MM-dd HH:mm:ss" and reformatted as yyyyMMdd, so only
            // the calendar day counts. For example, 23:59:00 and 00:01:00 the next day differ,
            // while 08:00 and 22:00 on one day match. An empty date on this item leaves otherDay
            // false.
            if ( !TextUtils.isEmpty(chatItem.getRegDate()) ) {
                String regDate = chatItem.getRegDate();
                String nextRegDate = nextItem.getRegDate();
                String dateFormat = "yyyy-MM-dd HH:mm:ss";
                long regTime = AppHelper.parseDateToMillis(regDate, dateFormat);
                long nextRegTime = AppHelper.parseDateToMillis(nextRegDate, dateFormat);

                // 다음 아이템의 날짜와 다른 경우
                String pattern = "yyyyMMdd";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                String d = sdf.format(regTime);
                String nextD = sdf.format(nextRegTime);

                otherDay = !d.equals(nextD);
            }

            // Within one day the view gets lastItemInDay false, and sameWriter true when both
            // messages share "mb_no". Across days both flags keep their defaults of true and
            // false.
            if ( !otherDay ) {
                sameWriter = nextItem != null && chatItem.getMbNo() == nextItem.getMbNo();
                lastItemInDay = false;
            }
        } else {
            // Reached only for the last position, where this comparison is true.
            lastItemInDay = position == getItemCount() - 1;
        }

        // Holders of view type 999 are the unknown holder, which shows the message number and raw
        // JSON instead of a bound message view.
        if (holder.getItemViewType() != 999) {
            ChatHolderHelper.ChatBaseHolder itemHolder = (ChatHolderHelper.ChatBaseHolder) holder;
            itemHolder.messageView.bind(context, chatItem, lastItemInDay, sameWriter);
        } else {
            ChatHolderHelper.ChatUnknownHolder unknownHolder = (ChatHolderHelper.ChatUnknownHolder) holder;
            StringBuilder builder = new StringBuilder()
                    .append("Message Id : " + chatItem.getMsgNo() + "\n")
                    .append("data : " + chatItem.toString() + "\n");
            unknownHolder.chat_item_unknown_msg.setText(builder);
        }
    }

}
