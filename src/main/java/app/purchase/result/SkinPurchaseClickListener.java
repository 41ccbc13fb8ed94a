/*
 * Dialog callbacks that start a skin purchase: reset does nothing, and fail shows a progress
 * dialog and then posts a purchase of the detail screen's "shop_product_no" (-1 when missing) in
 * the current language. SkinPurchaseCallback handles the reply on the same activity.
 */
package app.purchase.result;

import com.bratalia.pockettrot.group.shop.ActSkinDetail;

import app.dialog.StubCallbacks;
import app.network.ApiClient2;
import app.network.ApiService;
import app.locale.LocaleReceiver;
import app.util2.JsonUtils;

public class SkinPurchaseClickListener extends StubCallbacks {
  public final ActSkinDetail detail;

  @Override
  public void reset() {}

  public SkinPurchaseClickListener(ActSkinDetail detail) {
    this.detail = detail;
  }

  @Override
  public void fail() {
    // The progress dialog appears before the request is sent; the callback base is built with this
    // same activity.
    detail.showProgressDialog();

    // The detail activity is passed twice, once as the screen to update and once as the
    // LocaleReceiverActivity the callback base needs.
    ApiService.ShopService service = ApiClient2.createService(ApiService.ShopService.class);
    // shop_product_no
    service
        .purchaseShopProduct(LocaleReceiver.currentLanguage(), JsonUtils.getInt(detail.productJson, "shop_product_no", -1))
        .enqueue(new SkinPurchaseCallback(detail, detail));
  }
}
