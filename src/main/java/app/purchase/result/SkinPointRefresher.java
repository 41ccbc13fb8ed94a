/*
 * Writes the saved user data's "mb_point" value, or an empty string when missing, onto the skin
 * detail screen's point button; it reads stored session data, not the network.
 */
package app.purchase.result;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.group.shop.ActSkinDetail;

import app.session.SessionPrefs;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class SkinPointRefresher implements Runnable {
  public final ActSkinDetail detail;

  public SkinPointRefresher(ActSkinDetail detail) {
    this.detail = detail;
  }

  @Override
  public void run() {
    JsonObject userData = SessionPrefs.loadUserData(CApp.instance);
    detail.act_skin_detail_point_btn.setText(JsonUtils.getString(userData, "mb_point", ""));
  }
}
