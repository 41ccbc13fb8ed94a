/*
 * Runnable that reloads the saved user data from session preferences and writes its mb_point value
 * into the request screen's heart text view, or blank text when the key is missing. It sets view
 * text, so it must run on the UI thread.
 */
package com.app.main.event.videomessage.request;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.event.videomessage.request.ActRequestVideoMessage;

import app.session.SessionPrefs;
import app.util2.JsonUtils;
import com.google.gson.JsonObject;

public class SetPointTextTask implements Runnable {
    public final ActRequestVideoMessage activity;

    public SetPointTextTask(ActRequestVideoMessage act){
        this.activity = act;
    }

    @Override
    public void run() {
        JsonObject userDataJson = SessionPrefs.loadUserData(CApp.instance);
        activity.act_request_vm_heart_tv.setText(JsonUtils.getString(userDataJson, "mb_point", ""));
    }
}
