/*
 * Tests the community tab's letters against the local API server: the letter list, writing a
 * letter through its artist, text and skin steps, reading one, the sent list, paging and the empty
 * state. Helpers seed rows on the server, such as subscriptions and copies of seeded letters, and
 * walk the screens. community switches the bottom tab. letterPage moves the pager to its second
 * page and takes that page's holder. openWriteLetter, chooseArtist and writeAndPickSkin drive the
 * form one step at a time. Tests check both what the screens show and what the server's lists hold
 * afterwards.
 */
package com.bratalia.pockettrot.activity.letter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImageMessageDialog;
import app.support.Host;
import app.support.StandIn;

import apiserver.ApiServer;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.StartUpTest;
import com.bratalia.pockettrot.event.videomessage.request.Step00Holder;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.community.FrmCommunity;
import com.bratalia.pockettrot.group.community.FrmLetterHolder;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Letters from the community tab: the list, writing with a skin, reading, sent letters. */
@RunWith(RobolectricTestRunner.class)
public class LetterTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A super fan subscription of the member to the artist, as the server holds a confirmed one. */
    private void subscribe(int mbNo, int artistNo) {
        JsonObject purchase = new JsonObject();
        // The purchase number comes from nextNo over the purchases list, so it does not clash with
        // seeded rows.
        purchase.addProperty("purchase_no", server.nextNo("purchases", "purchase_no"));
        purchase.addProperty("mb_no", mbNo);
        purchase.addProperty("type", "subscription");
        purchase.addProperty("use_yn", "Y");
        purchase.addProperty("artist_no", artistNo);
        purchase.addProperty("secret_story_event_no", 1);
        server.list("purchases").add(purchase);
    }

    /** The community tab, shown. */
    private static FrmCommunity community(ActGroup group) {
        group.nav_view.setSelectedItemId(R.id.act_group_nav_mailbox);
        Host.next(group, 200);
        return (FrmCommunity) group.currentTab;
    }

    /** The community tab's letter page (the pager's second page). */
    private static FrmLetterHolder letterPage(ActGroup group) {
        FrmCommunity community = community(group);
        // Jumps to page 1 without animation. The pager's child 0 is its inner RecyclerView, whose
        // holder at position 1 is the letter page.
        community.frm_community_viewpager.setCurrentItem(1, false);
        Host.next(group, 200);
        RecyclerView pages = (RecyclerView) community.frm_community_viewpager.getChildAt(0);
        return (FrmLetterHolder) pages.findViewHolderForAdapterPosition(1);
    }

    /** Opens the letter form from the community tab's write menu. */
    private static ActWriteLetter openWriteLetter(ActGroup group, boolean artist) {
        FrmCommunity community = community(group);
        // Artists write from the super fan entry and members from the write-letter entry.
        community.frm_community_menu_btn.performClick();
        (artist ? community.frm_community_super_fan_img : community.frm_community_write_letter_img).performClick();
        return StartUpTest.reach(group, ActWriteLetter.class);
    }

    /** Chooses the first artist of the member's subscriptions and goes on to the text step. */
    private static LetterStep01Holder chooseArtist(ActWriteLetter write) {
        Step00Holder artists = (Step00Holder) write.stepHolders[ActWriteLetter.STEP_ARTIST];
        // The artist list loads from the server, so the helper waits for its first row before
        // clicking it.
        StandIn.await(() -> artists.act_request_vm_select_artist_rv.findViewHolderForAdapterPosition(0) != null);
        artists.act_request_vm_select_artist_rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        write.act_request_vm_next_btn.performClick();
        Host.next(write, 200);
        return (LetterStep01Holder) write.stepHolders[ActWriteLetter.STEP_TEXT];
    }

    /** Writes the text, goes on to the skins and picks the one at the given place. */
    private static void writeAndPickSkin(ActWriteLetter write, LetterStep01Holder text, String title, String body, int skin) {
        text.act_write_letter_step01_input_title.setText(title);
        text.act_write_letter_step01_input_letter.setText(body);
        write.act_request_vm_next_btn.performClick();
        Host.next(write, 200);
        LetterStep02Holder skins = (LetterStep02Holder) write.stepHolders[ActWriteLetter.STEP_SKIN];
        StandIn.await(() -> skins.act_write_letter_step02_bg_rv.findViewHolderForAdapterPosition(skin) != null);
        skins.act_write_letter_step02_bg_rv.findViewHolderForAdapterPosition(skin).itemView.performClick();
    }

    @Test
    public void aLetterToAnArtistStandsInTheSentLettersAndInTheArtistsMailbox() {
        subscribe(1, 1);
        JsonObject bought = new JsonObject();
        bought.addProperty("shop_purchase_no", server.nextNo("shop_purchases", "shop_purchase_no"));
        bought.addProperty("mb_no", 1);
        bought.addProperty("shop_product_no", 2);
        bought.addProperty("regdate", "2026.12.01");
        server.list("shop_purchases").add(bought);
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        FrmLetterHolder page = letterPage(group);
        ActWriteLetter write = openWriteLetter(group, false);
        // Waits for the balance of 100 hearts, which shows the form has loaded the member's data.
        StandIn.await(() -> write.act_request_vm_heart_tv.getText().toString().equals("100"));
        LetterStep01Holder text = chooseArtist(write);
        // The text step heads the letter with "TO." and the chosen artist's nickname.
        assertEquals("TO.StarSinger", text.act_write_letter_step01_artist_name.getText().toString());
        // The member owns the bought skin (2) and the free one (3), and picks the second.
        writeAndPickSkin(write, text, "See you soon", "The new song is wonderful.", 1);
        // The skin list offers exactly two skins: the bought one and the free one.
        assertEquals(2, ((LetterStep02Holder) write.stepHolders[ActWriteLetter.STEP_SKIN]).adapter.getItemCount());
        write.act_request_vm_next_btn.performClick();
        StartUpTest.reach(write, ActGroup.class);
        // 100 hearts less the letter's cost of 10, the cost named in the refusal test, leaves 90.
        assertEquals(90, server.find("members", "mb_no", "1").get("point").getAsInt());

        page.frm_community_letter_holder_my_btn.performClick();
        ActSentLetterList sent = StartUpTest.reach(group, ActSentLetterList.class);
        // The list holds two letters: this new one and the member's seeded sent letter.
        StandIn.await(() -> sent.adapter.getItemCount() == 2);
        assertEquals("See you soon", sent.adapter.getItem(0).get("title").getAsString());
        // The new letter comes first, and picking position 1 stored skin_no 3.
        assertEquals(3, sent.adapter.getItem(0).get("skin_no").getAsInt());

        // Logging in as the artist and opening a fresh main screen shows the same letter from the
        // mailbox side, sent from the member's nickname.
        StandIn.loggedInAs(server, "artist@pockettrot.example");
        FrmLetterHolder mailbox = letterPage(StartUpTest.mainScreen());
        StandIn.await(() -> mailbox.adapter.getItemCount() == 2);
        FrmLetterHolder.ListAdapter.ItemHolder row = (FrmLetterHolder.ListAdapter.ItemHolder) mailbox.frm_community_letter_holder_rv.findViewHolderForAdapterPosition(0);
        assertEquals("From.TrotFan", row.frm_letter_holder_item_from.getText().toString());
        assertEquals("See you soon", row.frm_letter_holder_item_title.getText().toString());
    }

    @Test
    public void readingALetterOpensItsText() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        FrmLetterHolder page = letterPage(group);
        StandIn.await(() -> page.frm_community_letter_holder_rv.findViewHolderForAdapterPosition(0) != null);
        FrmLetterHolder.ListAdapter.ItemHolder row = (FrmLetterHolder.ListAdapter.ItemHolder) page.frm_community_letter_holder_rv.findViewHolderForAdapterPosition(0);
        // The list shows the title translated into the member's language.
        assertEquals("Thank you, fans", row.frm_letter_holder_item_title.getText().toString());
        row.itemView.performClick();
        ActReadLetter read = StartUpTest.reach(group, ActReadLetter.class);
        // The read screen shows the letter's stored text, not the translated title the list
        // showed.
        assertEquals("팬 여러분 감사합니다", read.letterHolder.act_write_letter_step02_title.getText().toString());
        assertEquals("콘서트에 와 주셔서 감사합니다.", read.letterHolder.act_write_letter_step02_letter.getText().toString());
        assertEquals("From.StarSinger", read.letterHolder.act_write_letter_step02_from_name.getText().toString());
        assertEquals(View.GONE, read.letterHolder.act_write_letter_step02_bg_layout.getVisibility());
    }

    @Test
    public void aLetterWithoutABodyIsRefused() {
        subscribe(1, 1);
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActWriteLetter write = openWriteLetter(StartUpTest.mainScreen(), false);
        LetterStep01Holder text = chooseArtist(write);
        text.act_write_letter_step01_input_title.setText("Only a title");
        // With the body empty the next button is not selected. Clicking it anyway leaves the pager
        // on index 1, the text step, and the server keeps its two seeded letters.
        assertFalse(write.act_request_vm_next_btn.isSelected());
        write.act_request_vm_next_btn.performClick();
        Host.next(write, 200);
        assertEquals(1, write.act_request_vm_vp.getCurrentItem());
        assertEquals(2, server.list("letters").size());
    }

    @Test
    public void aLetterWithTooFewHeartsShowsTheServersRefusal() {
        subscribe(1, 1);
        // 5 hearts is below the 10 a letter costs.
        server.find("members", "mb_no", "1").addProperty("point", 5);
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActWriteLetter write = openWriteLetter(StartUpTest.mainScreen(), false);
        writeAndPickSkin(write, chooseArtist(write), "Hello", "Hello again.", 0);
        write.act_request_vm_next_btn.performClick();
        StandIn.await(() -> write.getSupportFragmentManager().findFragmentByTag("network_popup") != null);
        assertEquals("Not enough hearts: a letter costs 10.",
                ((ImageMessageDialog) write.getSupportFragmentManager().findFragmentByTag("network_popup")).message);
        // After the refusal the form stays open and no letter is added.
        assertFalse(write.isFinishing());
        assertEquals(2, server.list("letters").size());
    }

    @Test
    public void anArtistsLetterReachesItsSuperFans() {
        subscribe(1, 1);
        StandIn.loggedInAs(server, "artist@pockettrot.example");
        ActWriteLetter write = openWriteLetter(StartUpTest.mainScreen(), true);
        // No artist is chosen here; the artist's form goes straight to the text step, which names
        // the artist as sender.
        Host.next(write, 200);
        LetterStep01Holder text = (LetterStep01Holder) write.stepHolders[ActWriteLetter.STEP_TEXT];
        assertEquals("From. StarSinger", text.act_write_letter_step01_my_name.getText().toString());
        writeAndPickSkin(write, text, "To my fans", "Thank you all.", 0);
        write.act_request_vm_next_btn.performClick();
        StartUpTest.reach(write, ActGroup.class);

        // Member 1, subscribed above, finds the artist's letter first in the mailbox, next to the
        // seeded one.
        StandIn.loggedInAs(server, "member@pockettrot.example");
        FrmLetterHolder page = letterPage(StartUpTest.mainScreen());
        StandIn.await(() -> page.adapter.getItemCount() == 2);
        assertEquals("To my fans", page.adapter.getItem(0).get("title").getAsString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // 25 copies plus the seeded letter make 26. The first page shows 20, and scrolling to 19
        // loads the remaining 6. The last item is letter 1, the seeded original, so the list runs
        // newest first.
        copyLetter(0, 25);
        StandIn.loggedInAs(server, "member@pockettrot.example");
        FrmLetterHolder page = letterPage(StartUpTest.mainScreen());
        StandIn.await(() -> page.adapter.getItemCount() == 20);
        page.frm_community_letter_holder_rv.smoothScrollToPosition(19);
        StandIn.await(() -> page.adapter.getItemCount() == 26);
        assertEquals(1, page.adapter.getLastItem().get("letter_no").getAsInt());
    }

    /** Copies the seeded letter at the given place under new numbers. */
    private void copyLetter(int index, int times) {
        for (int i = 0; i < times; i++) {
            // deepCopy gives each copy its own object, and only letter_no changes.
            JsonObject letter = server.list("letters").get(index).getAsJsonObject().deepCopy();
            letter.addProperty("letter_no", server.nextNo("letters", "letter_no"));
            server.list("letters").add(letter);
        }
    }

    @Test
    public void sentLettersLoadTheNextPageOnScroll() {
        // 24 copies plus the seeded sent letter make 25, so 20 come first and 5 more load on
        // scroll. The last item is letter 2, the original.
        copyLetter(1, 24);
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        letterPage(group).frm_community_letter_holder_my_btn.performClick();
        ActSentLetterList sent = StartUpTest.reach(group, ActSentLetterList.class);
        StandIn.await(() -> sent.adapter.getItemCount() == 20);
        sent.act_sent_letter_rv.smoothScrollToPosition(19);
        StandIn.await(() -> sent.adapter.getItemCount() == 25);
        assertEquals(2, sent.adapter.getLastItem().get("letter_no").getAsInt());
    }

    @Test
    public void withoutLettersTheEmptyStateFollowsTheLetterMode() {
        // Removes the seeded letter at index 0, leaving none for the member's mailbox.
        server.list("letters").remove(0);
        StandIn.loggedInAs(server, "member@pockettrot.example");
        FrmLetterHolder page = letterPage(StartUpTest.mainScreen());
        // The member has a chat room with the artist, so the mailbox sets the letter mode.
        StandIn.await(() -> page.letterMode && page.frm_community_letter_holder_empty.getVisibility() == View.VISIBLE);
        assertEquals(page.activity.getString(R.string.letter_list_empty), page.frm_community_letter_holder_empty_tv.getText().toString());
        // In letter mode the empty text is letter_list_empty, and the super fan about button stays
        // hidden.
        assertEquals(View.GONE, page.frm_community_letter_holder_superfan_about_btn.getVisibility());
    }
}
