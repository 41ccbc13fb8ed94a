/*
 * Builds the FAQ screen from the response. Each category in "faqs" becomes a list of question and
 * answer items in faq.faqItems, then a new pager adapter gets one title per category, and the tab
 * layout is bound to the pager with FaqTabConfigurator.
 */
package app.setting;

import com.bratalia.pockettrot.activity.setting.ActFAQ;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class FaqLoadCallback extends ApiCallback {
    public final ActFAQ faq;

    public FaqLoadCallback(ActFAQ faq, LocaleReceiverActivity activity) {
        super(activity);
        this.faq = faq;
    }

    @Override
    public void onFailureBody(JsonObject data) {
        faq.showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
    }

    @Override
    public void onSuccessBody(JsonObject data) {
        ArrayList<NoticeItem> items;
        JsonArray faqs = JsonUtils.getJsonArray(data, "faqs");
        JsonObject category;
        JsonArray contents;
        String key;
        for (int i = 0;i < faqs.size();i++) {
            category = faqs.get(i).getAsJsonObject();
            key = JsonUtils.getString(category, "category", "");
            items = new ArrayList<>();
            // The list goes into the map before it is filled. A category name seen twice replaces
            // the earlier list, and the map isn't cleared first, so keys from an earlier load
            // stay.
            faq.faqItems.put(key, items);
            contents = JsonUtils.getJsonArray(category, "content");
            for (int j = 0; j < contents.size();j++) {
                JsonObject content = contents.get(j).getAsJsonObject();
                // Each item keeps its category plus the "q" and "a" texts, which are empty when
                // absent.
                NoticeItem faqItem = new NoticeItem(key, JsonUtils.getString(content, "q", ""), JsonUtils.getString(content, "a", ""));
                items.add(faqItem);
            }
        }
        // 카테고리별 탭 구성
        faq.pagerAdapter = faq.new FaqPagerAdapter();
        // Tab order is the iteration order of faq.faqItems' keys.
        for (String title : faq.faqItems.keySet()) {
            faq.faqItems.get(title);
            faq.pagerAdapter.titles.add(title);
        }
        faq.act_setting_faq_viewpager.setAdapter(faq.pagerAdapter);
        new TabLayoutMediator(faq.act_setting_faq_tablayout, faq.act_setting_faq_viewpager, new FaqTabConfigurator(faq)).attach();
    }
}
