/*
 * Fills a slide-up sheet with a swipeable series of help images, chosen by a help-type argument
 * and the current app language. onCreateView inflates the help layout into the base sheet's
 * content area and binds views from the base layout's parent. It then picks the intro or tutorial
 * table, copies one language row into the pager adapter, and attaches the adapter. Only the close
 * button is handled; it dismisses the sheet and resets the dismiss listener.
 */
package com.bratalia.pockettrot.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratalia.pocket.lib.dialog.DlgSlideUpBase;
import com.bratalia.pockettrot.R;

import app.ui.ItemListAdapter;
import app.locale.LocaleReceiver;

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator;

// ViewPager2
public class DlgSlideUpHelp extends DlgSlideUpBase implements View.OnClickListener
{
    @BindView(R.id.dlg_help_indicator)
    public CircleIndicator dlg_help_indicator;
    @BindView(R.id.dlg_help_vp)
    public ViewPager2  dlg_help_vp;

    /**
     * Read from the "mHelpType" argument: 0 selects introGuideImages, 1 selects tutorialImages,
     * and any other value leaves the pager empty.
     */
    public int         helpType = 0;
    public String      language;
    public ImagePagerAdapter adapter2;

    /**
     * Rows are indexed by language in loadPagesForLanguage: 0 for Korean, 1 for English, 2 for
     * Japanese. Each row here lists the same seven drawables.
     */
    public static final int[][]  introGuideImages = {
            {
                    R.drawable.img_intro_guide_01,
                    R.drawable.img_intro_guide_02,
                    R.drawable.img_intro_guide_03,
                    R.drawable.img_intro_guide_04,
                    R.drawable.img_intro_guide_05,
                    R.drawable.img_intro_guide_06,
                    R.drawable.img_intro_guide_07,
            },
            {
                    R.drawable.img_intro_guide_01,
                    R.drawable.img_intro_guide_02,
                    R.drawable.img_intro_guide_03,
                    R.drawable.img_intro_guide_04,
                    R.drawable.img_intro_guide_05,
                    R.drawable.img_intro_guide_06,
                    R.drawable.img_intro_guide_07,
            },
            {
                    R.drawable.img_intro_guide_01,
                    R.drawable.img_intro_guide_02,
                    R.drawable.img_intro_guide_03,
                    R.drawable.img_intro_guide_04,
                    R.drawable.img_intro_guide_05,
                    R.drawable.img_intro_guide_06,
                    R.drawable.img_intro_guide_07,
            }
    };

    /**
     * Has the same row layout as introGuideImages, with five pages per language.
     */
    public static final int[][]  tutorialImages = {
            {
                    R.drawable.img_tutorial_01,
                    R.drawable.img_tutorial_02,
                    R.drawable.img_tutorial_03,
                    R.drawable.img_tutorial_04,
                    R.drawable.img_tutorial_05,
            },
            {
                    R.drawable.img_tutorial_01,
                    R.drawable.img_tutorial_02,
                    R.drawable.img_tutorial_03,
                    R.drawable.img_tutorial_04,
                    R.drawable.img_tutorial_05,
            },
            {
                    R.drawable.img_tutorial_01,
                    R.drawable.img_tutorial_02,
                    R.drawable.img_tutorial_03,
                    R.drawable.img_tutorial_04,
                    R.drawable.img_tutorial_05,
            }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        dlg_slideup_content.addView(inflater.inflate(R.layout.dlg_slideup_help, container, false));

        // Binding from the parent of the base layout lets a single bind resolve both the inherited
        // sheet views and the newly added help views.
        ButterKnife.bind(this, (View)dlg_slideup_layout.getParent());

        dlg_slideup_title_img.setImageResource(R.drawable.rect_round_tlr_f5f5f5_18dp);
        dlg_slideup_title.setTextColor(Color.parseColor("#333333"));
        dlg_slideup_close.setImageResource(R.drawable.btn_close);

        adapter2    = new ImagePagerAdapter();

        language    = LocaleReceiver.currentLanguage();
        // getArguments must be non-null here. If the key is missing, the current helpType is kept,
        // which is 0 by default.
        helpType    = getArguments().getInt("mHelpType", helpType);
        if (helpType == 0) {
            loadPagesForLanguage(introGuideImages);
        }else
        if (helpType == 1) {
            loadPagesForLanguage(tutorialImages);
        }

        // The adapter is attached after the pages are loaded, so the initial pages need no change
        // notification.
        dlg_help_vp.setAdapter(adapter2);

        // the content is attached to the base layout, so no own view is returned
        return null;
    }

    @Override
    public void onClick(View v)
    {
        if (v == dlg_slideup_close) {
            dismiss();
            if (dismissListener != null) dismissListener.reset();
        }
    }

    /**
     * Picks one row by case-insensitive language code, so "KO" also matches. Any other language
     * adds no pages and also leaves the indicator's visibility untouched.
     */
    public final void loadPagesForLanguage(int[][] images) {
        if ("ko".equalsIgnoreCase(language)) {
            updatePages(images[0]);
        } else if("en".equalsIgnoreCase(language)) {
            updatePages(images[1]);
        } else if ("ja".equalsIgnoreCase(language)) {
            updatePages(images[2]);
        }
    }

    /**
     * Appends to the adapter's list without clearing it, so a second call would repeat the pages.
     * The indicator is hidden for zero or one page; for example, seven intro pages keep it
     * visible.
     */
    public final void updatePages(int[] images)
    {
        for (int img : images) {
            adapter2.items.add(img);
        }

        if (adapter2.getItemCount() <= 1) dlg_help_indicator.setVisibility(View.GONE);
        else                                dlg_help_indicator.setVisibility(View.VISIBLE);
    }



    /**
     * Serves the collected drawable ids as full-page ImageViews, one per position.
     */
    public class ImagePagerAdapter extends ItemListAdapter<Integer>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            ImageView imageView     = new ImageView(DlgSlideUpHelp.this.getActivity());
            ImageViewHolder holder  = new ImageViewHolder(imageView);

            // ViewPager2 requires each page to fill it, hence MATCH_PARENT on both axes.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position)
        {
            final Integer rsc_id = getItem(position);

            ImageViewHolder holder = (ImageViewHolder)holder_;
            // The holder keeps the drawable id it last showed, and the id is replaced on every
            // rebind as ViewPager2 recycles holders.
            holder.imageResId = rsc_id;

            ImageView img = (ImageView)holder.itemView;
            img.setImageResource(rsc_id);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            public      Integer   imageResId;

            public ImageViewHolder(View view)
            {
                super(view);
                ButterKnife.bind(this, view);

                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v)
            {
                // page taps are ignored
            }
        }
    }
}
