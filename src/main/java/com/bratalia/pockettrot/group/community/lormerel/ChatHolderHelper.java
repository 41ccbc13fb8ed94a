/*
 * Wraps each chat row view in a RecyclerView holder. The six typed holders differ only in the row
 * view class their constructor accepts, and they all keep that row in the shared base holder. All
 * holders are inner classes, so code creating one needs a ChatHolderHelper instance to create it
 * from.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pockettrot.R;

/**
 * View holders of the chat list (ChatAdapter): one per message row kind, each holding the row view
 * that ChatAdapter binds, and one for a message of unknown kind.
 */
public class ChatHolderHelper {

    public class ChatBaseHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same object that the ViewHolder keeps as itemView, typed as ChatMsgBase so
         * binding code can use it without a cast.
         */
        public final ChatMsgBase messageView;

        public ChatBaseHolder(ChatMsgBase messageView) {
            super(messageView);
            this.messageView = messageView;
        }
    }

    /**
     * The constructor's parameter type ties each holder to one row view class, so a text holder
     * cannot be built around an attachment or emoticon view.
     */
    public class ChatMyTextHolder extends ChatBaseHolder {
        public ChatMyTextHolder(ChatMsgView view) {
            super(view);
        }
    }

    public class ChatOtherTextHolder extends ChatBaseHolder {
        public ChatOtherTextHolder(ChatMsgView view) {
            super(view);
        }
    }

    public class ChatMyAttachHolder extends ChatBaseHolder {
        public ChatMyAttachHolder(ChatMsgAttachView view) {
            super(view);
        }
    }

    public class ChatOtherAttachHolder extends ChatBaseHolder {
        public ChatOtherAttachHolder(ChatMsgAttachView view) {
            super(view);
        }
    }

    public class ChatMyEmoticonHolder extends ChatBaseHolder {
        public ChatMyEmoticonHolder(ChatMsgEmoticonView view) {
            super(view);
        }
    }

    public class ChatOtherEmoticonHolder extends ChatBaseHolder {
        public ChatOtherEmoticonHolder(ChatMsgEmoticonView view) {
            super(view);
        }
    }

    /**
     * Does not extend ChatBaseHolder, so code that casts holders to ChatBaseHolder must treat this
     * one separately.
     */
    public class ChatUnknownHolder extends RecyclerView.ViewHolder {
        public final TextView chat_item_unknown_msg;

        public ChatUnknownHolder(View view) {
            super(view);
            // If the view passed in lacks chat_item_unknown_msg, findViewById returns null and
            // this field stays null.
            chat_item_unknown_msg = view.findViewById(R.id.chat_item_unknown_msg);
        }
    }
}
