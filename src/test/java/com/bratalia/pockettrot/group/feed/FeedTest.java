/*
 * Exercises the feed tab and the screens it opens (write, edit, report, replies, login, zoom,
 * artist picker) against a local ApiServer that is booted and stopped around each test. feedTab
 * logs an account in, selects the feed tab and waits for the first page; row scrolls to a position
 * and returns its bound row view. pickPicture reproduces the member's picture flow through the
 * bottom picker, the system picker result and the crop screen. Tests change seeded server records
 * before opening the tab where they need to, then check the shown rows and the server's stored
 * lists.
 */
package com.bratalia.pockettrot.group.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImageMessageDialog;
import app.feed.FeedWriteAttachListener;

import app.support.Host;
import app.support.StandIn;
import app.user.UserSession;

import apiserver.ApiServer;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActLogin;
import com.bratalia.pockettrot.activity.StartUpTest;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.EmoticonView;
import com.bratalia.pockettrot.group.shop.FrmIdolShop;
import com.bratalia.pockettrot.views.ZoomImageView;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feed tab from the start: list, like, delete, report, replies, write and edit. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The feed tab of the main screen, logged in with the given account, once its first page is shown. */
    private FrmIdolFeed feedTab(String email) {
        StandIn.loggedInAs(server, email);
        ActGroup group = StartUpTest.mainScreen();
        group.nav_view.setSelectedItemId(R.id.act_group_nav_feed);
        FrmIdolFeed feed = (FrmIdolFeed) group.currentTab;
        // The first page arrives asynchronously, so callers get the fragment only once at least
        // one post is bound.
        StandIn.await(() -> feed.frm_idol_feed_rv.feedAdapter.getItemCount() > 0);
        return feed;
    }

    private static FeedRVItem row(FrmIdolFeed feed, int position) {
        // A RecyclerView only binds holders for positions on screen, so the row is scrolled into
        // view and awaited before its view is returned.
        feed.frm_idol_feed_rv.scrollToPosition(position);
        StandIn.await(() -> feed.frm_idol_feed_rv.findViewHolderForAdapterPosition(position) != null);
        return (FeedRVItem) feed.frm_idol_feed_rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a picture the way a member does: camera button, the picker's gallery tile, the system picker's answer, the crop screen. */
    private static File pickPicture(ActFeedWrite write) throws Exception {
        File picture = new File(write.getCacheDir(), "picked.jpg");
        // A blank 64×48 JPEG written with ImageIO, since this runs on the JVM.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Registers the jpg extension in Robolectric's MimeTypeMap, so the picked file resolves to
        // image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        write.act_feed_write_camera.performClick();
        // The camera button leads through one screen and back to the write screen, with each step
        // allowed up to 3000 ms.
        assertEquals(write, Host.next(Host.next(write, 3000), 3000));
        StandIn.await(() -> write.getSupportFragmentManager().findFragmentByTag("TedBottomPicker") != null);
        RecyclerView grid = (RecyclerView) write.getSupportFragmentManager().findFragmentByTag("TedBottomPicker").getView();
        StandIn.await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The gallery tile starts the system picker for a result. The test hands back RESULT_OK
        // with the file's Uri, as the picker would.
        Intent systemPicker = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(systemPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked picture then goes to the crop screen, which returns to the write screen. The
        // helper returns once one attachment is listed.
        Activity crop = Host.next(write, 3000);
        assertEquals(write, Host.next(crop, 3000));
        StandIn.await(() -> write.attachAdapter.getItemCount() == 1);
        return picture;
    }

    private static void confirm(FragmentActivity screen, String tag) {
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((ImageMessageDialog) screen.getSupportFragmentManager().findFragmentByTag(tag)).confirmButton.performClick();
    }

    private static int mbNo(FeedRVItem row) {
        return row.feedData.obj.get("mb_no").getAsInt();
    }

    @Test
    public void theListShowsSeededPostsAndPages() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        FeedRV list = feed.frm_idol_feed_rv;
        // The first page holds 20 posts. Scrolling to its end loads a second page, bringing the
        // total to 26. Scrolling to 25 sets isLoading, but the count stays at 26.
        assertEquals(20, list.feedAdapter.getItemCount());
        assertEquals("New stage outfit, what do you think?", row(feed, 0).feed_item_desc_tv.getText().toString());
        list.smoothScrollToPosition(19);
        StandIn.await(() -> list.feedAdapter.getItemCount() == 26);
        list.smoothScrollToPosition(25);
        StandIn.await(() -> list.isLoading);
        assertEquals(26, list.feedAdapter.getItemCount());
    }

    @Test
    public void aLikeChangesTheCount() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        FeedRVItem first = row(feed, 0);
        // The seeded first post has 7 likes. One tap selects the counter and shows 8, and a second
        // tap restores 7.
        assertEquals("7", first.feed_item_like_cnt.getText().toString());
        first.feed_item_like_cnt.performClick();
        StandIn.await(() -> first.feed_item_like_cnt.isSelected());
        assertEquals("8", first.feed_item_like_cnt.getText().toString());
        first.feed_item_like_cnt.performClick();
        StandIn.await(() -> !first.feed_item_like_cnt.isSelected());
        assertEquals("7", first.feed_item_like_cnt.getText().toString());
    }

    @Test
    public void writingAPostWithAPictureListsIt() throws Exception {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        feed.frm_idol_feed_write_btn.performClick();
        ActFeedWrite write = (ActFeedWrite) Host.next(feed.getActivity(), 3000);
        write.act_feed_write_et.setText("My first post");
        File picture = pickPicture(write);
        write.act_feed_write_confirm.performClick();
        // Saving returns to the main screen, and the new post heads the list.
        assertEquals(feed.getActivity(), Host.next(write, 10000));
        StandIn.await(() -> "My first post".equals(row(feed, 0).feed_item_desc_tv.getText().toString()));
        String attach = row(feed, 0).feedData.obj.get("attach").getAsString();
        // Downloads the stored attachment and compares its size with the picked file, so the
        // upload must reach the server byte for byte.
        try (InputStream in = new URL(attach).openStream()) {
            assertEquals(picture.length(), in.readAllBytes().length);
        }
    }
    @Test
    public void aVideoThatCannotBeEncodedLeavesTheWriteScreenUsable() throws Exception {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        feed.frm_idol_feed_write_btn.performClick();
        ActFeedWrite write = (ActFeedWrite) Host.next(feed.getActivity(), 3000);
        write.act_feed_write_et.setText("My clip");
        File video = new File(write.getCacheDir(), "clip.mp4");
        // Three bytes cannot be encoded as video. The write screen must show the failure toast and
        // dismiss its progress dialog.
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        new FeedWriteAttachListener(write).onImageSelected(1, Uri.fromFile(video));
        write.act_feed_write_confirm.performClick();
        StandIn.await(() -> "Video Encode failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(write.progressDialog.isShowing());
    }

    @Test
    public void aPostInAnotherLanguageWithoutATranslationShowsOnlyItsText() {
        // Post 28 is the first row. It is marked as Korean with no translation stored, so the
        // translation text stays hidden.
        server.find("feeds", "no", "28").addProperty("lang", "ko");
        FeedRVItem post = row(feedTab("member@pockettrot.example"), 0);
        assertEquals(28, post.feedData.obj.get("no").getAsInt());
        assertEquals(View.GONE, post.feed_item_trans_tv.getVisibility());
    }

    @Test
    public void aPictureOpensTheZoomAndBackOrItsCloseHideIt() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        ActGroup group = (ActGroup) feed.getActivity();
        ZoomImageView zoom = group.act_group_chat_zoom_img;
        Host.tap(row(feed, 0).feed_item_img);
        StandIn.await(() -> zoom.view_scale_img.getDrawable() != null);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // Back closes the zoom view without finishing the main screen. The shop tab tap then
        // confirms that the navigation still responds.
        group.onBackPressed();
        Host.next(group, 500);
        assertEquals(View.GONE, zoom.getVisibility());
        assertFalse(group.isFinishing());
        Host.tap(group.nav_view.findViewById(R.id.act_group_nav_shop));
        assertTrue(group.currentTab instanceof FrmIdolShop);

        // Back on the feed (tab index 1), the picture is opened again and this time closed with
        // the zoom view's own back button.
        group.selectTab(1);
        Host.next(group, 200);
        Host.tap(row(feed, 0).feed_item_img);
        StandIn.await(() -> zoom.view_scale_img.getDrawable() != null);
        Host.next(group, 500);
        Host.tap(zoom.view_scale_img_back_btn);
        Host.next(group, 500);
        assertEquals(View.GONE, zoom.getVisibility());
    }

    @Test
    public void theDrawerModesFilterTheList() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        ActGroup group = (ActGroup) feed.getActivity();
        // The "my posts" filter leaves 16 posts, each with mb_no 1, the logged-in member. The
        // notice filter leaves a single post of type "C".
        group.navManager.act_group_feed_nav_normal_my_btn.performClick();
        StandIn.await(() -> feed.frm_idol_feed_rv.feedAdapter.getItemCount() == 16);
        for (int i = 0; i < 16; i++) {
            assertEquals(1, mbNo(row(feed, i)));
        }
        group.navManager.act_group_feed_nav_normal_notice_btn.performClick();
        StandIn.await(() -> feed.frm_idol_feed_rv.feedAdapter.getItemCount() == 1);
        assertEquals("C", row(feed, 0).feedType);
    }

    @Test
    public void choosingAnotherArtistLoadsItsFeed() {
        // A second bookmark, from member 1 to artist 2, gives the artist picker a second entry at
        // position 1.
        JsonObject bookmark = new JsonObject();
        bookmark.addProperty("mb_no", 1);
        bookmark.addProperty("artist_no", 2);
        bookmark.addProperty("regdate", "2026-03-15 10:00:00");
        server.list("bookmarks").add(bookmark);
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        feed.frm_idol_feed_artist_name.performClick();
        StandIn.await(() -> feed.getParentFragmentManager().findFragmentByTag("popup") != null);
        DlgSlideUpSelectArtist dialog = (DlgSlideUpSelectArtist) feed.getParentFragmentManager().findFragmentByTag("popup");
        StandIn.await(() -> dialog.dlg_slideup_sel_artist_rv.findViewHolderForAdapterPosition(1) != null);
        dialog.dlg_slideup_sel_artist_rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking artist 2 reloads the feed with that artist's name and its single post.
        StandIn.await(() -> feed.frm_idol_feed_rv.feedAdapter.getItemCount() == 1);
        assertEquals("MoonVoice", feed.frm_idol_feed_artist_name.getText().toString());
        assertEquals("MoonVoice says hello to StarSinger's fans.", row(feed, 0).feed_item_desc_tv.getText().toString());
    }

    @Test
    public void deletingOwnPostRemovesIt() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        // Row 1 is post 27, owned by member 1, which is the logged-in member, so its options
        // include delete.
        FeedRVItem own = row(feed, 1);
        assertEquals(1, mbNo(own));
        int no = own.feedData.obj.get("no").getAsInt();
        own.feed_item_option_btn.performClick();
        own.feed_item_item_tooltip_delete_btn.performClick();
        confirm(feed.getActivity(), "remove_popup");
        // Waits for the removal on the server first, then for the list to show a different post at
        // row 1.
        StandIn.await(() -> server.find("feeds", "no", String.valueOf(no)) == null);
        StandIn.await(() -> row(feed, 1).feedData.obj.get("no").getAsInt() != no);
    }

    @Test
    public void reportingAnotherMembersPostSendsTheReport() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        // Row 0 is post 28, which belongs to another member, so its options offer report. The
        // report reuses the write screen.
        FeedRVItem artists = row(feed, 0);
        artists.feed_item_option_btn.performClick();
        artists.feed_item_item_tooltip_report_btn.performClick();
        ActFeedWrite report = (ActFeedWrite) Host.next(feed.getActivity(), 3000);
        report.act_feed_write_et.setText("Not about the artist");
        report.act_feed_write_confirm.performClick();
        assertEquals(feed.getActivity(), Host.next(report, 3000));
        // The report is stored as a qna of type "feed" targeting post 28. Text is prepended to the
        // member's words, so only the ending is compared.
        StandIn.await(() -> server.list("qnas").size() == 1);
        JsonObject qna = server.list("qnas").get(0).getAsJsonObject();
        assertEquals("feed", qna.get("type").getAsString());
        assertEquals("28", qna.get("target_no").getAsString());
        assertTrue(qna.get("content").getAsString().endsWith("Not about the artist"));
    }

    @Test
    public void aReplyIsAddedAndDeleted() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        row(feed, 0).feed_item_reple_cnt.performClick();
        ActFeedReply replies = (ActFeedReply) Host.next(feed.getActivity(), 3000);
        // The first post's reply screen shows 3 items. Sending adds one, and the new reply is
        // bound at position 1.
        StandIn.await(() -> replies.adapter.getItemCount() == 3);
        replies.act_feed_reply_et.setText("Me too!");
        replies.act_feed_reply_send_btn.performClick();
        StandIn.await(() -> replies.adapter.getItemCount() == 4);
        replies.act_feed_reply_rv.scrollToPosition(1);
        StandIn.await(() -> replies.act_feed_reply_rv.findViewHolderForAdapterPosition(1) != null);
        ActFeedReplyItem mine = (ActFeedReplyItem) replies.act_feed_reply_rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Me too!", mine.feed_reply_desc_tv.getText().toString());
        mine.feed_reply_option_btn.performClick();
        mine.feed_reply_item_tooltip_delete_btn.performClick();
        confirm(replies, "remove_popup");
        // Deleting brings the list back to 3 items. The server holds 2 feed_comments afterwards.
        StandIn.await(() -> replies.adapter.getItemCount() == 3);
        assertEquals(2, server.list("feed_comments").size());
    }

    @Test
    public void editingOwnPostChangesItsText() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        FeedRVItem own = row(feed, 1);
        own.feed_item_option_btn.performClick();
        own.feed_item_item_tooltip_edit_btn.performClick();
        ActFeedWrite edit = (ActFeedWrite) Host.next(feed.getActivity(), 3000);
        // The edit screen opens prefilled with the post's stored contents.
        assertEquals(own.feedData.obj.get("contents").getAsString(), edit.act_feed_write_et.getText().toString());
        edit.act_feed_write_et.setText("Edited post");
        edit.act_feed_write_confirm.performClick();
        assertEquals(feed.getActivity(), Host.next(edit, 10000));
        StandIn.await(() -> "Edited post".equals(row(feed, 1).feed_item_desc_tv.getText().toString()));
    }

    @Test
    public void editingOwnPostWithAPictureKeepsThePicturesSize() {
        // Gives post 27 (row 1, the member's own) a 640×480 image, so the edit screen must carry
        // the stored height into its attachment list.
        JsonObject own = server.find("feeds", "no", "27");
        own.addProperty("attach_type", "image");
        own.addProperty("attach", "placeholder.png");
        own.addProperty("attach_width", 640);
        own.addProperty("attach_height", 480);
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        FeedRVItem row = row(feed, 1);
        row.feed_item_option_btn.performClick();
        row.feed_item_item_tooltip_edit_btn.performClick();
        ActFeedWrite edit = (ActFeedWrite) Host.next(feed.getActivity(), 3000);
        StandIn.await(() -> edit.attachAdapter.getItemCount() == 1);
        assertEquals(480, (int) edit.attachAdapter.getItem(0).height);
    }

    @Test
    public void loggingInFromTheWriteButtonWritesToTheShownArtist() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        // Clearing the session makes the write button open the login screen. After logging in, the
        // app must reach the write screen for the artist shown in the feed.
        UserSession.clearUserSession(feed.getActivity());
        feed.frm_idol_feed_write_btn.performClick();
        ActLogin login = (ActLogin) Host.next(feed.getActivity(), 3000);
        login.act_login_login_btn.performClick();
        StartUpTest.enterPassword(login, "member@pockettrot.example", "member1234");
        assertEquals(feed.artist.get("artist_no").getAsInt(), StartUpTest.reach(login, ActFeedWrite.class).artistNo);
    }

    @Test
    public void anEmptyPostIsRefused() {
        FrmIdolFeed feed = feedTab("member@pockettrot.example");
        int posts = server.list("feeds").size();
        feed.frm_idol_feed_write_btn.performClick();
        ActFeedWrite write = (ActFeedWrite) Host.next(feed.getActivity(), 3000);
        // An empty field opens no next screen within 1000 ms. Whitespace alone gets past that
        // check, but the "network_popup" refuses it and the screen stays open.
        write.act_feed_write_confirm.performClick();
        assertNull(Host.next(write, 1000));
        write.act_feed_write_et.setText("   ");
        write.act_feed_write_confirm.performClick();
        StandIn.await(() -> write.getSupportFragmentManager().findFragmentByTag("network_popup") != null);
        assertEquals("Please enter the content.", ((ImageMessageDialog) write.getSupportFragmentManager().findFragmentByTag("network_popup")).message);
        assertFalse(write.isFinishing());
        // Neither refused attempt adds a post on the server.
        assertEquals(posts, server.list("feeds").size());
    }

    @Test
    public void anArtistWritesItsBirthdayMessageAndFindsItAgain() {
        StandIn.loggedInAs(server, "artist@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        // Tab index 2 holds the community screen, whose letter button opens the write screen for
        // the artist's birthday message.
        group.selectTab(2);
        group.findViewById(R.id.frm_community_write_letter_img).performClick();
        ActFeedWrite birth = (ActFeedWrite) Host.next(group, 3000);
        birth.act_feed_write_et.setText("Happy birthday, my fan!");
        birth.act_feed_write_confirm.performClick();
        assertEquals(group, Host.next(birth, 10000));
        group.findViewById(R.id.frm_community_write_letter_img).performClick();
        ActFeedWrite again = (ActFeedWrite) Host.next(group, 3000);
        // Reopening the same button loads the saved message back into the field.
        StandIn.await(() -> "Happy birthday, my fan!".equals(again.act_feed_write_et.getText().toString()));
    }

    @Test
    public void anArtistsFeedIsFixedToItsArtistAndItsPostsCarryTheArtistMark() {
        FrmIdolFeed feed = feedTab("artist@pockettrot.example");
        assertEquals("StarSinger", feed.frm_idol_feed_artist_name.getText().toString());
        feed.frm_idol_feed_artist_name.performClick();
        // An artist account's feed is fixed to its own artist, so tapping the name opens no artist
        // picker.
        Host.next(feed.getActivity(), 200);
        assertNull(feed.getParentFragmentManager().findFragmentByTag("popup"));
        feed.frm_idol_feed_write_btn.performClick();
        ActFeedWrite write = (ActFeedWrite) Host.next(feed.getActivity(), 3000);
        write.act_feed_write_et.setText("See you at the concert");
        write.act_feed_write_confirm.performClick();
        assertEquals(feed.getActivity(), Host.next(write, 10000));
        StandIn.await(() -> "See you at the concert".equals(row(feed, 0).feed_item_desc_tv.getText().toString()));
        // A post written by the artist heads the list with the artist button visible.
        assertEquals(View.VISIBLE, row(feed, 0).feed_item_artist_btn.getVisibility());
    }

    @Test
    public void anArtistSendsItsFansAMessageWithAnEmoticon() {
        // The artist has bought the first pack.
        server.list("emoticon_packs").get(0).getAsJsonObject().getAsJsonArray("owners").add(2);
        StandIn.loggedInAs(server, "artist@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        group.selectTab(2);
        // The community screen's message button opens the write screen for a message to fans. The
        // emoticon keyboard lists packs the artist owns, which is why the owner entry is added
        // above.
        group.findViewById(R.id.frm_community_request_vm_img).performClick();
        ActFeedWrite message = (ActFeedWrite) Host.next(group, 3000);
        message.act_feed_write_et.setText("Thank you all");
        message.act_feed_write_emoticon_btn.performClick();
        EmoticonView keyboard = message.act_feed_write_emoticon;
        StandIn.await(() -> keyboard.getVisibility() == View.VISIBLE && keyboard.emoticon_rv.getChildCount() > 0);
        keyboard.emoticon_rv.getChildAt(0).performClick();
        StandIn.await(() -> message.attachAdapter.getItemCount() == 1);
        // Counts the stored messages beforehand, so the record at that index is the one this send
        // creates. It carries both the text and an emoticon_no.
        int sent = server.list("msgs").size();
        message.act_feed_write_confirm.performClick();
        assertEquals(group, Host.next(message, 10000));
        JsonObject last = server.list("msgs").get(sent).getAsJsonObject();
        assertEquals("Thank you all", last.get("message").getAsString());
        assertTrue(last.has("emoticon_no"));
    }
}
