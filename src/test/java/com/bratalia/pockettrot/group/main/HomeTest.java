/*
 * Drives the home tab from a fresh start under Robolectric, against an ApiServer that each test
 * boots and stops. Member logins read tab 0 as FrmIdolMain and check its bookmark, content and
 * story rows. They also toggle bookmarks through ActSelectArtist and wait for the home row to
 * change on return. An artist login reads tab 0 as FrmArtistHome instead, so the login has to come
 * before StartUpTest.mainScreen(). Tests edit the server's lists directly, before or between
 * screens, to change what the next load returns.
 */
package com.bratalia.pockettrot.group.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImageMessageDialog;
import app.support.Host;
import app.support.StandIn;
import app.util2.JsonUtils;

import apiserver.ApiServer;

import com.bratalia.pockettrot.activity.StartUpTest;
import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.purchase.ActSelectArtist;
import com.google.gson.JsonObject;

import java.time.YearMonth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab, choosing bookmarks and the artist dashboard, from the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A new instance from Host.boot() for each test; tests reach into its lists to reshape the
     * data screens load.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsTheMembersBookmarks() {
        // Logging in before mainScreen() decides whose bookmarks, contents and stories the home
        // tab asks for.
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        FrmIdolMain home = (FrmIdolMain) group.tabs[0];
        // The adapters fill only after the server answers, so asserting right away would see them
        // empty.
        StandIn.await(() -> home.bookmarkAdapter.getItemCount() > 0);
        assertEquals("StarSinger", home.bookmarkAdapter.getItem(0).get("artist_name").getAsString());
        // Three contents and two stories are what the seeded data gives this member.
        assertEquals(3, home.contentAdapter.getItemCount());
        assertEquals(2, home.storyAdapter.getItemCount());
    }

    /** Taps the cell of the named artist in the selection grid and waits for the server's answer. */
    private static void toggle(ActSelectArtist select, String name) {
        for (int i = 0; i < select.adapter.getItemCount(); i++) {
            if (select.adapter.getItem(i).get("artist_name").getAsString().equals(name)) {
                // The count before the click is the target: a click that raises it, say from 0 to
                // 1, holds the wait until its request brings it back to 0.
                int waiting = select.progressCount;
                // findViewHolderForAdapterPosition gives null for a cell not laid out, so an
                // artist beyond the visible grid would throw here.
                select.act_select_artist_rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                StandIn.await(() -> select.progressCount == waiting);
                return;
            }
        }
        // A missing name fails the test instead of letting it go on with nothing toggled.
        throw new AssertionError("no " + name);
    }

    @Test
    public void togglingTwoBookmarksChangesTheHomeRow() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        FrmIdolMain home = (FrmIdolMain) group.tabs[0];
        // The member starts with exactly one bookmark.
        StandIn.await(() -> home.bookmarkAdapter.getItemCount() == 1);
        home.frm_idol_main_bookmark_add_btn.performClick();
        ActSelectArtist select = StartUpTest.reach(group, ActSelectArtist.class);
        StandIn.await(() -> select.adapter.getItemCount() == 2);
        // The key set printing "[1]" means only artist number 1 is bookmarked when the picker
        // opens, matching the single home entry.
        assertEquals("[1]", select.bookmarkedArtists.keySet().toString());
        // Toggling StarSinger drops its bookmark and toggling MoonVoice adds one, so the home row
        // should end with MoonVoice alone.
        toggle(select, "StarSinger");
        toggle(select, "MoonVoice");
        select.act_select_artist_back.performClick();
        StartUpTest.reach(select, ActGroup.class);
        // Both parts are checked in one wait, since the row can briefly hold the old entry or none
        // while it reloads.
        StandIn.await(() -> home.bookmarkAdapter.getItemCount() == 1
                && home.bookmarkAdapter.getItem(0).get("artist_name").getAsString().equals("MoonVoice"));
    }

    @Test
    public void withoutBookmarksTheEmptyStateLeadsToTheSelection() {
        // Removing the first seeded bookmark before login leaves the member with none, which makes
        // the main screen show the "bookmark_empty_popup" dialog.
        server.list("bookmarks").remove(0);
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        StandIn.await(() -> group.getSupportFragmentManager().findFragmentByTag("bookmark_empty_popup") != null);
        ((ImageMessageDialog) group.getSupportFragmentManager().findFragmentByTag("bookmark_empty_popup")).confirmButton.performClick();
        ActSelectArtist select = StartUpTest.reach(group, ActSelectArtist.class);
        StandIn.await(() -> select.adapter.getItemCount() == 2);
        toggle(select, "MoonVoice");
        // Leaves through the system back path rather than act_select_artist_back, which the other
        // toggle test uses.
        select.onBackPressed();
        StartUpTest.reach(select, ActGroup.class);
        FrmIdolMain home = (FrmIdolMain) group.tabs[0];
        StandIn.await(() -> home.bookmarkAdapter.getItemCount() == 1
                && home.bookmarkAdapter.getItem(0).get("artist_name").getAsString().equals("MoonVoice"));
    }

    @Test
    public void aTappedStoryPlaysAndATappedContentOpensItsLink() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        FrmIdolMain home = (FrmIdolMain) group.tabs[0];
        StandIn.await(() -> home.storyAdapter.getItemCount() > 0);
        // A story cell opens ActVideoMessagePlayer with the story as JSON in EXTRA_JSON.
        home.frm_idol_main_story_rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity player = StartUpTest.reach(group, ActVideoMessagePlayer.class);
        JsonObject story = JsonUtils.parseObject(player.getIntent().getStringExtra("EXTRA_JSON"));
        assertEquals("SAMPLE", story.get("ActVideoMessagePlayer").getAsString());
        assertEquals("StarSinger", story.get("artist_name").getAsString());
        // Finishing the player returns to the main screen, so the tour row below is clicked on the
        // same home tab.
        player.finish();
        StartUpTest.reach(player, ActGroup.class);

        // The tour widget's first child is the RecyclerView holding its pages, so page cells are
        // reached through it.
        RecyclerView pages = (RecyclerView) home.frm_idol_main_tour_rv.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The long wait allows for the content's request to finish before its activity starts; a
        // start index of 2 is what this content opens at.
        Activity stories = Host.next(group, 10000);
        assertEquals(2, stories.getIntent().getIntExtra("EXTRA_START_INDEX", 0));
    }

    /** The dashboard of a fresh start, once its answer is shown. */
    private static FrmArtistHome dashboard() {
        ActGroup group = StartUpTest.mainScreen();
        FrmArtistHome home = (FrmArtistHome) group.tabs[0];
        StandIn.await(() -> home.frm_artist_home_follow.v_artist_home_value_tv.length() > 0);
        return home;
    }

    @Test
    public void theArtistDashboardCountsFollowTheState() {
        // An artist login turns tab 0 into the dashboard instead of the member home.
        StandIn.loggedInAs(server, "artist@pockettrot.example");
        FrmArtistHome home = dashboard();
        // The date label shows the current month in YearMonth's year-dash-month form.
        assertEquals(YearMonth.now().toString(), home.frm_artist_home_date.getText().toString());
        // The value shows all followers and the count those registered this month: one seeded
        // follower, none of them in the current month.
        assertEquals("1 people", home.frm_artist_home_follow.v_artist_home_value_tv.getText().toString());
        assertEquals("0", home.frm_artist_home_follow.v_artist_home_cnt_tv.getText().toString());
        // Waits for layout, so the measurements below are taken from positioned views.
        Host.next(home.getActivity(), 200);
        for (ArtistHomeField row : new ArtistHomeField[] {home.frm_artist_home_follow, home.frm_artist_home_sub, home.frm_artist_home_feed,
                home.frm_artist_home_mail, home.frm_artist_home_letter, home.frm_artist_home_videomsg}) {
            // Each row keeps its value right of its title and its count inside the row, so long
            // numbers don't overlap the labels.
            assertTrue(row.v_artist_home_value_tv.getLeft() >= row.v_artist_home_title_tv.getRight());
            assertTrue(row.v_artist_home_cnt_tv.getRight() <= row.getWidth());
        }

        // A bookmark of artist 1 by member 9, dated the first of this month, adds one follower who
        // also counts as new this month.
        JsonObject bookmark = new JsonObject();
        bookmark.addProperty("mb_no", 9);
        bookmark.addProperty("artist_no", 1);
        bookmark.addProperty("regdate", YearMonth.now() + "-01 09:00:00");
        server.list("bookmarks").add(bookmark);
        // The shown dashboard doesn't reload itself, so a fresh main screen fetches the counts
        // again: 1 + 1 = 2 people, 0 + 1 = 1 new.
        home = dashboard();
        assertEquals("2 people", home.frm_artist_home_follow.v_artist_home_value_tv.getText().toString());
        assertEquals("1", home.frm_artist_home_follow.v_artist_home_cnt_tv.getText().toString());
    }
}
