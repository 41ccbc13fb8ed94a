package app.locale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

/**
 * Keeps the device language that every API call sends. LocaleReceiverActivity registers it for
 * ACTION_LOCALE_CHANGED, so a language change in the system settings reaches later requests.
 */
public class LocaleReceiver extends BroadcastReceiver {
    public static String language;

    public static String currentLanguage() {
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            language = Locale.getDefault().getLanguage();
        }
    }
}
