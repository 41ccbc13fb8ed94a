/*
 * Appends each object in the response's "products" array to the adapter. An empty array sets the
 * shop's noProducts flag instead, and the flag is left untouched when items arrive. On failure,
 * the server's "msg" is shown on the shop's owner activity.
 */
package app.purchase.result;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.ui.ItemListAdapter;
import app.util2.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ProductListCallback extends ApiCallback {
  public final PurchaseState shop;
  public final ItemListAdapter adapter;

  public ProductListCallback(PurchaseState s, LocaleReceiverActivity a, ItemListAdapter adapter) {
    super(a);
    this.shop = s;
    this.adapter = adapter;
  }

  @Override
  public void onSuccessBody(JsonObject json) {
    JsonArray newItems = JsonUtils.getJsonArray(json, "products");
    if (newItems.size() > 0) {
      ArrayList<JsonObject> list = new ArrayList<>();
      for (int i = 0; i < newItems.size(); i++) {
        // Gson's getAsJsonObject throws IllegalStateException for a non-object element.
        list.add(newItems.get(i).getAsJsonObject());
      }
      adapter.addItems(-1, list);
    } else {
      shop.noProducts = true;
    }
  }

  @Override
  public void onFailureBody(JsonObject obj) {
    shop.owner.showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
