package app.purchase.result;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.ui.ItemListAdapter;
import app.util2.JsonUtils;

import g.f.c.n_2;
import g.f.c.t;

import java.util.ArrayList;

public class ProductPageCallback extends ApiCallback {
  public final PurchaseState shop;
  public final ItemListAdapter adapter;

  public ProductPageCallback(PurchaseState s, LocaleReceiverActivity a, ItemListAdapter adapter) {
    super(a);
    this.shop = s;
    this.adapter = adapter;
  }

  @Override
  public void onSuccessBody(t json) {
    n_2 newItems = JsonUtils.getJsonArray(json, "products");
    // Each non-empty "products" page is appended at the adapter's end position. An empty page sets
    // noProducts and leaves the items untouched.
    if (newItems.size() > 0) {
      ArrayList<t> list = new ArrayList<>();
      for (int i = 0; i < newItems.size(); i++) {
        list.add(newItems.m(i).i());
      }
      adapter.addItems(-1, list);
    } else {
      shop.noProducts = true;
    }
  }

  @Override
  public void onFailureBody(t obj) {
    // On failure the owner shows the server's "msg", or an empty message when it is absent.
    shop.owner.showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
