/*
 * Shows the terms of service and the privacy policy as two tabs over one text view. Selecting a
 * tab clears the text and fetches that document by its content name in the current language. A
 * reply is shown only if its tab is still selected.
 */
package com.bratalia.pockettrot.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.bratalia.pockettrot.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import app.locale.LocaleReceiver;
import app.media.ActionBarHolder;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

/**
 * Terms and policies: one tab per document, each fetched from the server by its content name.
 */
public class ActTerm extends LocaleReceiverActivity implements TabLayout.OnTabSelectedListener {
    /** Content names in tab order: terms of service, then privacy policy. */
    public static final String[] CONTENT_NAMES = {"term", "privacy"};

    public TabLayout act_setting_term_tablayout;
    public TextView act_setting_term_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_term);
        new ActionBarHolder(this).setTitleRes(R.string.term_title);
        act_setting_term_tablayout = findViewById(R.id.act_setting_term_tablayout);
        act_setting_term_content = findViewById(R.id.act_setting_term_content);

        act_setting_term_tablayout.addTab(act_setting_term_tablayout.newTab().setText(R.string.term_service));
        act_setting_term_tablayout.addTab(act_setting_term_tablayout.newTab().setText(R.string.term_privacy));
        act_setting_term_tablayout.addOnTabSelectedListener(this);
        // The first tab is selected on start without firing the listener, so the first document is
        // loaded here.
        loadContent(0);
    }

    public void loadContent(int index) {
        // Clears the previous document so it is not shown while the next one loads.
        act_setting_term_content.setText("");
        ApiClient2.createService(ApiService.MemberService.class)
                .getContent(LocaleReceiver.currentLanguage(), CONTENT_NAMES[index])
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        // A late answer for a tab no longer shown is dropped.
                        if (act_setting_term_tablayout.getSelectedTabPosition() == index) {
                            act_setting_term_content.setText(JsonUtils.getString(json, "content", ""));
                        }
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        showMessageDialog(JsonUtils.getString(json, "msg", ""), "network_popup");
                    }
                });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position matches CONTENT_NAMES, because the tabs were added in that order.
        loadContent(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
