/*
 * Writes the saved user data's "mb_point" value, or an empty string when missing, into the shop's
 * heart count text.
 */
package app.purchase.result;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.group.shop.FrmIdolShop;

import app.session.SessionPrefs;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class ShopHeartRefresher implements Runnable {
  public final FrmIdolShop shop;

  public ShopHeartRefresher(FrmIdolShop shop) {
    this.shop = shop;
  }

  @Override
  public void run() {
    // 하트 갯수 새로고침
    JsonObject userData = SessionPrefs.loadUserData(CApp.instance);
    // Reads stored session data, not the network, so it shows whatever was last saved.
    shop.frm_idol_shop_artist_heart_tv.setText(JsonUtils.getString(userData, "mb_point", ""));
  }
}
