/*
 * Drives the artist chat screen end to end against a local ApiServer that is booted before each
 * test and stopped after it. openChat walks the same path a member takes: log in, open the mailbox
 * tab, tap the first room, confirm the chat notice, then wait for the history and the heart count.
 * Each test changes the server's seeded records first where it needs to, such as a paying member's
 * hearts or extra messages. It then drives the screen's views and checks both the adapter and the
 * server's stored lists. Adapter position 0 is the newest message throughout.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImageMessageDialog;
import app.lormerel.ChatAttachListener;
import app.lormerel.ChatItem;
import app.support.Host;
import app.support.StandIn;

import apiserver.ApiServer;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.StartUpTest;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.EmoticonView;
import com.bratalia.pockettrot.group.community.MailRV;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Chat with an artist, opened from the mailbox tab the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks the seeded member up on the server on every call, so each edit goes to the server's
     * member record rather than to a cached object.
     */
    private JsonObject member() {
        return server.find("members", "mb_id", "member@pockettrot.example");
    }

    /** A member who pays per message, with this many hearts. */
    private void paying(int hearts) {
        // A paying member pays per message in hearts, which are held in "point". The tests below
        // show a cost of 15: 20 hearts fall to 5 after one message, and 3 hearts are refused.
        member().addProperty("mb_level", 2);
        member().addProperty("point", hearts);
    }

    /** The seeded member opens the mailbox tab, taps its room, accepts the chat notice and sees the history. */
    private ActLormeRel openChat() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActGroup group = StartUpTest.mainScreen();
        group.nav_view.setSelectedItemId(R.id.act_group_nav_mailbox);
        Host.next(group, 200);
        // The room list fills asynchronously after the tab switch, so the tap waits until at least
        // one row is bound.
        StandIn.await(() -> group.findViewById(R.id.mail_rv) != null && ((MailRV) group.findViewById(R.id.mail_rv)).getChildCount() > 0);
        ((MailRV) group.findViewById(R.id.mail_rv)).getChildAt(0).performClick();
        ActLormeRel chat = StartUpTest.reach(group, ActLormeRel.class);
        // The chat notice dialog must be confirmed before the history loads. Both the message list
        // and the heart text are awaited, so callers can read either one right away.
        StandIn.await(() -> chat.getSupportFragmentManager().findFragmentByTag("mail_alert") != null);
        ((ImageMessageDialog) chat.getSupportFragmentManager().findFragmentByTag("mail_alert")).confirmButton.performClick();
        StandIn.await(() -> chat.adapter.getItemCount() > 0 && chat.act_main_chat_heart_tv.length() > 0);
        return chat;
    }

    private static void sent(ActLormeRel chat) {
        // Called right after each send, so the next step runs only once the newest item (position
        // 0) has viewType -1.
        StandIn.await(() -> chat.adapter.getItem(0).viewType == -1);
    }

    private static ImageMessageDialog popup(ActLormeRel chat, String tag) {
        StandIn.await(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (ImageMessageDialog) chat.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aTextAndAnEmoticonAppearInOrderAndSurviveAReload() {
        ActLormeRel chat = openChat();
        // The seeded room holds two messages. Opening it records 2 as the read mark of member 1 in
        // room 1 on the server.
        assertEquals(2, chat.adapter.getItemCount());
        assertEquals(2, server.find("msg_rooms", "room_no", "1").getAsJsonObject("read").get("1").getAsInt());

        chat.act_main_chat_et.setText("Hi there");
        chat.act_main_chat_send_btn.performClick();
        sent(chat);
        chat.act_main_chat_emoticon_btn.performClick();
        EmoticonView keyboard = chat.act_main_chat_emoticon;
        StandIn.await(() -> keyboard.getVisibility() == View.VISIBLE && keyboard.emoticon_rv.getChildCount() > 0);
        keyboard.emoticon_rv.getChildAt(0).performClick();
        chat.act_main_chat_send_btn.performClick();
        sent(chat);

        // Reopens the screen from the same intent, so the second check runs against history loaded
        // fresh from the server. It should show 2 seeded messages plus the 2 just sent, which
        // makes 4.
        ActLormeRel reloaded = (ActLormeRel) Host.open(chat.getIntent());
        StandIn.await(() -> reloaded.adapter.getItemCount() == 4);
        // Newest first on both screens: 0 is the emoticon (type "EN", sent last), 1 is the text,
        // and 2 is the newer seeded message, msg_no 2.
        for (ActLormeRel screen : new ActLormeRel[] {chat, reloaded}) {
            ChatItem emoticon = screen.adapter.getItem(0);
            assertEquals("EN", emoticon.msg.get("type").getAsString());
            assertEquals(server.fileUrl("placeholder.png"), emoticon.getAttachmentUrl());
            assertEquals("Hi there", screen.adapter.getItem(1).msg.get("message").getAsString());
            assertEquals(2, screen.adapter.getItem(2).getMsgNo());
        }
    }

    @Test
    public void aPayingMemberSpendsHeartsAndWithTooFewIsRefused() {
        paying(20);
        ActLormeRel chat = openChat();
        assertEquals("20", chat.act_main_chat_heart_tv.getText().toString());

        chat.act_main_chat_et.setText("Paid hello");
        chat.act_main_chat_send_btn.performClick();
        // A paying member must confirm the charge in "send_chat_popup" before the message goes
        // out.
        popup(chat, "send_chat_popup").confirmButton.performClick();
        sent(chat);
        // 20 hearts minus the 15 the message costs leaves 5.
        StandIn.await(() -> chat.act_main_chat_heart_tv.getText().toString().equals("5"));

        chat.act_main_chat_et.setText("One more");
        chat.act_main_chat_send_btn.performClick();
        // With 5 hearts left, the screen shows the purchase popup instead of sending. The server
        // still holds 2 seeded messages plus 1 paid one.
        assertEquals(chat.getString(R.string.chat_letter_empty_msg), popup(chat, "purchase_latter_popup").message);
        assertEquals(3, server.list("msgs").size());
    }

    @Test
    public void theStandInRefusesAPaidMessageWhenTheHeartsAreGoneMeanwhile() {
        paying(20);
        ActLormeRel chat = openChat();
        // Lowers the hearts on the server only. The screen still shows 20, so it lets the send
        // through, and the server's refusal has to surface in "chat_popup".
        member().addProperty("point", 3);

        chat.act_main_chat_et.setText("Paid hello");
        chat.act_main_chat_send_btn.performClick();
        popup(chat, "send_chat_popup").confirmButton.performClick();
        assertEquals("You need at least 15 hearts to send a message.", popup(chat, "chat_popup").message);
        // A refused send adds nothing, neither to the list nor to the server's messages.
        assertEquals(2, chat.adapter.getItemCount());
        assertEquals(2, server.list("msgs").size());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        paying(100);
        ActLormeRel chat = openChat();
        // The send button starts disabled with an empty field, but performClick still runs its
        // handler. The handler only shows the empty-content toast and opens no charge popup.
        assertFalse(chat.act_main_chat_send_btn.isEnabled());

        chat.act_main_chat_send_btn.performClick();
        assertEquals(chat.getString(R.string.contact_empty), ShadowToast.getTextOfLatestToast());
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("send_chat_popup"));
        assertEquals(2, server.list("msgs").size());
    }

    @Test
    public void aSentPictureOpensInTheZoomView() throws Exception {
        ActLormeRel chat = openChat();
        File picture = new File(chat.getCacheDir(), "picked.jpg");
        // A 40×30 red JPEG. Its width reappears as attachment_width "40" once the message is
        // stored.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // What the media picker hands on; the picture then goes through the crop screen.
        new ChatAttachListener(chat).onImageSelected(1, Uri.fromFile(picture));
        // The picture passes through one screen and back, with each step allowed up to 5000 ms.
        // The chat must be the screen that ends up on top.
        assertEquals(chat, Host.next(Host.next(chat, 5000), 5000));
        chat.act_main_chat_send_btn.performClick();
        sent(chat);

        JsonArray msgs = server.list("msgs");
        assertEquals("image", msgs.get(msgs.size() - 1).getAsJsonObject().get("attachment_type").getAsString());
        assertEquals("40", chat.adapter.getItem(0).msg.get("attachment_width").getAsString());
        // The zoom view stays hidden until the picture in the newest row is tapped. It then shows
        // the same URL as the message's attachment.
        assertNotEquals(View.VISIBLE, chat.act_mail_chat_zoom_img.getVisibility());
        StandIn.await(() -> chat.act_main_chat_rv.getLayoutManager().findViewByPosition(0) instanceof ChatMsgAttachView);
        ((ChatMsgAttachView) chat.act_main_chat_rv.getLayoutManager().findViewByPosition(0)).chat_img.performClick();
        assertEquals(View.VISIBLE, chat.act_mail_chat_zoom_img.getVisibility());
        assertEquals(chat.adapter.getItem(0).getAttachmentUrl(), chat.act_mail_chat_zoom_img.imageUrl);
    }

    @Test
    public void aVideoThatCannotBeEncodedLeavesTheChatUsable() throws Exception {
        ActLormeRel chat = openChat();
        File video = new File(chat.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Three bytes are not a playable video, so encoding fails. The test checks that the
            // failure toast appears and the progress dialog has been dismissed.
            out.write(new byte[] {1, 2, 3});
        }
        new ChatAttachListener(chat).onImageSelected(1, Uri.fromFile(video));
        chat.act_main_chat_send_btn.performClick();
        StandIn.await(() -> "Video Encode failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chat.progressDialog.isShowing());
    }

    @Test
    public void scrollingToTheTopLoadsTheOlderPage() {
        JsonArray msgs = server.list("msgs");
        // Copies the first seeded message as msg_no 3 through 25, giving 25 messages in all. The
        // first page shows 20 of them.
        for (int no = 3; no <= 25; no++) {
            JsonObject msg = msgs.get(0).getAsJsonObject().deepCopy();
            msg.addProperty("msg_no", no);
            msgs.add(msg);
        }
        ActLormeRel chat = openChat();
        assertEquals(20, chat.adapter.getItemCount());
        ChatRecyclerView list = chat.act_main_chat_rv;
        // Feeds the scroll listener a drag, then a scroll to position 19 (the oldest shown), then
        // idle, as a real gesture would. This loads the remaining 5 older messages, and msg_no 1
        // ends up last at position 24.
        list.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        list.scrollToPosition(19);
        Host.next(chat, 100);
        list.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        StandIn.await(() -> chat.adapter.getItemCount() == 25);
        assertEquals(1, chat.adapter.getItem(24).getMsgNo());
    }
}
