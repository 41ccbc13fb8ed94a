/*
 * Follows the super fan subscription from the feed drawer's entry through the sign-up screen, its
 * slot dialog and the artist picker. setUp removes every purchase of member 1, the logged-in
 * member, so the member starts without a subscription. One test keeps that state and checks that,
 * with no Play billing, registering creates no purchase. The other seeds a confirmed but
 * unassigned subscription and sets the store details on the picker itself. The server then assigns
 * the slot to the artist, and the main screen's feed drawer ends on the super fan entry. The
 * helpers run in order: signUpFromTheDrawer, slots, a slot click into ActSelectArtist, then pick.
 */
package com.bratalia.pockettrot.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.dialog.ImageMessageDialog;
import app.support.Host;
import app.support.StandIn;

import apiserver.ApiServer;

import com.android.billingclient.api.SkuDetails;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.StartUpTest;
import com.bratalia.pockettrot.dialog.DlgSuperFan;
import com.bratalia.pockettrot.group.ActGroup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The super fan subscription from the feed drawer's entry, up to Google Play's answer. */
@RunWith(RobolectricTestRunner.class)
public class SuperFanTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
        StandIn.loggedInAs(server, "member@pockettrot.example");
        // A member without a subscription.
        for (Iterator<JsonElement> it = server.list("purchases").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("mb_no").getAsInt() == 1) {
                it.remove();
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The drawer's super fan entry on the feed tab; a non-subscriber gets the sign-up dialog. */
    private static ActSuperFanReg signUpFromTheDrawer(ActGroup group) {
        group.nav_view.setSelectedItemId(R.id.act_group_nav_feed);
        Host.next(group, 200);
        // The drawer entry opens the DlgSuperFan sign-up dialog for a member without a
        // subscription.
        group.navManager.act_group_feed_nav_super_title.performClick();
        // The dialog is attached under the tag "signout_popup", so it is looked up by that tag.
        StandIn.await(() -> group.getSupportFragmentManager().findFragmentByTag("signout_popup") != null);
        ((DlgSuperFan) group.getSupportFragmentManager().findFragmentByTag("signout_popup")).dlg__superfan_about_btn.performClick();
        return StartUpTest.reach(group, ActSuperFanReg.class);
    }

    /** The registration button's slot dialog, once it shows the member's slots. */
    private static DlgSlideUpSelectSlot slots(ActSuperFanReg reg) {
        reg.act_superfan_reg_select_artist_btn.performClick();
        StandIn.await(() -> reg.getSupportFragmentManager().findFragmentByTag("slot_popup") != null);
        DlgSlideUpSelectSlot dialog = (DlgSlideUpSelectSlot) reg.getSupportFragmentManager().findFragmentByTag("slot_popup");
        // The dialog lists three slots.
        StandIn.await(() -> dialog.dlg_slideup_sel_artist_rv.getChildCount() == 3);
        return dialog;
    }

    /** Picks the named artist in the picker's grid, once it is loaded. */
    private static void pick(ActSelectArtist select, String name) {
        // Waits only for the first cells, enough for a seeded artist to be found.
        StandIn.await(() -> select.adapter.getItemCount() > 0);
        for (int i = 0; i < select.adapter.getItemCount(); i++) {
            if (select.adapter.getItem(i).get("artist_name").getAsString().equals(name)) {
                // Clicks every cell whose name matches, so duplicate names would toggle more than
                // once.
                select.act_select_artist_rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    @Test
    public void registeringEndsAtGooglePlaysRefusalAndGrantsNothing() {
        ActSuperFanReg reg = signUpFromTheDrawer(StartUpTest.mainScreen());
        DlgSlideUpSelectSlot dialog = slots(reg);
        DlgSlideUpSelectSlot.Adapter.ItemHolder slot = (DlgSlideUpSelectSlot.Adapter.ItemHolder) dialog.dlg_slideup_sel_artist_rv.findViewHolderForAdapterPosition(0);
        // An unbought slot shows the "off" background.
        assertEquals(R.drawable.list_bg01_off, shadowOf(slot.v_slot_rv_item_bg_img.getDrawable()).getCreatedFromResId());
        slot.itemView.performClick();
        ActSelectArtist select = StartUpTest.reach(reg, ActSelectArtist.class);
        // Type 1 is the picker mode for assigning a subscription.
        assertEquals(1, select.type);
        // Without Play billing the picker shows "error_purchase" as soon as it loads.
        StandIn.await(() -> select.getSupportFragmentManager().findFragmentByTag("error_purchase") != null);
        assertEquals(select.getString(R.string.error_google_purchase),
                ((ImageMessageDialog) select.getSupportFragmentManager().findFragmentByTag("error_purchase")).message);
        pick(select, "StarSinger");
        // With no store details, the done button neither closes the picker nor asks for
        // confirmation, and the server records no purchase for member 1.
        select.act_select_artist_done_btn.performClick();
        assertFalse(select.isFinishing());
        assertEquals(null, select.getSupportFragmentManager().findFragmentByTag("purchase_msg_popup"));
        assertEquals(null, server.find("purchases", "mb_no", "1"));
    }

    @Test
    public void aBoughtSlotIsAssignedToAnArtistAndOpensTheSuperFanFeed() throws Exception {
        // A subscription Google Play sold and the server confirmed, not yet given to an artist.
        JsonObject purchase = new JsonObject();
        // The purchase has no artist_no, so its slot counts as bought but unassigned.
        purchase.addProperty("purchase_no", 7);
        purchase.addProperty("mb_no", 1);
        purchase.addProperty("type", "subscription");
        purchase.addProperty("use_yn", "Y");
        purchase.addProperty("product_id", "android_pds_subscription_1");
        purchase.addProperty("purchaseToken", "token-7");
        purchase.addProperty("orderId", "GPA.7");
        server.list("purchases").add(purchase);

        ActGroup group = StartUpTest.mainScreen();
        ActSuperFanReg reg = signUpFromTheDrawer(group);
        DlgSlideUpSelectSlot dialog = slots(reg);
        DlgSlideUpSelectSlot.Adapter.ItemHolder slot = (DlgSlideUpSelectSlot.Adapter.ItemHolder) dialog.dlg_slideup_sel_artist_rv.findViewHolderForAdapterPosition(0);
        // A bought slot shows the "on" background and hides the artist name, since nobody has it
        // yet.
        assertEquals(R.drawable.list_bg01_on, shadowOf(slot.v_slot_rv_item_bg_img.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, slot.v_slot_rv_item_name_tv.getVisibility());
        slot.itemView.performClick();
        ActSelectArtist select = StartUpTest.reach(reg, ActSelectArtist.class);
        // The picker receives the clicked slot's purchase as JSON, purchase 7 here.
        assertEquals(7, JsonParser.parseString(select.purchaseJson).getAsJsonObject().get("purchase_no").getAsInt());
        pick(select, "StarSinger");
        // Google Play can't answer under Robolectric: the test hands the screen the slot's store
        // details, as Play would; the assignment itself is the server's.
        select.sku = new SkuDetails("{\"productId\":\"android_pds_subscription_1\",\"type\":\"subs\",\"price\":\"$1.99\","
                + "\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\",\"title\":\"Super fan\",\"description\":\"Super fan\"}");
        select.act_select_artist_done_btn.performClick();
        // Done goes back to the same sign-up screen instead of starting a new one.
        assertSame(reg, StartUpTest.reach(select, ActSuperFanReg.class));
        // The server writes the artist's number into the seeded purchase object, so it can be read
        // off directly.
        assertEquals(1, purchase.get("artist_no").getAsInt());

        reg.finish();
        StartUpTest.reach(reg, ActGroup.class);
        // Back on the main screen, the drawer's selection moves to the super fan entry, and the
        // feed switches to super fan mode.
        StandIn.await(() -> group.navManager.selectedNavView == group.navManager.act_group_feed_nav_super_title);
        assertTrue(group.idolFeed.superFan);
    }
}
