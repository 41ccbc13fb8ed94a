/*
 * Drives the secret-story flow under Robolectric against an in-process ApiServer. It covers a
 * member's four-step request, the artist accepting, rejecting and uploading a video, the member
 * playing and sharing it, and paging through the member's own requests. setUp seeds an active
 * subscription from mb_no 1 to artist 1 that carries secret_story_event_no and pocket_apply, so
 * the request screen has one subscription to choose. Some tests build server state by calling
 * endpoint handlers directly through call, apply and upload, then log in with StandIn and check
 * what the screens show. Others go through the screens and then read the stored story_applies
 * records.
 */
package com.bratalia.pockettrot.event.videomessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImageMessageDialog;
import app.support.Host;
import app.support.StandIn;
import app.util2.JsonUtils;
import app.video.VideoCameraActivity;

import apiserver.ApiServer;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.StartUpTest;
import com.bratalia.pockettrot.event.videomessage.artist.ActVMSendVideo;
import com.bratalia.pockettrot.event.videomessage.request.ActRequestVideoMessage;
import com.bratalia.pockettrot.event.videomessage.request.ActVMRequestList;
import com.bratalia.pockettrot.event.videomessage.request.ActVMRequestView;
import com.bratalia.pockettrot.event.videomessage.request.Step00Holder;
import com.bratalia.pockettrot.event.videomessage.request.Step01Holder;
import com.bratalia.pockettrot.event.videomessage.request.Step02Holder;
import com.bratalia.pockettrot.event.videomessage.request.Step03Holder;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.community.FrmCommunity;
import com.bratalia.pockettrot.group.community.FrmSecretStoryArtistHolder;
import com.bratalia.pockettrot.group.community.FrmSecretStoryHolder;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Secret stories: a member's request, the artist's answer and video, and the member's player, from the start. */
@RunWith(RobolectricTestRunner.class)
public class VideoMessageTest {
    /**
     * MEMBER makes the requests and ARTIST answers them; which holder the community page shows
     * depends on which one is logged in.
     */
    private static final String MEMBER = "member@pockettrot.example";
    private static final String ARTIST = "artist@pockettrot.example";
    /**
     * Booted in setUp for each test and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
        // A subscription to artist 1 that allows requests, as a confirmed purchase leaves it.
        JsonObject purchase = new JsonObject();
        purchase.addProperty("purchase_no", 1);
        purchase.addProperty("mb_no", 1);
        purchase.addProperty("type", "subscription");
        purchase.addProperty("use_yn", "Y");
        purchase.addProperty("artist_no", 1);
        purchase.addProperty("secret_story_event_no", "1");
        purchase.addProperty("pocket_apply", 30);
        server.list("purchases").add(purchase);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the named endpoint's handler directly as the given account, with the varargs read as
     * alternating name and value. For example, ("apply_no", "3") sets apply_no to 3. An odd count
     * makes the last name read past the array and throw.
     */
    private JsonObject call(String path, String email, String... fields) {
        ApiServer.Request request = new ApiServer.Request();
        request.member = server.find("members", "mb_id", email);
        for (int i = 0; i < fields.length; i += 2) {
            request.fields.put(fields[i], fields[i + 1]);
        }
        return server.endpoints.get(path).handle(request);
    }

    /** A member's request made through the stand-in, as the request screen sends it. */
    private String apply(String text) {
        return call("story_apply", MEMBER, "locale", "en", "event_no", "1", "artist_no", "1", "category_no", "1",
                "text_1", "Mina", "text_3", text).get("apply_no").getAsString();
    }

    /** The artist's video for the request, with its thumbnail when one is given, uploaded through the stand-in. */
    private void upload(String applyNo, byte[] thumb) {
        ApiServer.Request upload = new ApiServer.Request();
        upload.member = server.find("members", "mb_id", ARTIST);
        upload.fields.put("apply_no", applyNo);
        upload.files.put("video", new byte[] {1, 2, 3});
        upload.fileNames.put("video", "clip.mp4");
        if (thumb != null) {
            upload.files.put("thumb", thumb);
            upload.fileNames.put("thumb", "thumb.png");
        }
        server.endpoints.get("story_artist_upload").handle(upload);
    }

    /**
     * Reads the record anew on each call, so repeated calls see later server changes.
     */
    private JsonObject stored(String applyNo) {
        return server.find("story_applies", "apply_no", applyNo);
    }

    /** The community tab's page: 2 is the secret stories. */
    private static RecyclerView.ViewHolder communityPage(ActGroup group, int page) {
        group.nav_view.setSelectedItemId(R.id.act_group_nav_mailbox);
        Host.next(group, 200);
        FrmCommunity community = (FrmCommunity) group.currentTab;
        community.frm_community_viewpager.setCurrentItem(page, false);
        RecyclerView pages = (RecyclerView) community.frm_community_viewpager.getChildAt(0);
        StandIn.await(() -> pages.findViewHolderForAdapterPosition(page) != null);
        return pages.findViewHolderForAdapterPosition(page);
    }

    /**
     * Waits until the list has bound a view holder at the position, since rows appear only after
     * data loads and layout runs.
     */
    private static View row(RecyclerView list, int position) {
        StandIn.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The fragment type comes from the caller's assignment target, so a wrong target fails with a
     * ClassCastException at that assignment.
     */
    private static <T extends Fragment> T dialog(Activity activity, String tag) {
        StandIn.await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T dialog = (T) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog;
    }

    /**
     * Presses confirm on the ImageMessageDialog with the tag, waiting for it to appear first.
     */
    private static void confirm(Activity activity, String tag) {
        ImageMessageDialog dialog = dialog(activity, tag);
        dialog.confirmButton.performClick();
    }

    /** Fills the request form up to its last step: the subscription, the name, the first type and the text. */
    private static void fillRequest(ActRequestVideoMessage request, String text) {
        StandIn.await(() -> request.stepOneHolder != null && ((Step00Holder) request.stepOneHolder).adapter.getItemCount() == 1);
        row(((Step00Holder) request.stepOneHolder).act_request_vm_select_artist_rv, 0).performClick();
        request.act_request_vm_next_btn.performClick();
        StandIn.await(() -> request.stepTwoHolder != null);
        ((Step01Holder) request.stepTwoHolder).act_request_vm_step02_input_name.setText("Mina");
        request.act_request_vm_next_btn.performClick();
        StandIn.await(() -> request.stepThreeHolder != null);
        ((Step02Holder) request.stepThreeHolder).act_request_vm_step03_type01.performClick();
        request.act_request_vm_next_btn.performClick();
        StandIn.await(() -> request.stepFourHolder != null);
        ((Step03Holder) request.stepFourHolder).act_request_vm_step04_input_name.setText(text);
        request.act_request_vm_next_btn.performClick();
    }

    /**
     * The request entry sits in the community menu on the secret-story page, so the menu button is
     * pressed before the request image.
     */
    private static ActRequestVideoMessage openRequest(ActGroup group) {
        communityPage(group, 2);
        FrmCommunity community = (FrmCommunity) group.currentTab;
        community.frm_community_menu_btn.performClick();
        community.frm_community_request_vm_img.performClick();
        return StartUpTest.reach(group, ActRequestVideoMessage.class);
    }

    @Test
    public void aMembersRequestReachesTheArtistsList() {
        StandIn.loggedInAs(server, MEMBER);
        ActRequestVideoMessage request = openRequest(StartUpTest.mainScreen());
        fillRequest(request, "Happy birthday to my mom");
        confirm(request, "send_request");
        confirm(request, "send_complete");
        assertTrue(request.isFinishing());
        JsonObject stored = stored("1");
        assertEquals("Mina", stored.get("text_1").getAsString());
        assertEquals("Happy birthday to my mom", stored.get("text_3").getAsString());
        assertEquals(1, stored.get("category_no").getAsInt());
        assertEquals(70, server.find("members", "mb_id", MEMBER).get("point").getAsInt());

        StandIn.loggedInAs(server, ARTIST);
        FrmSecretStoryArtistHolder applications = (FrmSecretStoryArtistHolder) communityPage(StartUpTest.mainScreen(), 2);
        StandIn.await(() -> applications.adapter.getItemCount() == 1);
        FrmSecretStoryArtistHolder.ListAdapter.ItemHolder row = (FrmSecretStoryArtistHolder.ListAdapter.ItemHolder)
                applications.frm_community_letter_holder_rv.getChildViewHolder(row(applications.frm_community_letter_holder_rv, 0));
        assertEquals("TrotFan", row.vm_artist_item_user_name.getText().toString());
        assertEquals("Happy birthday to my mom", row.vm_artist_item_story_short.getText().toString());
    }

    @Test
    public void aRequestWithoutAChoiceOrTextIsRefused() {
        StandIn.loggedInAs(server, MEMBER);
        ActRequestVideoMessage request = openRequest(StartUpTest.mainScreen());
        StandIn.await(() -> request.stepOneHolder != null);
        request.act_request_vm_next_btn.performClick();
        assertEquals(request.getString(R.string.select_artist_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, request.act_request_vm_vp.getCurrentItem());

        fillRequest(request, "");
        Host.next(request, 200);
        assertEquals(3, request.act_request_vm_vp.getCurrentItem());
        assertNull(request.getSupportFragmentManager().findFragmentByTag("send_request"));
        assertEquals(0, server.list("story_applies").size());
    }

    @Test
    public void aRequestWithTooFewHeartsShowsTheServersRefusal() {
        server.find("members", "mb_id", MEMBER).addProperty("point", 10);
        StandIn.loggedInAs(server, MEMBER);
        ActRequestVideoMessage request = openRequest(StartUpTest.mainScreen());
        fillRequest(request, "Happy birthday to my mom");
        confirm(request, "send_request");
        ImageMessageDialog refusal = dialog(request, "chat_popup");
        assertEquals("You don't have enough hearts.", refusal.message);
        assertEquals(0, server.list("story_applies").size());
        assertFalse(request.isFinishing());
    }

    @Test
    public void theArtistAcceptsTheRequestAndSendsAVideo() throws IOException {
        String applyNo = apply("Sing for my mom");
        StandIn.loggedInAs(server, ARTIST);
        ActGroup group = StartUpTest.mainScreen();
        FrmSecretStoryArtistHolder applications = (FrmSecretStoryArtistHolder) communityPage(group, 2);
        RecyclerView list = applications.frm_community_letter_holder_rv;
        StandIn.await(() -> applications.adapter.getItemCount() == 1);
        FrmSecretStoryArtistHolder.ListAdapter.ItemHolder row = (FrmSecretStoryArtistHolder.ListAdapter.ItemHolder) list.getChildViewHolder(row(list, 0));
        row.vm_artist_item_accept.performClick();
        confirm(group, "purchase_latter_popup");
        StandIn.await(() -> row.vm_artist_item_accept.getText().toString().equals(group.getString(R.string.event_vm_upload_btn)));
        assertEquals("Y", stored(applyNo).get("accept_yn").getAsString());

        // Recording: the picker's record tile opens the recorder, which runs up to the missing camera.
        row.vm_artist_item_accept.performClick();
        StartUpTest.reach(Host.next(group, 2000), ActGroup.class);
        RecyclerView tiles = (RecyclerView) dialog(group, "TedBottomPicker").getView();
        row(tiles, 1).performClick();
        VideoCameraActivity camera = (VideoCameraActivity) Host.next(group, 2000);
        camera.cameraFragment.surfaceTextureListener.onSurfaceTextureAvailable(null, 1080, 1920);
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(group, Host.next(camera, 2000));

        // The artist picks a video in the system picker instead; the device knows its size and frames.
        File video = new File(group.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        Uri uri = Uri.fromFile(video);
        DataSource source = DataSource.toDataSource(group, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        // Tile 0 must start an ACTION_GET_CONTENT request; answering it with the file's URI opens
        // the player.
        row(tiles, 0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(group).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ActVideoMessagePlayer player = (ActVideoMessagePlayer) Host.next(group, 2000);
        player.act_video_message_player_thumb_capture.performClick();
        player.act_video_message_player_send_next.performClick();
        ActVMSendVideo send = StartUpTest.reach(player, ActVMSendVideo.class);
        send.act_vm_send_video_stroy_send_btn.performClick();
        // The send completes once the record has a non-empty video. The thumbnail captured in the
        // player must be stored too, with the width taken from the metadata.
        StandIn.await(() -> !stored(applyNo).get("video").getAsString().isEmpty());
        assertFalse(stored(applyNo).get("thumb").getAsString().isEmpty());
        assertEquals(1280, stored(applyNo).get("video_width").getAsInt());
        StartUpTest.reach(send, ActGroup.class);
        // Back on the main screen, a request that has been answered leaves the artist's pending
        // list.
        assertEquals(0, applications.adapter.getItemCount());

        // The sent video is in the artist's list of sent videos, and plays for the artist.
        applications.frm_community_letter_holder_my_btn.performClick();
        ActVMRequestList sent = StartUpTest.reach(group, ActVMRequestList.class);
        StandIn.await(() -> sent.adapter.getItemCount() == 1);
        row(sent.act_setting_sub_mgr_rv, 0).performClick();
        ActVideoMessagePlayer played = StartUpTest.reach(sent, ActVideoMessagePlayer.class);
        assertEquals(stored(applyNo).get("video").getAsString(), played.videoUrl);
        assertEquals("TrotFan", played.act_video_message_player_stroy_user_name.getText().toString());
    }

    @Test
    public void theArtistRejectsARequest() {
        String applyNo = apply("Sing for my mom");
        StandIn.loggedInAs(server, ARTIST);
        ActGroup group = StartUpTest.mainScreen();
        FrmSecretStoryArtistHolder applications = (FrmSecretStoryArtistHolder) communityPage(group, 2);
        StandIn.await(() -> applications.adapter.getItemCount() == 1);
        row(applications.frm_community_letter_holder_rv, 0).findViewById(R.id.vm_artist_item_reject).performClick();
        confirm(group, "purchase_latter_popup");
        StandIn.await(() -> applications.adapter.getItemCount() == 0);
        assertEquals("N", stored(applyNo).get("accept_yn").getAsString());
    }

    @Test
    public void theMemberSeesTheVideoDoneAndPlaysItAndSharesIt() {
        String waiting = apply("Cheer me up");
        call("story_artist_accept", ARTIST, "apply_no", waiting);
        String done = apply("Sing for my mom");
        call("story_artist_accept", ARTIST, "apply_no", done);
        upload(done, null);
        call("story_change_open", MEMBER, "apply_no", done, "open_yn", "Y");

        StandIn.loggedInAs(server, MEMBER);
        ActGroup group = StartUpTest.mainScreen();
        FrmSecretStoryHolder stories = (FrmSecretStoryHolder) communityPage(group, 2);
        StandIn.await(() -> stories.adapter.getItemCount() == 2);
        View notYet = row(stories.frm_community_letter_holder_rv, 1);
        assertEquals(group.getString(R.string.event_vm_mystory_novideo_msg), ((TextView) notYet.findViewById(R.id.frm_secretstory_holder_item_date)).getText().toString());
        notYet.performClick();
        DlgSlideUpVMPreview preview = dialog(group, "preview_popup");
        StandIn.await(() -> preview.dlg_slideup_vm_preview_idol_name != null);
        assertEquals("StarSinger", preview.dlg_slideup_vm_preview_idol_name.getText().toString());
        preview.dismiss();

        View row = row(stories.frm_community_letter_holder_rv, 0);
        String date = stored(done).get("regdate").getAsString().replace("-", ".");
        assertEquals(date, ((TextView) row.findViewById(R.id.frm_secretstory_holder_item_date)).getText().toString());
        row.performClick();
        ActVideoMessagePlayer player = StartUpTest.reach(group, ActVideoMessagePlayer.class);
        assertEquals(stored(done).get("video").getAsString(), player.videoUrl);
        assertEquals(player.getString(R.string.str_public), player.act_video_message_player_stroy_share_tv.getText().toString());

        // The toggle must set open_yn to "N" on the server and switch the label to private. It
        // must also put the updated story into the player's result under EXTRA_JSON for the screen
        // that opened it.
        player.act_video_message_player_stroy_share_toggle.performClick();
        StandIn.await(() -> "N".equals(stored(done).get("open_yn").getAsString()));
        assertEquals(player.getString(R.string.str_private), player.act_video_message_player_stroy_share_tv.getText().toString());
        assertEquals("N", JsonUtils.parseObject(shadowOf(player).getResultIntent().getStringExtra("EXTRA_JSON")).get("open_yn").getAsString());
    }

    @Test
    public void aStoryRowReboundBeforeItsThumbnailArrivesKeepsThePlaceholder() throws Exception {
        call("story_artist_accept", ARTIST, "apply_no", apply("Cheer me up"));
        String done = apply("Sing for my mom");
        call("story_artist_accept", ARTIST, "apply_no", done);
        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", thumb);
        upload(done, thumb.toByteArray());

        StandIn.loggedInAs(server, MEMBER);
        ActGroup group = StartUpTest.mainScreen();
        FrmSecretStoryHolder stories = (FrmSecretStoryHolder) communityPage(group, 2);
        StandIn.await(() -> stories.adapter.getItemCount() == 2);
        RecyclerView.ViewHolder holder = stories.frm_community_letter_holder_rv.getChildViewHolder(row(stories.frm_community_letter_holder_rv, 0));
        // A thumbnail not loaded before, so its picture comes late; meanwhile a scroll hands the row to the story without one.
        JsonObject story = stories.adapter.getItem(0);
        // The added query string makes the thumbnail's address differ from the one first shown for
        // this row.
        story.addProperty("thumb", story.get("thumb").getAsString() + "?v=2");
        stories.adapter.onBindViewHolder(holder, 0);
        stories.adapter.onBindViewHolder(holder, 1);
        Host.next(group, 3000);
        ImageView picture = holder.itemView.findViewById(R.id.frm_secretstory_holder_item_img);
        // Compares the resource id the shown drawable was created from, not the drawable object.
        assertEquals(R.drawable.img_video_placeholder, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myRequestsPageByApplyNoAndOpenTheirDetail() {
        server.find("members", "mb_id", MEMBER).addProperty("point", 1000);
        for (int i = 1; i <= 21; i++) {
            apply("Request " + i);
        }
        StandIn.loggedInAs(server, MEMBER);
        ActGroup group = StartUpTest.mainScreen();
        FrmSecretStoryHolder stories = (FrmSecretStoryHolder) communityPage(group, 2);
        stories.frm_community_letter_holder_my_btn.performClick();
        ActVMRequestList requests = StartUpTest.reach(group, ActVMRequestList.class);
        StandIn.await(() -> requests.adapter.getItemCount() == 20);
        requests.act_setting_sub_mgr_rv.smoothScrollToPosition(19);
        StandIn.await(() -> requests.adapter.getItemCount() == 21);
        assertEquals("1", requests.adapter.getItem(20).get("apply_no").getAsString());

        requests.act_setting_sub_mgr_rv.scrollToPosition(0);
        row(requests.act_setting_sub_mgr_rv, 0).performClick();
        ActVMRequestView detail = StartUpTest.reach(requests, ActVMRequestView.class);
        // The newest request, number 21, opens first, and its detail prefixes the text with its
        // category in brackets.
        assertEquals("[Celebration] Request 21", detail.act_vm_request_view_desc.getText().toString());
    }
}
