/*
 * Loads one page of products into the adapter, but ignores a response if the list's last item has
 * changed since the request was made. A non-empty "products" array is appended. An empty one sets
 * the shop's noProducts flag. On failure, the server's "msg" is shown on the shop's owner
 * activity.
 */
package app.purchase.result;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.ui.ItemListAdapter;
import app.util2.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ProductPageCallback extends ApiCallback {
  public final PurchaseState shop;
  public final ItemListAdapter adapter;
  /** The last item when the page was asked for; a page asked for at an older end is dropped. */
  public final Object pageEnd;

  public ProductPageCallback(PurchaseState s, LocaleReceiverActivity a, ItemListAdapter adapter) {
    super(a);
    this.shop = s;
    this.adapter = adapter;
    // Captured in the constructor, so the callback must be built when the request is sent, not
    // reused for a later one.
    this.pageEnd = adapter.getLastItem();
  }

  @Override
  public void onSuccessBody(JsonObject json) {
    // This is a reference comparison. If two requests start from the same end, the first reply
    // appends and the second then sees a new last item and is dropped. With an empty adapter both
    // sides may be null and the reply is kept.
    if (adapter.getLastItem() != pageEnd) return;
    JsonArray newItems = JsonUtils.getJsonArray(json, "products");
    if (newItems.size() > 0) {
      ArrayList<JsonObject> list = new ArrayList<>();
      for (int i = 0; i < newItems.size(); i++) {
        list.add(newItems.get(i).getAsJsonObject());
      }
      adapter.addItems(-1, list);
    } else {
      // Reached only for a current, non-stale reply with no products.
      shop.noProducts = true;
    }
  }

  @Override
  public void onFailureBody(JsonObject obj) {
    shop.owner.showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
