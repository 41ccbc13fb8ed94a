/*
 * On success, shows the skin-applied message and then reloads the artist list on the selecting
 * activity. On failure, shows the server's "msg" in a network dialog.
 */
package app.purchase.result;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.shop.ActSelectSkinArtist;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class SkinApplyCallback extends ApiCallback {
  public final ActSelectSkinArtist artist;

  public SkinApplyCallback(ActSelectSkinArtist activity, LocaleReceiverActivity a) {
    super(a);
    this.artist = activity;
  }

  @Override
  public void onSuccessBody(JsonObject obj) {
    artist.showMessageResource(R.string.shop_skin_apply_success, "success_popup");
    // The reload follows the success message so the list is fetched again after the server has
    // accepted the change.
    artist.loadArtists();
  }

  @Override
  public void onFailureBody(JsonObject obj) {
    artist.showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
