/*
 * Rechecks the subscription once the registration screen returns a result.
 */
package com.bratalia.pockettrot.group;

import android.content.Intent;

import app.ui.ResultDispatcher;

public class SuperFanRegResult implements ResultDispatcher.OnResultListener {
    public final SuperFanRegAction action;

    public SuperFanRegResult(SuperFanRegAction action) {
        this.action = action;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent i) {
        // Runs for any result code and passes false, so the dialog is never shown again.
        action.callback.manager.checkSubscription(action.callback.view, false);
    }
}
