/*
 * Shows one labelled dashboard figure: the constructor inflates the row layout into this view and
 * binds its child views, bind sets the title and arrow and stores the unit, and setCounts later
 * fills the value and count texts. bind must run before setCounts, because setCounts formats the
 * value with the stored unit.
 */
package com.bratalia.pockettrot.group.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import com.app.main.activity.LocaleReceiverActivity;

public class ArtistHomeField extends RelativeLayout {

    public ArtistHomeField(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout.inflate(context, R.layout.v_artist_home_field, this);
        ButterKnife.bind(this, this);
    }

    /**
     * unit is used as a String.format pattern, so it needs a conversion that accepts an int; a
     * null unit makes setCounts throw.
     */
    public String title;
    public String unit;

    @BindView(R.id.v_artist_home_title_tv)
    public EnhancedTextView v_artist_home_title_tv;
    @BindView(R.id.v_artist_home_value_tv)
    public EnhancedTextView v_artist_home_value_tv;
    @BindView(R.id.v_artist_home_cnt_tv)
    public EnhancedTextView v_artist_home_cnt_tv;
    @BindView(R.id.v_artist_home_arrow)
    public ImageView v_artist_home_arrow;

    public void bind(LocaleReceiverActivity parent, String title, String unit, boolean hasArrow) {
        this.title = title;
        this.unit = unit;
        v_artist_home_title_tv.setText(title);
        v_artist_home_arrow.setVisibility(hasArrow? VISIBLE: GONE);
    }

    public void setCounts(int val, int cnt) {
        v_artist_home_value_tv.setText(String.format(unit, val));
        // The selected state marks a nonzero count: cnt 0 leaves it unselected, and cnt 3 selects
        // it.
        v_artist_home_cnt_tv.setSelected(cnt > 0);
        v_artist_home_cnt_tv.setText(String.valueOf(cnt));
    }
}
