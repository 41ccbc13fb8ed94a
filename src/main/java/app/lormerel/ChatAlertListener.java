/*
 * Callbacks for the chat alert dialog: reset() closes the chat screen, while fail() stores
 * "CHAT_ALERT_IS_ACCET" as true in the app config.
 */
package app.lormerel;

import app.dialog.StubCallbacks;
import app.util.AppHelper;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;

public class ChatAlertListener extends StubCallbacks {
    public final ActLormeRel chat;

    public ChatAlertListener(ActLormeRel chat) {
        this.chat = chat;
    }

    @Override
    public void reset() {
        chat.finish();
    }

    @Override
    public void fail() {
        // 안내를 수락한 상태로 저장
        AppHelper.saveConfigBoolean("CHAT_ALERT_IS_ACCET", true);
    }

}
