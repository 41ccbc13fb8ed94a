/*
 * Looks up each child view of an ArtistHomeField by id in a source view and stores it, cast, into
 * the matching public field of the target. findRequiredView fails when an id is absent, and
 * castView fails when the view is not of the named type, so the layout must hold all four views
 * with these types.
 */
package com.bratalia.pockettrot.group.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class ArtistHomeField_ViewBinding implements Unbinder {

    /**
     * The quoted field names only label the error raised for a missing or mistyped view.
     */
    public ArtistHomeField_ViewBinding(ArtistHomeField target, View source) {
        target.v_artist_home_title_tv = Utils.castView(Utils.findRequiredView(source, R.id.v_artist_home_title_tv, "field 'v_artist_home_title_tv'"), R.id.v_artist_home_title_tv, "field 'v_artist_home_title_tv'", EnhancedTextView.class);
        target.v_artist_home_value_tv = Utils.castView(Utils.findRequiredView(source, R.id.v_artist_home_value_tv, "field 'v_artist_home_value_tv'"), R.id.v_artist_home_value_tv, "field 'v_artist_home_value_tv'", EnhancedTextView.class);
        target.v_artist_home_cnt_tv = Utils.castView(Utils.findRequiredView(source, R.id.v_artist_home_cnt_tv, "field 'v_artist_home_cnt_tv'"), R.id.v_artist_home_cnt_tv, "field 'v_artist_home_cnt_tv'", EnhancedTextView.class);
        target.v_artist_home_arrow = Utils.castView(Utils.findRequiredView(source, R.id.v_artist_home_arrow, "field 'v_artist_home_arrow'"), R.id.v_artist_home_arrow, "field 'v_artist_home_arrow'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
