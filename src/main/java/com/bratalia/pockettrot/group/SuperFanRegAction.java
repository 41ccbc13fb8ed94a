/*
 * Opens the super-fan registration screen when the sign-up dialog reports fail() and routes its
 * result to SuperFanRegResult.
 */
package com.bratalia.pockettrot.group;

import android.content.Intent;

import com.bratalia.pockettrot.purchase.ActSuperFanReg;

import app.dialog.StubCallbacks;

public class SuperFanRegAction extends StubCallbacks {
    public final PurchaseCheckCallback callback;

    public SuperFanRegAction(PurchaseCheckCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void fail() {
        Intent i = new Intent(callback.manager.activity, ActSuperFanReg.class);
        // Uses request code 40003, and the result reaches SuperFanRegResult, which keeps the chain
        // back to the manager.
        callback.manager.activity.resultDispatcher.startForResult(i, 40003, new SuperFanRegResult(this));
    }
}
