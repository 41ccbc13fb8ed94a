/*
 * Builds the artist dashboard screen: onCreateView inflates the layout, binds the views, gives
 * each of six ArtistHomeField rows its title and unit, shows the current month and requests the
 * dashboard for that month and the current language. The response goes to ArtistHomeCallback,
 * which receives this fragment, so the rows and currentDate are reachable through its public
 * fields. The fragment also registers itself as the click listener of the calendar image.
 */
package com.bratalia.pockettrot.group.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.ActGroup;

import app.util.AppHelper;
import app.ui.HelperFragment;
import app.locale.LocaleReceiver;
import app.main.home.ArtistHomeCallback;
import app.network.ApiClient2;
import app.network.ApiService.MainService;
import com.app.main.activity.LocaleReceiverActivity;

public class FrmArtistHome extends HelperFragment implements View.OnClickListener {
    public ActGroup activity;

    @BindView(R.id.frm_artist_home_date)
    public EnhancedTextView frm_artist_home_date;
    @BindView(R.id.frm_artist_home_follow)
    public ArtistHomeField frm_artist_home_follow;
    @BindView(R.id.frm_artist_home_sub)
    public ArtistHomeField frm_artist_home_sub;
    @BindView(R.id.frm_artist_home_feed)
    public ArtistHomeField frm_artist_home_feed;
    @BindView(R.id.frm_artist_home_mail)
    public ArtistHomeField frm_artist_home_mail;
    @BindView(R.id.frm_artist_home_letter)
    public ArtistHomeField frm_artist_home_letter;
    @BindView(R.id.frm_artist_home_calendar)
    public ImageView frm_artist_home_calendar;
    @BindView(R.id.frm_artist_home_videomsg)
    public ArtistHomeField frm_artist_home_videomsg;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The cast throws ClassCastException if the host activity is not an ActGroup, and the
        // casts to LocaleReceiverActivity below likewise require the host to be one.
        activity = (ActGroup) getActivity();

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        cachedView = layoutInflater.inflate(R.layout.frm_artist_home, viewGroup, false);
        ButterKnife.bind(this, cachedView);

        // No row gets an arrow, and each unit string becomes the format pattern for the int value
        // later passed to setCounts.
        frm_artist_home_follow.bind((LocaleReceiverActivity) getActivity(), getString(R.string.cnt_follow), getString(R.string.cnt_person), false);
        frm_artist_home_sub.bind((LocaleReceiverActivity) getActivity(), getString(R.string.cnt_sub), getString(R.string.cnt_person), false);
        frm_artist_home_feed.bind((LocaleReceiverActivity) getActivity(), getString(R.string.cnt_feed), getString(R.string.cnt_pieces), false);
        frm_artist_home_mail.bind((LocaleReceiverActivity) getActivity(), getString(R.string.cnt_mail), getString(R.string.cnt_case), false);
        frm_artist_home_letter.bind((LocaleReceiverActivity) getActivity(), getString(R.string.cnt_letter), getString(R.string.cnt_person), false);
        frm_artist_home_videomsg.bind((LocaleReceiverActivity) getActivity(), getString(R.string.cnt_video_msg), getString(R.string.cnt_person), false);

        String SDATEFMT = "yyyy-MM";
        // The request and the label both use the yyyy-MM pattern, so the shown month matches the
        // requested one.
        currentDate= AppHelper.formatCurrentDate(SDATEFMT);
        frm_artist_home_date.setText(AppHelper.formatCurrentDate(SDATEFMT));

        // The request is sent asynchronously after all six rows are bound, so each row already has
        // its unit when ArtistHomeCallback receives the response.
        ApiClient2.createService(MainService.class)
                .getArtistDashboard(LocaleReceiver.currentLanguage(), currentDate)
                .enqueue(new ArtistHomeCallback(this, (LocaleReceiverActivity) getActivity()));

        frm_artist_home_calendar.setOnClickListener(this);

        return cachedView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Month of the dashboard request, set in onCreateView before the request is sent.
     */
    public String currentDate;
}
