/*
 * Re-runs the shop's artist setup with the artists its group currently holds.
 */
package app.purchase.result;

import com.bratalia.pockettrot.group.shop.FrmIdolShop;

public class ShopProductReloader implements Runnable {
  public final FrmIdolShop shop;

  public ShopProductReloader(FrmIdolShop shop) {
    this.shop = shop;
  }

  @Override
  public void run() {
    shop.initArtist(shop.group.artists);
  }
}
