/*
 * Appends each object in the response's "emoticons" array to the adapter, then sets the shop's
 * noProducts flag after every success, whether or not items were added. On failure, shows the
 * server's "msg" on the shop's owner activity.
 */
package app.purchase.result;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.ui.ItemListAdapter;
import app.util2.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class EmoticonListCallback extends ApiCallback {
  public final PurchaseState shop;
  public final ItemListAdapter adapter;

  public EmoticonListCallback(PurchaseState s, LocaleReceiverActivity a, ItemListAdapter adapter) {
    super(a);
    this.shop = s;
    this.adapter = adapter;
  }

  @Override
  public void onSuccessBody(JsonObject json) {
    JsonArray newItems = JsonUtils.getJsonArray(json, "emoticons");
    if (newItems.size() > 0) {
      ArrayList<JsonObject> list = new ArrayList<>();
      for (int i = 0; i < newItems.size(); i++) {
        // Gson's getAsJsonObject throws IllegalStateException if an element is not a JSON object.
        list.add(newItems.get(i).getAsJsonObject());
      }
      adapter.addItems(-1, list);
    }
    shop.noProducts = true;
  }

  @Override
  public void onFailureBody(JsonObject obj) {
    shop.owner.showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
