/*
 * Gives each artist-delivery tab the tab_item layout and sets its text to the pager adapter's
 * title for that position.
 */
package app.setting;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActArtistDelivery;

public class ArtistDeliveryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ActArtistDelivery delivery;

    public ArtistDeliveryTabConfigurator(ActArtistDelivery delivery) {
        this.delivery = delivery;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.tab_item);
        // The cast only works if tab_item's root view is a TextView; delivery.pagerAdapter must
        // already be set when the mediator calls this.
        TextView text = (TextView) tab.getCustomView();
        CharSequence title = delivery.pagerAdapter.getPageTitle(position);
        text.setText(title);
    }
}
