/*
 * Hides the soft keyboard for the shop's activity whenever the pager selects a new page.
 */
package app.purchase.result;

import androidx.viewpager2.widget.ViewPager2;

import com.bratalia.pockettrot.group.shop.FrmIdolShop;

import app.util2.AppUtils;

public class ShopPageChangeListener extends ViewPager2.OnPageChangeCallback {

  public final FrmIdolShop shop;

  public ShopPageChangeListener(FrmIdolShop shop) {
    this.shop = shop;
  }

  @Override
  public void onPageSelected(int position) {
    // The base call runs first; the position itself is not used.
    super.onPageSelected(position);
    // 키보드 내림
    AppUtils.hideKeyboard(shop.getActivity());
  }
}
