/*
 * Sets the chat screen's heart counter to "mb_point" from the stored user data, or to empty text
 * if it is absent. It touches a view, so it must run on the main thread.
 */
package app.lormerel;

import app.session.SessionPrefs;
import app.util2.JsonUtils;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;

public class ChatHeartUpdater implements Runnable {
    public final ActLormeRel chat;

    public ChatHeartUpdater(ActLormeRel chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        chat.act_main_chat_heart_tv.setText(JsonUtils.getString(SessionPrefs.loadUserData(CApp.instance), "mb_point", ""));
    }
}
