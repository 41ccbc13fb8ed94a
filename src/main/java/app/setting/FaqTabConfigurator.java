package app.setting;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActFAQ;

/**
 * Builds each FAQ tab from tab_faq_item, titled by the pager adapter's page title.
 */
public class FaqTabConfigurator implements g.f.a.d.c0.c_2.b {
    public final ActFAQ faq;

    public FaqTabConfigurator(ActFAQ faq) {
        this.faq = faq;
    }

    @Override
    public void a(TabLayout.g_2 tab, int position) {
        tab.a(R.layout.tab_faq_item);
        // The cast requires tab_faq_item to yield a TextView.
        TextView text = (TextView) tab.e;
        CharSequence title = faq.pagerAdapter.getPageTitle(position);
        text.setText(title);
    }
}
