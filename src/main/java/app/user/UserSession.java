/*
 * Keeps the signed-in user on the device. API keys and user JSON go into the login store through
 * AppHelper, and the user number goes into the config_login SharedPreferences. A session counts as
 * logged in while SHARE_USER_KEY is non-empty; saveTokens fills it and clearUserSession blanks it.
 * refreshUserInfo asks the server through MemberService.isLoggedIn and either saves the returned
 * user or clears the session, then runs the callback either way.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratalia.pockettrot.CApp;

import com.google.gson.JsonObject;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.session.SessionPrefs;
import app.util.AppHelper;
import app.util2.JsonUtils;

public class UserSession extends SessionPrefs {
  public static final int DEFAULT_USER_SEQ = 0;

  public static void clearUserSession(Context c) {
    AppHelper.saveLoginString(c, "SHARE_USER_KEY", "");
    AppHelper.saveLoginString(c, "SHARE_USER_SECRET_KEY", "");
    AppHelper.saveLoginString(c, "SHARE_USER_DATA_JSON", "");
    SharedPreferences.Editor editor = c.getSharedPreferences("config_login", Context.MODE_PRIVATE).edit();
    // -1 marks no user, the same value saveUserInfo stores when mb_no is missing.
    editor.putInt("SHARE_USER_SEQ", -1);
    editor.apply();
  }

  public static void saveUserInfo(JsonObject userObj) {
    boolean isProductServer = AppHelper.getConfigBoolean("SHARE_IS_PRODUCT_SERVER", true);
    // Mutates the caller's object, so the server flag ends up inside the stored user JSON.
    userObj.addProperty("isProductServer", isProductServer);
    int seq = JsonUtils.getInt(userObj, "mb_no", -1);
    CApp.instance.getSharedPreferences("config_login", Context.MODE_PRIVATE)
        .edit()
        .putInt("SHARE_USER_SEQ", seq)
        .apply();
    AppHelper.saveLoginString(CApp.instance, "SHARE_USER_DATA_JSON", userObj.toString());
  }

  public static boolean isLoggedIn(Context c) {
    return !TextUtils.isEmpty(AppHelper.getLoginString(c, "SHARE_USER_KEY", ""));
  }

  public static void refreshUserInfo(LocaleReceiverActivity activity, Runnable onDone) {
    ApiService.MemberService service = ApiClient2.createService(ApiService.MemberService.class);
    service.isLoggedIn(LocaleReceiver.currentLanguage()).enqueue(new ApiCallback(activity) {
      @Override
      public void onSuccessBody(JsonObject result) {
        JsonObject userObj = JsonUtils.getJsonObject(result, "me");
        saveUserInfo(userObj);
        onDone.run();
      }

      @Override
      public void onFailureBody(JsonObject body) {
        // A failed check is treated as logged out; onDone runs on both paths so callers can
        // continue.
        clearUserSession(CApp.instance);
        onDone.run();
      }
    });
  }

  public static void saveTokens(Context c, JsonObject userObj) {
    String userKey = JsonUtils.getString(userObj, "api_key", "");
    String userSecret = JsonUtils.getString(userObj, "api_secret", "");
    String refreshToken = JsonUtils.getString(userObj, "refresh_token", "");
    // An empty api_key makes isLoggedIn return false afterwards.
    AppHelper.saveLoginString(c, "SHARE_USER_KEY", userKey);
    AppHelper.saveLoginString(c, "SHARE_USER_SECRET_KEY", userSecret);
    AppHelper.saveLoginString(c, "SHARE_USER_REFRESH_TOKEN", refreshToken);
  }
}
