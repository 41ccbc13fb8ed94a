/*
 * Reads the stored user record and puts its "mb_point" value into the letter writer's heart
 * counter, or empty text when the key is missing; it sets a view, so it has to run on the UI
 * thread.
 */
package app.letter;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.activity.letter.ActWriteLetter;

import app.util2.JsonUtils;
import app.session.SessionPrefs;

import com.google.gson.JsonObject;

public class HeartPointUpdater implements Runnable {
    public final ActWriteLetter writeLetter;

    public HeartPointUpdater(ActWriteLetter writeLetter) {
        this.writeLetter = writeLetter;
    }

    @Override
    public void run() {
        JsonObject user = SessionPrefs.loadUserData(CApp.instance);
        String heart = JsonUtils.getString(user, "mb_point", "");
        writeLetter.act_request_vm_heart_tv.setText(heart);
    }
}
