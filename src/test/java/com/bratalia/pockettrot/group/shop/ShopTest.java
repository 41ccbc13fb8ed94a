/*
 * Runs the shop and its purchases end to end under Robolectric: emoticon packs bought from a
 * chat's keyboard, a pack refused for lack of hearts, skins bought and applied to a room, the skin
 * list's spacing after a tab switch, and a heart purchase that fails without Play billing. setUp
 * boots a fresh ApiServer, logs in the seeded member and keeps that member's server record.
 * Because that record is the server's own, tests read the heart balance and ownership straight off
 * it after the app's requests. They also set the balance on it beforehand. popup and confirm wait
 * for an ImageMessageDialog by fragment tag. shopTab and keyboard navigate until their screen has
 * loaded.
 */
package com.bratalia.pockettrot.group.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImageMessageDialog;
import app.emoticon.EmoticonKeyboard;
import app.purchase.result.ShopPointDialog;
import app.support.Host;
import app.support.StandIn;

import apiserver.ApiServer;
import apiserver.ChatEndpoints;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActPurchasePocket;
import com.bratalia.pockettrot.activity.StartUpTest;
import com.bratalia.pockettrot.activity.setting.ActPurchaseHistory;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.FrmProfile;
import com.bratalia.pockettrot.group.EmoticonView;
import com.bratalia.pockettrot.group.community.MailRV;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop tab, hearts, letter skins and emoticon packs, from the start. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private ApiServer server;
    /**
     * The server's own record of the logged-in member: the server's changes to its "point" show up
     * here, and tests set it to control the balance.
     */
    private JsonObject member;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
        StandIn.loggedInAs(server, "member@pockettrot.example");
        member = server.find("members", "mb_id", "member@pockettrot.example");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until a dialog with the tag is attached, then returns its message; a fragment of
     * another type under the tag fails the cast.
     */
    private static String popup(FragmentActivity activity, String tag) {
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((ImageMessageDialog) activity.getSupportFragmentManager().findFragmentByTag(tag)).message;
    }

    /**
     * popup serves only as the wait here; the dialog is looked up again because popup returns the
     * message, not the dialog.
     */
    private static void confirm(FragmentActivity activity, String tag) {
        popup(activity, tag);
        ((ImageMessageDialog) activity.getSupportFragmentManager().findFragmentByTag(tag)).confirmButton.performClick();
    }

    /** The shop tab of the main screen, once its header shows the member's hearts. */
    private static FrmIdolShop shopTab(ActGroup group) {
        group.nav_view.setSelectedItemId(R.id.act_group_nav_shop);
        // Lets the tab switch complete before currentTab is read.
        Host.next(group, 200);
        FrmIdolShop shop = (FrmIdolShop) group.currentTab;
        // The heart count is filled from the server, so an empty label means the tab hasn't
        // loaded.
        StandIn.await(() -> shop.frm_idol_shop_artist_heart_tv.getText().length() > 0);
        return shop;
    }

    /** The emoticon keyboard of the chat with the seeded artist, opened from the mailbox tab. */
    private static EmoticonView keyboard(ActGroup group) {
        group.nav_view.setSelectedItemId(R.id.act_group_nav_mailbox);
        Host.next(group, 200);
        // The mailbox list is created with the tab and filled afterwards, so the wait needs both
        // the view and a row; the first row is the seeded artist's chat.
        StandIn.await(() -> group.findViewById(R.id.mail_rv) != null && ((MailRV) group.findViewById(R.id.mail_rv)).getChildCount() > 0);
        ((MailRV) group.findViewById(R.id.mail_rv)).getChildAt(0).performClick();
        ActLormeRel chat = StartUpTest.reach(group, ActLormeRel.class);
        // The chat opens with a "mail_alert" dialog that has to be confirmed before its buttons
        // are used.
        confirm(chat, "mail_alert");
        chat.act_main_chat_emoticon_btn.performClick();
        // Two tabs, one per pack the server lists: the member's own pack and pack 2.
        StandIn.await(() -> chat.act_main_chat_emoticon.tabAdapter.getItemCount() == 2);
        Host.next(chat, 200);
        return chat.act_main_chat_emoticon;
    }

    /** Buys the pack the dialog shows, confirming the price. */
    private static void buy(ActLormeRel chat, DlgSlideUpEmoticon dialog) {
        StandIn.await(() -> dialog.adapter.getItemCount() > 0);
        dialog.dlg_emoticon_purchase_btn.performClick();
        // The price confirmation comes up under the "login_mail_popup" tag.
        confirm(chat, "login_mail_popup");
    }

    @Test
    public void buyingAnEmoticonPackLowersTheHeartsAndTheKeyboardDownloadsIt() {
        // The second pack, not the member's yet, with an animated emoticon.
        JsonObject pack = ChatEndpoints.pack(server, 2);
        JsonObject emoticon = pack.getAsJsonArray("details").get(0).getAsJsonObject();
        // Setting the type to "EA" marks the pack's first emoticon as animated, the kind that is
        // fetched into the file cache.
        emoticon.addProperty("type", "EA");
        EmoticonView keyboard = keyboard(StartUpTest.mainScreen());
        ActLormeRel chat = (ActLormeRel) keyboard.getContext();
        // Every tab icon must be a square whose side is the tab bar's height.
        for (int i = 0; i < keyboard.emoticon_tab_rv.getChildCount(); i++) {
            assertEquals(keyboard.emoticon_tab_rv.getHeight(), keyboard.emoticon_tab_rv.getChildAt(i).getWidth());
            assertEquals(keyboard.emoticon_tab_rv.getHeight(), keyboard.emoticon_tab_rv.getChildAt(i).getHeight());
        }
        Host.tap(keyboard.emoticon_tab_rv.findViewHolderForAdapterPosition(1).itemView);
        // Index 1 is pack 2's tab, whose name then heads the keyboard.
        assertEquals(1, keyboard.selectedIndex);
        assertEquals(pack.get("name").getAsString(), keyboard.emoticon_name.getText().toString());
        keyboard.emoticon_download_btn.performClick();
        Host.next(chat, 200);
        // The download button of a pack not owned opens its DlgSlideUpEmoticon under
        // "emoticon_popup".
        buy(chat, (DlgSlideUpEmoticon) chat.getSupportFragmentManager().findFragmentByTag("emoticon_popup"));
        // Once owned, the keyboard lists every emoticon in the pack.
        StandIn.await(() -> keyboard.emoticonAdapter.getItemCount() == pack.getAsJsonArray("details").size());
        assertEquals(View.VISIBLE, keyboard.emoticon_rv.getVisibility());
        // The member starts with 100 hearts, so the balance drops by exactly the pack's price.
        assertEquals(100 - pack.get("price").getAsInt(), member.get("point").getAsInt());
        assertTrue(ChatEndpoints.owns(pack, member));

        // The animated emoticon chosen from the pack is fetched into the emoticon cache.
        Host.next(chat, 200);
        keyboard.emoticon_rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The cache path for a file of pack "2"; a non-empty file there means the download
        // finished.
        File file = EmoticonKeyboard.emoticonFile("2", emoticon.get("filename").getAsString());
        StandIn.await(() -> file.length() > 0);
    }

    @Test
    public void anEmoticonPackCostingMoreThanTheHeartsIsRefused() {
        int price = ChatEndpoints.pack(server, 2).get("price").getAsInt();
        // One heart short of the price makes the server refuse the purchase.
        member.addProperty("point", price - 1);
        EmoticonView keyboard = keyboard(StartUpTest.mainScreen());
        ActLormeRel chat = (ActLormeRel) keyboard.getContext();
        // The shop button opens a ShopPointDialog listing the packs, also under "emoticon_popup".
        keyboard.shop_btn.performClick();
        Host.next(chat, 200);
        ShopPointDialog shop = (ShopPointDialog) chat.getSupportFragmentManager().findFragmentByTag("emoticon_popup");
        StandIn.await(() -> shop.shopList.getChildCount() == 2);
        // Position 1 is pack 2, not yet owned.
        shop.shopList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.next(chat, 200);
        // The pack's dialog opens over the shop's, under the same tag.
        Fragment dialog = chat.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DlgSlideUpEmoticon).findFirst().get();
        buy(chat, (DlgSlideUpEmoticon) dialog);
        // The refusal reaches the member as the message of a "network_popup" dialog.
        assertEquals("You don't have enough hearts.", popup(chat, "network_popup"));
        // Neither the balance nor the ownership changes after a refusal.
        assertEquals(price - 1, member.get("point").getAsInt());
        assertFalse(ChatEndpoints.owns(ChatEndpoints.pack(server, 2), member));
    }

    @Test
    public void comingBackToTheShopTabKeepsOneSpacingBetweenTheSkins() {
        ActGroup group = StartUpTest.mainScreen();
        FrmIdolShop shop = shopTab(group);
        // Switching to the profile and back makes the shop tab set up its pages again.
        group.nav_view.setSelectedItemId(R.id.act_group_nav_profile);
        Host.next(group, 200);
        shopTab(group);
        Host.next(group, 200);
        // Reads through the fragment from the first visit; a second visit adding its own spacing
        // would make the count 2.
        RecyclerView pages = (RecyclerView) shop.frm_idol_shop_viewpager.getChildAt(0);
        assertEquals(1, ((ShopRV) pages.findViewHolderForAdapterPosition(0).itemView).getItemDecorationCount());
    }

    @Test
    public void aBoughtSkinIsListedAsPurchasedAndAppliedToTheArtistsRoom() {
        ActGroup group = StartUpTest.mainScreen();
        FrmIdolShop shop = shopTab(group);
        // The seeded balance is 100 hearts.
        assertEquals("100", shop.frm_idol_shop_artist_heart_tv.getText().toString());
        StandIn.await(() -> shop.frm_idol_shop_artist_name.getText().toString().equals("StarSinger"));
        RecyclerView pages = (RecyclerView) shop.frm_idol_shop_viewpager.getChildAt(0);
        ShopRV skins = (ShopRV) pages.findViewHolderForAdapterPosition(0).itemView;
        FrmIdolShop.PagerAdapter.ShopProductHolder gifts = (FrmIdolShop.PagerAdapter.ShopProductHolder) pages.findViewHolderForAdapterPosition(1);
        // The first page holds three skins and the second one gift, once both lists have loaded.
        StandIn.await(() -> skins.getChildCount() == 3 && gifts.adapter.getItemCount() == 1);

        skins.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActSkinDetail detail = StartUpTest.reach(group, ActSkinDetail.class);
        StandIn.await(() -> detail.act_skin_detail_point_btn.getText().length() > 0);
        detail.act_skin_detail_purchase_tv.performClick();
        // Buying takes two confirmations: the purchase itself, then the completed billing.
        confirm(detail, "skin_purchase_popup");
        confirm(detail, "complete_billing");
        // 100 − 70 means the skin costs 30 hearts.
        assertEquals(70, member.get("point").getAsInt());

        // After buying, the detail screen leads to a choice of rooms for the skin.
        ActSelectSkinArtist rooms = StartUpTest.reach(detail, ActSelectSkinArtist.class);
        StandIn.await(() -> rooms.act_select_skin_artist_rv.getChildCount() == 1);
        rooms.act_select_skin_artist_rv.getChildAt(0).performClick();
        popup(rooms, "success_popup");
        // Choosing the only room stores the skin's image as room 1's Android background on the
        // server.
        assertEquals("skin_rose.png", server.find("msg_rooms", "room_no", "1").get("img_bg_android").getAsString());

        // Finishing both screens walks back through the detail screen to the main screen.
        rooms.finish();
        detail.finish();
        StartUpTest.reach(StartUpTest.reach(rooms, ActSkinDetail.class), ActGroup.class);
        Host.next(group, 100);
        // The skin list the test held from before is refreshed in place: the row is now marked
        // purchased and its price info is hidden.
        ShopRV.Adapter.ItemHolder row = (ShopRV.Adapter.ItemHolder) skins.findViewHolderForAdapterPosition(0);
        assertEquals("Y", row.item.get("purchase_yn").getAsString());
        assertEquals(View.GONE, row.product_info_tv.getVisibility());

        group.nav_view.setSelectedItemId(R.id.act_group_nav_profile);
        Host.next(group, 200);
        ((FrmProfile) group.currentTab).act_profile_pruchase_btn.performClick();
        ActPurchaseHistory history = StartUpTest.reach(group, ActPurchaseHistory.class);
        StandIn.await(() -> history.adapter.getItemCount() == 1);
        assertEquals("Rose garden", history.adapter.getItem(0).get("name").getAsString());
    }

    @Test
    public void aHeartPurchaseEndsUnpaidWhenGooglePlayCantConnect() {
        ActGroup group = StartUpTest.mainScreen();
        // Tapping the heart count opens the heart shop.
        shopTab(group).frm_idol_shop_artist_heart_tv.performClick();
        ActPurchasePocket pocket = StartUpTest.reach(group, ActPurchasePocket.class);
        StandIn.await(() -> pocket.act_purchase_pocket_rv.getChildCount() == 2);
        // Play billing can't connect under Robolectric, so the shop shows "error_purchase" as soon
        // as its products load.
        assertEquals(pocket.getString(R.string.error_google_purchase), popup(pocket, "error_purchase"));
        pocket.act_purchase_pocket_rv.getChildAt(0).performClick();
        // Tapping a product then fails with a message starting with the network error text.
        assertTrue(popup(pocket, "purchase_fail_popup").startsWith(pocket.getString(R.string.network_exception_msg)));
        // A failed purchase grants nothing: the balance stays 100 on the server and on screen.
        assertEquals(100, member.get("point").getAsInt());
        assertEquals("100", pocket.act_purchase_pocket_point_tv.getText().toString());
    }
}
