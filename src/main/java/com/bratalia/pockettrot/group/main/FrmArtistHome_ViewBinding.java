/*
 * Looks up the fragment's views by id in the inflated layout and assigns them, cast to their
 * expected types, to the fragment's public fields. A missing id or a view of another type makes
 * construction fail, so the layout must provide all nine views with these types before the
 * fragment can use any of them.
 */
package com.bratalia.pockettrot.group.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class FrmArtistHome_ViewBinding implements Unbinder {

    public FrmArtistHome_ViewBinding(FrmArtistHome target, View source) {
        // The title view is required in the layout but not kept on the fragment.
        Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_title, "field 'frm_artist_home_title'"), R.id.frm_artist_home_title, "field 'frm_artist_home_title'", EnhancedTextView.class);
        // The date label is later set to the current month, and the calendar image gets the
        // fragment as its click listener.
        target.frm_artist_home_date = Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_date, "field 'frm_artist_home_date'"), R.id.frm_artist_home_date, "field 'frm_artist_home_date'", EnhancedTextView.class);
        target.frm_artist_home_calendar = Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_calendar, "field 'frm_artist_home_calendar'"), R.id.frm_artist_home_calendar, "field 'frm_artist_home_calendar'", ImageView.class);
        // Each row id must be an ArtistHomeField in the layout, because onCreateView calls bind on
        // these fields right after binding.
        target.frm_artist_home_follow = Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_follow, "field 'frm_artist_home_follow'"), R.id.frm_artist_home_follow, "field 'frm_artist_home_follow'", ArtistHomeField.class);
        target.frm_artist_home_sub = Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_sub, "field 'frm_artist_home_sub'"), R.id.frm_artist_home_sub, "field 'frm_artist_home_sub'", ArtistHomeField.class);
        target.frm_artist_home_feed = Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_feed, "field 'frm_artist_home_feed'"), R.id.frm_artist_home_feed, "field 'frm_artist_home_feed'", ArtistHomeField.class);
        target.frm_artist_home_mail = Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_mail, "field 'frm_artist_home_mail'"), R.id.frm_artist_home_mail, "field 'frm_artist_home_mail'", ArtistHomeField.class);
        target.frm_artist_home_letter = Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_letter, "field 'frm_artist_home_letter'"), R.id.frm_artist_home_letter, "field 'frm_artist_home_letter'", ArtistHomeField.class);
        target.frm_artist_home_videomsg = Utils.castView(Utils.findRequiredView(source, R.id.frm_artist_home_videomsg, "field 'frm_artist_home_videomsg'"), R.id.frm_artist_home_videomsg, "field 'frm_artist_home_videomsg'", ArtistHomeField.class);
    }

    @Override
    public void unbind() {
    }
}
