/*
 * Gives each FAQ tab the tab_faq_item layout and sets its text to the FAQ pager adapter's title
 * for that position.
 */
package app.setting;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActFAQ;

public class FaqTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ActFAQ faq;

    public FaqTabConfigurator(ActFAQ faq) {
        this.faq = faq;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.tab_faq_item);
        // The cast only works if tab_faq_item's root view is a TextView, and faq.pagerAdapter has
        // to be set before the mediator attaches.
        TextView text = (TextView) tab.getCustomView();
        CharSequence title = faq.pagerAdapter.getPageTitle(position);
        text.setText(title);
    }
}
