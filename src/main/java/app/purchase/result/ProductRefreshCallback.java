/*
 * Applies a product refresh to the adapter only if the adapter's last item is still the one seen
 * when the request started. Otherwise the reply is ignored. Items from "products" are appended,
 * and an empty array sets the shop's noProducts flag. On failure, the server's "msg" is shown on
 * the shop's owner activity.
 */
package app.purchase.result;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.ui.ItemListAdapter;
import app.util2.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ProductRefreshCallback extends ApiCallback {
  public final PurchaseState shop;
  public final ItemListAdapter adapter;
  /** The last item when the page was asked for; a page asked for at an older end is dropped. */
  public final Object pageEnd;

  public ProductRefreshCallback(PurchaseState s, LocaleReceiverActivity a, ItemListAdapter adapter) {
    super(a);
    this.shop = s;
    this.adapter = adapter;
    // Must be taken when the request is issued; a callback created later would compare against the
    // wrong end.
    this.pageEnd = adapter.getLastItem();
  }

  @Override
  public void onSuccessBody(JsonObject json) {
    // Identity check: any append or reset since the request changes the last item and the whole
    // reply is discarded, so no duplicate page is added.
    if (adapter.getLastItem() != pageEnd) return;
    JsonArray newItems = JsonUtils.getJsonArray(json, "products");
    if (newItems.size() > 0) {
      ArrayList<JsonObject> list = new ArrayList<>();
      for (int i = 0; i < newItems.size(); i++) {
        list.add(newItems.get(i).getAsJsonObject());
      }
      adapter.addItems(-1, list);
    } else {
      // A current reply with an empty array marks the end of the products.
      shop.noProducts = true;
    }
  }

  @Override
  public void onFailureBody(JsonObject obj) {
    shop.owner.showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
