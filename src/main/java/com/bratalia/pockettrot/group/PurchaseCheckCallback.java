/*
 * Handles the reply to the subscription-list request sent by GroupNavManager.checkSubscription and
 * decides whether the super feed opens or the sign-up dialog appears.
 */
package com.bratalia.pockettrot.group;

import android.view.View;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.dialog.DlgSuperFan;

import app.session.SessionPrefs;
import app.util2.JsonUtils;
import app.network.callback.ApiCallback;
import com.app.main.activity.LocaleReceiverActivity;

import java.util.List;

public class PurchaseCheckCallback extends ApiCallback {
    public final GroupNavManager manager;
    public final View view;
    public final boolean showPrompt;

    /* Constructor */
    public PurchaseCheckCallback(GroupNavManager manager, LocaleReceiverActivity act, View view, boolean showPrompt) {
        super(act);

        this.manager = manager;
        this.view = view;
        this.showPrompt = showPrompt;
    }


    @Override
    public void onSuccessBody(JsonObject jo) {
        /* Check */
        boolean m_bIsSubscription = false;
        // A level-five session counts as subscribed without looking at the response.
        if (SessionPrefs.isMbLevelFive(manager.activity)) {
            m_bIsSubscription = true;
        }
        else {
            // The two lookups default to -1 and -2, so when the artist and an entry both lack
            // artist_no the values still differ and no false match occurs.
            int artist_no = JsonUtils.getInt(manager.idolFeed.artist, "artist_no", -1);
            List<JsonObject> jo_arr = JsonUtils.getJsonObjects(jo, "purchase");
            for (JsonObject list_item : jo_arr) {
                int purchase_artist_no = JsonUtils.getInt(list_item, "artist_no", -2);

                if (artist_no == purchase_artist_no) {
                    m_bIsSubscription = true;
                    break;
                }
            }
        }


        /* Alert */
        if (!m_bIsSubscription) {
            if( showPrompt ) {
                DlgSuperFan dialog = new DlgSuperFan();
                // The dialog's listener carries this callback so that a later registration result
                // can reach the manager and view again.
                dialog.listener = new SuperFanRegAction(this);
                dialog.show(manager.activity.getSupportFragmentManager(), "signout_popup");
            }
        }
        else {
            // Selects the super title and reloads the feed with setSuperFan(0, true).
            manager.selectNavItem(view);
            manager.idolFeed.setSuperFan(0, true);
            manager.idolFeed.reloadFeed();
        }
    }

    /**
     * A failed request is ignored, so the selection and the feed stay unchanged.
     */
    @Override
    public void onFailureBody(JsonObject result) {
    }
}
