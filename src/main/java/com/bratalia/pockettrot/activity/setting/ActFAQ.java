/*
 * Loads the FAQ from the server in the current language and shows it as tabs over a ViewPager2.
 * Each category becomes one page, holding a list of questions. The adapter's titles list names the
 * pages, and each title is the key of that page's questions in faqItems, so both must be filled
 * from the same response. The load callback receives this activity.
 */
package com.bratalia.pockettrot.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.google.android.material.tabs.TabLayout;

import app.locale.LocaleReceiver;
import app.media.ActionBarHolder;
import app.network.ApiClient2;
import app.network.ApiService;
import app.setting.FaqLoadCallback;
import app.setting.NoticeItem;
import app.ui.ItemListAdapter;
import com.app.main.activity.LocaleReceiverActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Frequently asked questions, one tab per category in the order the server sends them. A tap on
 * a question shows or hides its answer.
 */
public class ActFAQ extends LocaleReceiverActivity {
    public TabLayout act_setting_faq_tablayout;
    public ViewPager2 act_setting_faq_viewpager;

    /** Questions by category, kept in the server's order so the tabs follow it. */
    public LinkedHashMap<String, ArrayList<NoticeItem>> faqItems = new LinkedHashMap<>();
    public FaqPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_faq);
        new ActionBarHolder(this).setTitleRes(R.string.faq_title);
        act_setting_faq_tablayout = findViewById(R.id.act_setting_faq_tablayout);
        act_setting_faq_viewpager = findViewById(R.id.act_setting_faq_viewpager);

        ApiClient2.createService(ApiService.CommonService.class)
                .getFaq(LocaleReceiver.currentLanguage())
                .enqueue(new FaqLoadCallback(this, this));
    }

    /** One page per category title, each a list of that category's questions. */
    public class FaqPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Page titles in page order. Each one must be a key in faqItems, because onBindViewHolder
         * looks the questions up by it.
         */
        public ArrayList<String> titles = new ArrayList<>();

        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every page is a bare list set to fill the pager, as ViewPager2 pages require.
            RVBase list = new RVBase(parent.getContext());
            list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(list) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind builds a fresh question adapter from the category's current list.
            QuestionAdapter adapter = new QuestionAdapter();
            adapter.items.addAll(faqItems.get(titles.get(position)));
            ((RVBase) holder.itemView).setAdapter(adapter);
        }
    }

    public class QuestionAdapter extends ItemListAdapter<NoticeItem> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_setting_faq_item, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NoticeItem item = getItem(position);
            TextView question = holder.itemView.findViewById(R.id.act_setting_faq_item_q);
            TextView answer = holder.itemView.findViewById(R.id.act_setting_faq_item_a);
            question.setText(item.q);
            answer.setText(item.a);
            // Every bind starts the row collapsed, so a recycled row never keeps another
            // question's open answer.
            answer.setVisibility(View.GONE);
            // A tap on the row flips the answer between shown and hidden.
            holder.itemView.setOnClickListener(v -> answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        }
    }
}
