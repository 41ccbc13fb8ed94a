/*
 * Shows one artist's profile by handing the artist number to an FrmProfileArtist fragment and
 * marking whether it is the member's own artist. When the screen closes, finish() reads the
 * fragment's loaded info and its follow button to return the bookmark state.
 */
package com.bratalia.pockettrot.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.FrmProfileArtist;
import com.bratalia.pockettrot.views.ZoomImageView;
import com.google.gson.JsonObject;

import app.session.SessionPrefs;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

/**
 * An artist's profile, for the artist number in EXTRA_SEQ, with a zoom view for its gallery.
 * Closing it hands back EXTRA_JSON with the artist's "bookmark" state as the member left it.
 */
public class ActProfileArtist extends LocaleReceiverActivity {
    public ZoomImageView act_profile_artist_img;
    public FrmProfileArtist profileFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profile_artist);
        act_profile_artist_img = findViewById(R.id.act_profile_artist_zoom_img);

        int artistNo = getIntent().getIntExtra("EXTRA_SEQ", -1);
        JsonObject ownArtist = JsonUtils.getJsonObject(SessionPrefs.loadUserData(this), "artist_info");
        profileFragment = new FrmProfileArtist();
        profileFragment.artistNo = artistNo;
        // The >= 0 check matters because a missing EXTRA_SEQ and a member without artist_info both
        // yield -1, which would otherwise count as a match.
        profileFragment.isOwner = artistNo >= 0 && artistNo == JsonUtils.getInt(ownArtist, "artist_no", -1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_profile_artist_frame, profileFragment)
                .commit();
    }

    @Override
    public void finish() {
        // No result is set before the fragment has loaded the artist, or when the artist is the
        // member's own. In those cases the caller gets the default cancelled result.
        if (profileFragment.artistInfo != null && !profileFragment.isOwner) {
            JsonObject result = new JsonObject();
            result.addProperty("artist_no", profileFragment.artistNo);
            // The follow button's selected state is the bookmark. For example, a selected button
            // returns {"artist_no":7,"bookmark":"Y"} for artist 7.
            result.addProperty("bookmark", profileFragment.act_profile_artist_setting_home_follow.isSelected() ? "Y" : "N");
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_JSON", result.toString()));
        }
        super.finish();
    }
}
