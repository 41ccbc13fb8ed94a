/*
 * Gives each tab the tab_item layout and sets its text to the pager adapter's title at the same
 * position.
 */
package app.purchase.result;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.shop.FrmIdolShop;

public class ShopTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
  public final FrmIdolShop shop;

  public ShopTabConfigurator(FrmIdolShop shop) {
    this.shop = shop;
  }

  @Override
  public void onConfigureTab(TabLayout.Tab tab, int position) {
    tab.setCustomView(R.layout.tab_item);
    // The cast assumes tab_item's root view is a TextView.
    TextView tabText = (TextView) tab.getCustomView();
    // tabTitles needs an entry for every tab position.
    tabText.setText(shop.pagerAdapter.tabTitles.get(position));
  }
}
