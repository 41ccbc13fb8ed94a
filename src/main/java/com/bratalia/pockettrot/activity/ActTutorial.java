/*
 * First-run tutorial: picks the row of DlgSlideUpHelp.tutorialImages that matches the current
 * language, shows those drawable resources one per page in a ViewPager2, and closes with RESULT_OK
 * when the start button is tapped. The intro flag is cleared as soon as the screen is created.
 */
package com.bratalia.pockettrot.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.dialog.DlgSlideUpHelp;

import com.app.main.activity.LocaleReceiverActivity;
import app.locale.LocaleReceiver;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.util.AppHelper;

/**
 * First-run tutorial, opened by ActIntro while SHARE_IS_INTRO_GUIDE is set: the tutorial pages of
 * the current language (ko, en, ja; others get ko) and a start button. Once shown, the flag is
 * cleared so start-up goes on to the main screen.
 */
public class ActTutorial extends LocaleReceiverActivity implements View.OnClickListener {

    public ViewPager2 act_tutorial_vp;
    public View act_tutorial_start_btn;
    public PageAdapter pageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tutorial);
        act_tutorial_vp = findViewById(R.id.act_tutorial_vp);
        act_tutorial_start_btn = findViewById(R.id.act_tutorial_start_btn);

        String language = LocaleReceiver.currentLanguage();
        // Only en and ja have their own rows; for example, "ja" gives row 2, while "fr" or an
        // empty language gives row 0.
        int row = "en".equalsIgnoreCase(language) ? 1 : "ja".equalsIgnoreCase(language) ? 2 : 0;
        pageAdapter = new PageAdapter();
        for (int img : DlgSlideUpHelp.tutorialImages[row]) {
            pageAdapter.items.add(img);
        }
        act_tutorial_vp.setAdapter(pageAdapter);
        act_tutorial_start_btn.setOnClickListener(this);

        // Cleared in onCreate, not on the start tap, so leaving with back also keeps the tutorial
        // from showing again.
        AppHelper.saveConfigBoolean("SHARE_IS_INTRO_GUIDE", false);
    }

    @Override
    public void onClick(View v) {
        if (v == act_tutorial_start_btn) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Items are drawable resource ids; each page is a full-size ImageView created in code, without
     * a layout file.
     */
    public class PageAdapter extends ItemListAdapter<Integer> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(ActTutorial.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new ItemViewHolder<Integer>(imageView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(getItem(position));
        }
    }
}
