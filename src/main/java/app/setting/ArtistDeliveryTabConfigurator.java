package app.setting;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActArtistDelivery;

/**
 * Builds each delivery tab from tab_item, titled by the pager adapter for that position.
 */
public class ArtistDeliveryTabConfigurator implements g.f.a.d.c0.c_2.b {
    public final ActArtistDelivery delivery;

    public ArtistDeliveryTabConfigurator(ActArtistDelivery delivery) {
        this.delivery = delivery;
    }

    @Override
    public void a(TabLayout.g_2 tab, int position) {
        tab.a(R.layout.tab_item);
        // The cast requires tab_item to yield a TextView.
        TextView text = (TextView) tab.e;
        CharSequence title = delivery.pagerAdapter.getPageTitle(position);
        text.setText(title);
    }
}
