/*
 * Receives Firebase Cloud Messaging messages and turns each one into a system notification unless
 * an in-app handler claims it. onMessageReceived reads the title and body from the notification
 * payload and a "urlscheme" value from the data payload, then picks the activity the notification
 * opens. It makes sure the channel exists on Android 8.0 and later, then offers the link to every
 * registered MessageHandler. The static handlers list is shared by all service instances and by
 * callers of removeHandler. A notification is posted only when no handler returned true.
 */
package com.bratalia.pockettrot.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActDeepLink;
import com.bratalia.pockettrot.activity.ActIntro;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

// FCM
public class FCMService extends FirebaseMessagingService {
  // 알림 아이디
  public int notificationId = 100;

  /**
   * Static and shared by every service instance; it can be null until something creates it, and
   * removeHandler creates it as an empty list.
   */
  public static ArrayList<FCMService.MessageHandler> handlers;

  public interface MessageHandler {
    /**
     * Returning true marks the message as dealt with, which suppresses the system notification;
     * link is the raw "urlscheme" value and may be null or empty.
     */
    boolean handle(String link);
  }

  public static void removeHandler(FCMService.MessageHandler handler) {
    // Creating an empty list first means removal never throws on a null list, and handlers is
    // non-null afterwards.
    if(FCMService.handlers == null) {
      FCMService.handlers = new ArrayList();
    }
    FCMService.handlers.remove(handler);
  }

  public static void savePushKey(String value) {
    // CApp.instance must be set before this runs; apply() updates the in-memory preferences at
    // once and writes to disk in the background.
    SharedPreferences preferences = CApp.instance.getSharedPreferences("config_push", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("SHARE_PUSH_KEY", value);
    editor.apply();
  }

  // 메시지 받았을 때,
  @Override
  public void onMessageReceived(RemoteMessage message) {
    String urlScheme = null;
    Map<String, String> data = message.getData();
    if (data != null) {
      urlScheme = data.get("urlscheme");
    }
    RemoteMessage.Notification notification = message.getNotification();
    // A data-only message has no notification payload, so title and body stay null and the
    // notification is built without them.
    String title = notification != null ? notification.getTitle() : null;
    String body = notification != null ? notification.getBody() : null;

    //오레오 버전 이상일 때는 채널이 필요
    NotificationCompat.Builder builder = null;
    builder = new NotificationCompat.Builder(this, this.getString(R.string.default_notification_channel_id));
    // 알림바 icon
    builder.setSmallIcon(R.drawable.ic_launcher);
    builder.setContentTitle(title);
    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    builder.setContentText(body);
    builder.setAutoCancel(true);

    // setting pending intent
    Intent intent;
    if (!TextUtils.isEmpty(urlScheme) && urlScheme.indexOf("pockettrot://") == 0) {
      try {
        intent = new Intent(this, ActDeepLink.class);
        intent.setData(Uri.parse(urlScheme));
      } catch (Exception e) {
        intent = new Intent(this, ActIntro.class);
      }
    } else {
      intent = new Intent(this, ActIntro.class);
    }

    // FLAG_ONE_SHOT lets this pending intent fire only once, FLAG_IMMUTABLE stops its intent from
    // being altered when sent, and request code 0 is shared by every message.
    builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

    int version = Build.VERSION.SDK_INT;
    builder.setSmallIcon(R.drawable.ic_launcher);

    NotificationManager  manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // Channels exist only from API 26; creating one whose id is already registered does not add a
    // second channel.
    if(version >= Build.VERSION_CODES.O){
      // create android channel
      NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
      // create notification channel
      manager.createNotificationChannel(notificationChannel);
    }

    boolean handled = false;
    if(handlers != null) {
      FCMService.MessageHandler handler = null;
      // Every handler is called even after one has returned true, and an exception from one is
      // printed and skipped so the rest still run.
      for (int i=0;i<handlers.size();i++) {
        try {
          handler = handlers.get(i);
          if (handler.handle(urlScheme)) {
            handled = true;
          }
        } catch (Exception e) {
          // handling exception
          e.printStackTrace();
        }
      }
    }
    if(!handled) {
      // Every message uses the same notificationId, so while that value stays unchanged a new
      // notification replaces the one already shown.
      manager.notify(notificationId, builder.build());
    }
  }
}
