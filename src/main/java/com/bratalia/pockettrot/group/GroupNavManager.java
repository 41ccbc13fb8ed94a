/*
 * Drives a right-side navigation drawer that switches the feed shown by an FrmIdolFeed. The
 * constructor binds the drawer's views into the annotated fields, locks the drawer closed and
 * registers this object as the click listener. A click either expands or collapses the normal
 * group, picks a normal entry, or, for the super title, asks the server for subscriptions through
 * PurchaseCheckCallback. selectNavItem moves a dot marker next to the chosen item and is shared
 * with that callback. idolFeed is assigned from outside and may be null; feed calls are skipped
 * while it is.
 */
package com.bratalia.pockettrot.group;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.feed.FrmIdolFeed;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.ApiService.PurchaseService;
import app.util2.AppUtils;

public class GroupNavManager implements View.OnClickListener {
    public ActGroup activity;
    public DrawerLayout drawer;
    public FrmIdolFeed idolFeed;

    @BindView(R.id.act_group_feed_nav_close_btn)
    public ImageView act_group_feed_nav_close_btn;
    @BindView(R.id.act_group_feed_nav_normal_title)
    public EnhancedTextView act_group_feed_nav_normal_title;
    @BindView(R.id.act_group_feed_nav_normal_all_btn)
    public EnhancedTextView act_group_feed_nav_normal_all_btn;
    @BindView(R.id.act_group_feed_nav_normal_artist_btn)
    public EnhancedTextView act_group_feed_nav_normal_artist_btn;
    @BindView(R.id.act_group_feed_nav_normal_my_btn)
    public EnhancedTextView act_group_feed_nav_normal_my_btn;
    @BindView(R.id.act_group_feed_nav_normal_notice_btn)
    public EnhancedTextView act_group_feed_nav_normal_notice_btn;
    @BindView(R.id.act_group_feed_nav_super_title)
    public ImageView act_group_feed_nav_super_title;
    @BindView(R.id.act_group_feed_nav_select_dot)
    public ImageView act_group_feed_nav_select_dot;


    /**
     * The item currently marked by the dot, or null when nothing is selected; selectNavItem reads
     * it to undo the previous item's layout changes.
     */
    public View selectedNavView = null;

    public GroupNavManager(ActGroup activity, DrawerLayout drawer){
        this.activity = activity;
        this.drawer = drawer;

        // Must run before the listener calls below, because until binding the annotated fields are
        // still null.
        ButterKnife.bind(this, drawer);
        // Locked closed, the user cannot swipe the drawer open, so it opens only when code opens
        // it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The toolbar argument is null, so no hamburger icon is attached; the overridden
        // onDrawerClosed just defers to the base class.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                activity, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        toggle.syncState();

        act_group_feed_nav_close_btn.setOnClickListener(this);
        
        act_group_feed_nav_normal_title.setOnClickListener(this);
        act_group_feed_nav_normal_all_btn.setOnClickListener(this);
        act_group_feed_nav_normal_artist_btn.setOnClickListener(this);
        act_group_feed_nav_normal_my_btn.setOnClickListener(this);
        act_group_feed_nav_normal_notice_btn.setOnClickListener(this);
        act_group_feed_nav_super_title.setOnClickListener(this);
    }


    /**
     * Undoes the old selection before applying the new one. Example: with All selected, tapping
     * Artist gives All its 12dp left margin back, sets Artist's margin to 0 and attaches the dot
     * to Artist. Tapping Artist again then clears the selection and hides the dot.
     */
    public final void selectNavItem(View view){
        ConstraintLayout.LayoutParams params;
        if(selectedNavView != null) {
            params = (ConstraintLayout.LayoutParams) selectedNavView.getLayoutParams();
            params.endToStart = ConstraintLayout.LayoutParams.UNSET;

            // The super title gets no margin restored, so its own margin stays as it was.
            if(selectedNavView != act_group_feed_nav_super_title){
                params.leftMargin = AppUtils.dpToPx(12.0F);
            }
            selectedNavView.setLayoutParams(params);
        }

        if(selectedNavView == view){
            selectedNavView = null;
            act_group_feed_nav_select_dot.setVisibility(View.GONE);
        }
        else {
            selectedNavView = view;
            params = (ConstraintLayout.LayoutParams) selectedNavView.getLayoutParams();
            // The item and the dot constrain to each other: the item ends at the dot's start, and
            // the dot's start, top and bottom align with the item, keeping the dot vertically
            // centred beside it.
            params.endToStart = R.id.act_group_feed_nav_select_dot;
            params.leftMargin = 0;
            selectedNavView.setLayoutParams(params);

            act_group_feed_nav_select_dot.setVisibility(View.VISIBLE);
            params = (ConstraintLayout.LayoutParams) act_group_feed_nav_select_dot.getLayoutParams();
            params.topToTop = selectedNavView.getId();
            params.bottomToBottom = selectedNavView.getId();
            params.startToEnd = selectedNavView.getId();
            act_group_feed_nav_select_dot.setLayoutParams(params);
        }
    }

    /**
     * Sends the subscription request only when a feed is attached. arg becomes the callback's
     * showPrompt flag, which controls whether an unsubscribed user sees the sign-up dialog.
     */
    public final void checkSubscription(View view, boolean arg) {
        if (this.idolFeed != null) {
            PurchaseService getPurchaseListService = ApiClient2.createService(PurchaseService.class);
            getPurchaseListService.getPurchaseList(LocaleReceiver.currentLanguage(), "subscription", null)
                    .enqueue(new PurchaseCheckCallback(this, activity, view, arg));
        }
    }

    @Override
    public void onClick(View v) {
        /* Close Drawer */
        if( v == act_group_feed_nav_close_btn ) {
            // When the drawer is already closed there is nothing to do; when it is open, control
            // falls to the closeDrawer call below.
            if (!drawer.isDrawerOpen(Gravity.END)) {
                return;
            }
        }

        /* Normal Title */
        else if( v == act_group_feed_nav_normal_title ) {
            // The All button's visibility stands for the whole group, so one click hides or shows
            // all four entries together.
            if( act_group_feed_nav_normal_all_btn.getVisibility() == View.VISIBLE ){
                act_group_feed_nav_normal_all_btn.setVisibility(View.GONE);
                act_group_feed_nav_normal_artist_btn.setVisibility(View.GONE);
                act_group_feed_nav_normal_my_btn.setVisibility(View.GONE);
                act_group_feed_nav_normal_notice_btn.setVisibility(View.GONE);

                // The dot is hidden or shown with the group only when the selected item belongs to
                // that group; a selected super title keeps its dot.
                if( selectedNavView!=null && selectedNavView!=act_group_feed_nav_super_title){
                    act_group_feed_nav_select_dot.setVisibility(View.GONE);
                }
            }
            else{
                act_group_feed_nav_normal_all_btn.setVisibility(View.VISIBLE);
                act_group_feed_nav_normal_artist_btn.setVisibility(View.VISIBLE);
                act_group_feed_nav_normal_my_btn.setVisibility(View.VISIBLE);
                act_group_feed_nav_normal_notice_btn.setVisibility(View.VISIBLE);

                if( selectedNavView!=null && selectedNavView!=act_group_feed_nav_super_title){
                    act_group_feed_nav_select_dot.setVisibility(View.VISIBLE);
                }
            }
            return;
        }


        /* Super Title */
        else if( v==act_group_feed_nav_super_title) {
            // The check runs asynchronously, so the drawer closes below before the callback
            // selects the item or shows a dialog.
            checkSubscription(v, true);
        }

        /* Normal Feed */
        else if( v==act_group_feed_nav_normal_all_btn) {
            selectNavItem(v);
            if( this.idolFeed != null ) {
                // Each normal entry passes its own first argument to setSuperFan: 0 for All, 2 for
                // Artist, 1 for My and 3 for Notice, always with false. Only the super-title path
                // in the callback passes true.
                idolFeed.setSuperFan(0, false);
                idolFeed.reloadFeed();
            }
        }

        else if( v==act_group_feed_nav_normal_artist_btn) {
            selectNavItem(v);
            if( this.idolFeed != null ) {
                idolFeed.setSuperFan(2, false);
                idolFeed.reloadFeed();
            }
        }

        else if( v==act_group_feed_nav_normal_my_btn) {
            selectNavItem(v);
            if( this.idolFeed != null ) {
                idolFeed.setSuperFan(1, false);
                idolFeed.reloadFeed();
            }
        }

        else if( v==act_group_feed_nav_normal_notice_btn) {
            selectNavItem(v);
            if( this.idolFeed != null ) {
                idolFeed.setSuperFan(3, false);
                idolFeed.reloadFeed();
            }
        }

        else {
            return;
        }

        // Reached by the close button while the drawer is open, by the super title and by the four
        // normal entries.
        drawer.closeDrawer(Gravity.END);
    }

}
