/*
 * Activity base that listens for system locale changes while the activity is alive. onStart
 * registers a LocaleReceiver for ACTION_LOCALE_CHANGED, onDestroy unregisters it, and getGlide
 * exposes the base class's image request manager.
 */
package com.app.main.activity;

import android.content.Intent;
import android.content.IntentFilter;

import app.ui.BaseActivity;
import com.bumptech.glide.RequestManager;
import app.locale.LocaleReceiver;

public class LocaleReceiverActivity extends BaseActivity {
    public LocaleReceiver localeReceiver;

    public RequestManager getGlide() {
        return getRequestManager();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ( localeReceiver != null ){
            unregisterReceiver(localeReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check stops each later onStart, such as a return from the background, from
        // registering a second receiver.
        if ( localeReceiver == null ){
            localeReceiver   = new LocaleReceiver();
            IntentFilter filter  = new IntentFilter();
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);

            registerReceiver(localeReceiver, filter);
        }
    }


}
