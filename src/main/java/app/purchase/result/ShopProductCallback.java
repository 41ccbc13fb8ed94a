/*
 * Appends the response's "products" objects to the holder's adapter, redraws it, and shows the
 * list's empty view when the adapter holds no items. On failure, the server's "msg" is shown
 * through the activity of the shop fragment that owns the pager.
 */
package app.purchase.result;

import com.bratalia.pockettrot.group.shop.FrmIdolShop;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class ShopProductCallback extends ApiCallback {
  public final FrmIdolShop.PagerAdapter.ShopProductHolder holder;

  public ShopProductCallback(FrmIdolShop.PagerAdapter.ShopProductHolder holder, LocaleReceiverActivity a) {
    super(a);
    this.holder = holder;
  }

  @Override
  public void onSuccessBody(JsonObject json) {
    holder.adapter.items.addAll(JsonUtils.getJsonObjects(json, "products"));
    holder.adapter.notifyDataSetChanged();
    // Checked after the append, so the empty view shows only when neither earlier items nor this
    // reply added anything.
    holder.frm_community_letter_holder_rv.setShowEmptyView(holder.adapter.getItemCount() <= 0);
  }

  @Override
  public void onFailureBody(JsonObject obj) {
    ((LocaleReceiverActivity) holder.pagerAdapter.shop.getActivity())
        .showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
