/*
 * Copies the six views of a mailbox page into the matching fields of a MailHolder, looking each
 * one up by id in the given page view and checking it against the field's class. The constructor
 * does all the work at once, so the fields are set as soon as the binding object exists.
 * ButterKnife.bind(this, item) in MailHolder's constructor creates this object, which is why that
 * call must come before the holder reads any of its fields.
 */
package com.bratalia.pockettrot.group.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.butterknife.ButterKnifeUtils;

public class FrmCommunity$ViewPagerAdapter$MailHolder_ViewBinding implements Unbinder {

    /**
     * Each lookup passes the id twice, once to find the view and once to type it, along with a
     * string naming the target field. The outer cast then narrows the result to the field's
     * declared type.
     */
    public FrmCommunity$ViewPagerAdapter$MailHolder_ViewBinding(final FrmCommunity.ViewPagerAdapter.MailHolder target, View view) {

        target.mail_refresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.mail_refresh, "field 'mail_refresh'"), R.id.mail_refresh, "field 'mail_refresh'", SwipeRefreshLayout.class);
        target.mail_rv = (com.bratalia.pockettrot.group.community.MailRV) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.mail_rv, "field 'mail_rv'"), R.id.mail_rv, "field 'mail_rv'", MailRV.class);
        target.mail_empty = (LinearLayout) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.mail_empty, "field 'mail_empty'"), R.id.mail_empty, "field 'mail_empty'", LinearLayout.class);
        target.mail_empty_tv = (com.albenex.just.enhancedview.view.EnhancedTextView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.mail_empty_tv, "field 'mail_empty_tv'"), R.id.mail_empty_tv, "field 'mail_empty_tv'", EnhancedTextView.class);
        target.mail_superfan_about_btn = (com.albenex.just.enhancedview.view.EnhancedTextView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.mail_superfan_about_btn, "field 'mail_superfan_about_btn'"), R.id.mail_superfan_about_btn, "field 'mail_superfan_about_btn'", EnhancedTextView.class);
        target.mail_artist_empty_img = (android.widget.ImageView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.mail_artist_empty_img, "field 'mail_artist_empty_img'"), R.id.mail_artist_empty_img, "field 'mail_artist_empty_img'", ImageView.class);
    }

    /**
     * Nothing is cleared here, so the holder keeps its view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
