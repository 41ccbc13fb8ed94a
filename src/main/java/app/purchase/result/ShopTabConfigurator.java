package app.purchase.result;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.shop.FrmIdolShop;

public class ShopTabConfigurator implements g.f.a.d.c0.c_2.b {
  public final FrmIdolShop shop;

  public ShopTabConfigurator(FrmIdolShop shop) {
    this.shop = shop;
  }

  @Override
  public void a(TabLayout.g_2 tab, int position) {
    tab.a(R.layout.tab_item);
    TextView tabText = (TextView) tab.e;
    // Titles come from pagerAdapter.tabTitles by position, so there must be one entry per page.
    // The tab view must be a TextView.
    tabText.setText(shop.pagerAdapter.tabTitles.get(position));
  }
}
