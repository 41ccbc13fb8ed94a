/*
 * Exercises deep links, push messages and the developer test menu against a local API server that
 * is booted before each test and stopped after it. Links go through the package manager's
 * resolution, so the manifest's intent filters choose the entry screen. Pushes go through the
 * messaging service's handleIntent, so the notification is built by the app's own code. Screen
 * changes are followed with Host.next and StartUpTest.reach. List rows are clicked only after the
 * RecyclerView has been measured and laid out by hand.
 */
package com.bratalia.pockettrot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImageMessageDialog;
import app.support.Host;
import app.support.StandIn;
import app.user.UserSession;
import app.util.AppHelper;

import apiserver.ApiServer;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.letter.ActReadLetter;
import com.bratalia.pockettrot.activity.test.ActDeepLinkTest;
import com.bratalia.pockettrot.activity.test.ActDialogTest;
import com.bratalia.pockettrot.activity.test.ActTest;
import com.bratalia.pockettrot.fcm.FCMService;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.community.FrmCommunity;
import com.bratalia.pockettrot.group.feed.ActFeedReply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Deep links, push notifications and the developer test menu, from the start as Android runs them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkPushTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A tapped link: Android picks the screen from the manifest's filters and starts it. */
    private static Activity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity returns the activity whose filter matches the VIEW action and the link's
        // scheme and host. If nothing matched it returns null, and the next line throws, which
        // fails the test.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // Makes the intent explicit by naming the resolved screen's package and class.
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return Host.open(view);
    }

    /** A push as Firebase hands it to the app's messaging service, data only without a title; returns the notification shown. */
    private static Notification push(String title, String body, String link) {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The message id is built from the title, for example "m-New story". A null title gives
        // "m-null".
        message.putExtra("google.message_id", "m-" + title);
        // The title and body extras are added only when a title is given, so passing null sends a
        // message that carries data alone.
        if (title != null) {
            message.putExtra("gcm.n.e", "1");
            message.putExtra("gcm.n.title", title);
            message.putExtra("gcm.n.body", body);
        }
        if (link != null) {
            message.putExtra("urlscheme", link);
        }
        service.handleIntent(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the service kept in notificationId, so only the
        // one this service posted is returned.
        return shadowOf(manager).getNotification(service.notificationId);
    }

    /** The row a list shows for the item at this position, as the member taps it. */
    private static View row(RecyclerView list, int position) {
        // Measures the list at exactly 1080 by 20000 pixels so the layout pass binds holders far
        // down the list. Without the measure and layout, findViewHolderForAdapterPosition finds no
        // holder and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ActTest testMenu() {
        // The intro mode flag is cleared before launch. The toggle test relies on this when it
        // expects a confirmed toggle to set the flag to true.
        AppHelper.saveConfigBoolean("SHARE_START_INTRO_MODE", false);
        return StartUpTest.reach(Host.launch(), ActTest.class);
    }

    private static int screenRow(ActTest menu, Class<?> screen) {
        // Walks the menu's adapter and compares each item's targetClass by identity. The first
        // matching row wins, and no match fails with the screen's simple name.
        for (int i = 0; i < menu.actAdapter.getItemCount(); i++) {
            if (menu.actAdapter.getItem(i).targetClass == screen) {
                return i;
            }
        }
        throw new AssertionError("no row for " + screen.getSimpleName());
    }

    @Test
    public void aLetterLinkOpensTheLetter() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        ActReadLetter letter = StartUpTest.reach(openLink("pockettrot://letter/all/L7Q2"), ActReadLetter.class);
        assertEquals(1, letter.letter.get("letter_no").getAsInt());
        // The default of true makes this check fail if the extra is missing, so the link path must
        // put false explicitly.
        assertFalse(letter.getIntent().getBooleanExtra("EXTRA_IS_ME", true));
    }

    @Test
    public void aLinkTheServerNoLongerKnowsOpensTheIntro() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        Activity link = openLink("pockettrot://letter/all/GONE");
        assertTrue(Host.next(link, 10000) instanceof ActIntro);
    }

    @Test
    public void theMainLinkOpensTheMainScreen() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        // Marks the tutorial as seen. Otherwise start-up would show the tutorial first, as
        // firstRunShowsTheTutorialThenTheMainScreen shows.
        AppHelper.saveConfigBoolean("SHARE_IS_INTRO_GUIDE", false);
        StartUpTest.reach(openLink("pockettrot://main"), ActGroup.class);
    }

    @Test
    public void aLinkWithoutALoginOpensTheLogin() {
        Activity link = openLink("pockettrot://letter/direct/1");
        // Both start: the login for its result, then the intro on top of it.
        ShadowActivity.IntentForResult top = shadowOf(link).getNextStartedActivityForResult();
        ShadowActivity.IntentForResult below = shadowOf(link).getNextStartedActivityForResult();
        assertEquals(ActIntro.class.getName(), top.intent.getComponent().getClassName());
        assertEquals(ActLogin.class.getName(), below.intent.getComponent().getClassName());
        // 10001 is the request code under which the link screen starts the login.
        assertEquals(10001, below.requestCode);
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensItsLink() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        Notification notification = push("New story", "Your video message is ready.", "pockettrot://story/1");
        assertEquals("New story", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your video message is ready.", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent unwraps the intent inside the notification's PendingIntent. Opening that
        // intent stands in for tapping the notification.
        Activity tapped = Host.open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(tapped instanceof ActDeepLink);
        ActGroup group = StartUpTest.reach(tapped, ActGroup.class);
        assertTrue(group.currentTab instanceof FrmCommunity);
        // The story link lands on the community tab with its pager set to start at page index 2.
        assertEquals(2, ((FrmCommunity) group.currentTab).initialPage);
    }

    @Test
    public void aFeedLinkWithOnlyTheArtistOpensTheIntro() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        Activity link = openLink("pockettrot://feed/1");
        // A feed link that carries nothing after its first number ends at the intro. The longer
        // feed link used in the test menu test instead reaches the reply screen.
        assertTrue(Host.next(link, 10000) instanceof ActIntro);
    }

    @Test
    public void aPushWithOnlyDataShowsANotificationThatOpensItsLink() {
        // No session is stored here, so this test checks only the screen the notification targets.
        Notification notification = push(null, null, "pockettrot://story/1");
        assertEquals(ActDeepLink.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPushWithoutALinkOpensTheIntro() {
        Notification notification = push("Notice", "The shop is open.", null);
        // Without a "urlscheme" extra, the notification's target falls back to the intro screen.
        assertEquals(ActIntro.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theTestMenuLogsInWithAStoredAccountAndOpensAListedScreen() {
        // The stored accounts are a JSON array under SHARE_TEST_LOGIN_ARRAY in the "test_login"
        // preferences. commit writes it synchronously, so the menu finds it as soon as it is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("test_login", Context.MODE_PRIVATE).edit()
                .putString("SHARE_TEST_LOGIN_ARRAY", "[{\"name\":\"StarSinger\",\"id\":\"artist@pockettrot.example\",\"pw\":\"artist1234\",\"isArtist\":true,\"isProductServer\":true}]")
                .commit();
        ActTest menu = testMenu();
        // Tapping the first stored account logs in with its id and password. The login finishes
        // asynchronously, hence the wait on the session.
        row(menu.test_user_rv, 0).performClick();
        StandIn.await(() -> UserSession.isLoggedIn(menu));
        assertEquals("artist@pockettrot.example", UserSession.getUserString(menu, "mb_id", ""));

        row(menu.text_act_rv, screenRow(menu, ActDeepLinkTest.class)).performClick();
        ActDeepLinkTest links = (ActDeepLinkTest) Host.next(menu, 2000);
        // The row is found by the link's text in the adapter's items. The 4688 in the link comes
        // back as EXTRA_FEED_NO on the reply screen.
        row(links.act_test_deeplink_rv, links.listAdapter.items.indexOf("pockettrot://feed/17/my/4688/2215")).performClick();
        assertEquals(4688, StartUpTest.reach(links, ActFeedReply.class).getIntent().getIntExtra("EXTRA_FEED_NO", -1));
    }

    @Test
    public void theTestMenuAddsAnAccountByLoggingInAndRemovesIt() {
        ActTest menu = testMenu();
        menu.test_user_add_btn.performClick();
        menu.test_login_input_id.setText("member@pockettrot.example");
        menu.test_login_input_pw.setText("member1234");
        menu.test_login_input_submit.performClick();
        // Adding an account logs in first, and the list gains its row only after the server
        // answers. The stored entry then carries the nickname the server returned, which nobody
        // typed.
        StandIn.await(() -> menu.loginAdapter.getItemCount() == 1);
        String stored = menu.getSharedPreferences("test_login", Context.MODE_PRIVATE).getString("SHARE_TEST_LOGIN_ARRAY", "");
        assertTrue(stored.contains("\"name\":\"TrotFan\"") && stored.contains("\"pw\":\"member1234\""));
        assertEquals(View.GONE, menu.test_login_input_layout.getVisibility());

        row(menu.test_user_rv, 0).findViewById(R.id.act_test_login_remove).performClick();
        assertEquals(0, menu.loginAdapter.getItemCount());
        // Removing the last account stores an empty string rather than dropping the key, and the
        // null default tells the two apart.
        assertEquals("", menu.getSharedPreferences("test_login", Context.MODE_PRIVATE).getString("SHARE_TEST_LOGIN_ARRAY", null));
    }

    @Test
    public void theIntroAndServerTogglesChangeTheirSettingsOnceConfirmed() {
        ActTest menu = testMenu();
        // Each toggle first opens a confirmation dialog tagged "logout_popup". The setting changes
        // only after confirm presses that dialog's confirm button.
        menu.test_setting_test_start.v_field_item_toggle.performClick();
        confirm(menu);
        assertTrue(AppHelper.getConfigBoolean("SHARE_START_INTRO_MODE", false));

        menu.test_setting_dev.v_field_item_toggle.performClick();
        confirm(menu);
        assertFalse(AppHelper.getConfigBoolean("SHARE_IS_PRODUCT_SERVER", true));
        // Confirming the server toggle starts a new test menu and finishes the current one.
        assertTrue(Host.next(menu, 1000) instanceof ActTest);
        assertTrue(menu.isFinishing());
    }

    private static void confirm(ActTest menu) {
        // The result is ignored; the call lets the app run so the dialog is added before it is
        // looked up.
        Host.next(menu, 100);
        ((ImageMessageDialog) menu.getSupportFragmentManager().findFragmentByTag("logout_popup")).confirmButton.performClick();
    }

    @Test
    public void theDialogTestShowsTheMessageDialogWithTheChosenParts() {
        ActTest menu = testMenu();
        row(menu.text_act_rv, screenRow(menu, ActDialogTest.class)).performClick();
        ActDialogTest dialogs = (ActDialogTest) Host.next(menu, 2000);
        // Turns on the title and the message while leaving the image and the button off. The
        // assertions below check each of these four parts.
        dialogs.act_test_dlg_title_on.performClick();
        dialogs.act_test_dlg_msg_on.performClick();
        row(dialogs.act_test_dialog_rv, dialogs.listAdapter.items.indexOf("ImageMessageDialog")).performClick();
        Host.next(dialogs, 100);
        // The message dialog chosen in the test list is shown under the "net_exception_popup" tag.
        ImageMessageDialog dialog = (ImageMessageDialog) dialogs.getSupportFragmentManager().findFragmentByTag("net_exception_popup");
        assertEquals("Title", dialog.titleView.getText().toString());
        assertEquals(View.VISIBLE, dialog.contentView.getVisibility());
        assertEquals(View.GONE, dialog.imageView.getVisibility());
        assertEquals(View.GONE, dialog.confirmButton.getVisibility());
    }
}
