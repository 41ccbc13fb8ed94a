/*
 * Drives start-up, log in, sign up and the main screen from the launcher, against a local API
 * server booted for each test. Its static helpers are shared with the other activity tests. reach
 * follows started screens until one of a wanted type is on top. mainScreen marks the tutorial seen
 * and reaches the group screen. openLogin and enterPassword walk the login form. Tests read the
 * server's records back through find and state to check what the app sent, and read saved keys and
 * session values to check what it stored.
 */
package com.bratalia.pockettrot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.dialog.ImageMessageDialog;
import app.support.Host;
import app.support.StandIn;
import app.user.UserSession;
import app.util.AppHelper;

import apiserver.ApiServer;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.FrmProfileArtist;
import com.bratalia.pockettrot.group.main.FrmArtistHome;
import com.bratalia.pockettrot.group.feed.FrmIdolFeed;
import com.bratalia.pockettrot.purchase.ActSelectArtist;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up, log in, sign up and the main screen, from the launcher as the start runs them. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.boot();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Follows the screens the app opens until one of the given type is on top. */
    public static <T extends Activity> T reach(Activity from, Class<T> type) {
        Activity screen = from;
        // Each turn asks Host.next for the screen the current one started, waiting up to 10000. A
        // null means no screen came, which fails with the wanted type's name. If from already
        // matches, it is returned without any wait.
        while (!type.isInstance(screen)) {
            screen = Host.next(screen, 10000);
            if (screen == null) {
                throw new AssertionError("never reached " + type.getSimpleName());
            }
        }
        return type.cast(screen);
    }

    /** The main screen after start-up, with the tutorial already seen. */
    public static ActGroup mainScreen() {
        AppHelper.saveConfigBoolean("SHARE_IS_INTRO_GUIDE", false);
        return reach(Host.launch(), ActGroup.class);
    }

    /** Logs in from the home tab's add button, the way a member without a session gets there. */
    public static ActLogin openLogin(ActGroup group) {
        // Clicks the bookmark add button, reaches the login screen, then presses its login button.
        group.findViewById(R.id.frm_idol_main_bookmark_add_btn).performClick();
        ActLogin login = reach(group, ActLogin.class);
        login.act_login_login_btn.performClick();
        return login;
    }

    public static void enterPassword(ActLogin login, String email, String password) {
        login.act_login_input01.setText(email);
        login.act_login_next_btn.performClick();
        // The password field is used only once the email step has been accepted. The helper
        // therefore waits for currentSet to become passwordSet before typing.
        StandIn.await(() -> login.currentSet == login.passwordSet);
        login.act_login_input02.setText(password);
        login.act_login_next_btn.performClick();
    }

    private static JsonObject member(ApiServer server, String email) {
        return server.find("members", "mb_id", email);
    }

    private static String popupMessage(Activity activity, String tag) {
        // Waits until a dialog is added under the tag, then returns the text held in its message
        // field. The cast fails the test if another dialog type holds the tag.
        StandIn.await(() -> ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return ((ImageMessageDialog) dialog).message;
    }

    @Test
    public void firstRunShowsTheTutorialThenTheMainScreen() {
        ActTutorial tutorial = reach(Host.launch(), ActTutorial.class);
        tutorial.findViewById(R.id.act_tutorial_start_btn).performClick();
        reach(tutorial, ActGroup.class);
        // The default of true makes this fail unless pressing start saved the flag as false.
        assertFalse(AppHelper.getConfigBoolean("SHARE_IS_INTRO_GUIDE", true));
    }

    @Test
    public void logInWithTheSeededMemberThenTheKeysIdentifyIt() {
        ActLogin login = openLogin(mainScreen());
        enterPassword(login, "member@pockettrot.example", "member1234");
        reach(login, ActSelectArtist.class);
        JsonObject member = member(server, "member@pockettrot.example");
        // The key saved under SHARE_USER_KEY must equal the api_key the server holds for that
        // member.
        assertEquals(member.get("api_key").getAsString(), AppHelper.getLoginString(login, "SHARE_USER_KEY", ""));
        assertEquals("TrotFan", UserSession.getUserString(login, "mb_nick", ""));
    }

    @Test
    public void aStoredLoginLogsInOnItsOwnAtStart() {
        StandIn.loggedInAs(server, "member@pockettrot.example");
        // The nickname changes on the server after the login is stored. Seeing the new name at
        // start-up shows the member was fetched again rather than read from stored values.
        member(server, "member@pockettrot.example").addProperty("mb_nick", "RenamedOnServer");
        ActGroup group = mainScreen();
        assertTrue(UserSession.isLoggedIn(group));
        assertEquals("RenamedOnServer", UserSession.getUserString(group, "mb_nick", ""));
    }

    @Test
    public void anArtistGetsTheDashboardAndTheArtistProfileAndTheNoticeShows() {
        StandIn.loggedInAs(server, "artist@pockettrot.example");
        ActGroup group = mainScreen();
        // For an artist account, tab 0 holds the artist home and tab 4 holds the artist profile.
        assertTrue(group.tabs[0] instanceof FrmArtistHome);
        assertTrue(group.tabs[4] instanceof FrmProfileArtist);
        // The wait itself is the check that the first notice dialog gets added.
        StandIn.await(() -> group.getSupportFragmentManager().findFragmentByTag("notice_0") != null);
    }

    @Test
    public void signUpThenLogInWithTheNewMember() {
        ActGroup group = mainScreen();
        ActLogin login = openLogin(group);
        // Back leaves the login form that openLogin opened, so the sign-up button can be pressed.
        login.onBackPressed();
        login.act_login_signup_btn.performClick();
        login.act_login_input01.setText("new@pockettrot.example");
        login.act_login_next_btn.performClick();
        StandIn.await(() -> login.currentSet == login.signupPasswordSet);
        // Each step reuses the same two inputs. Here the first takes the password and the second
        // its repeat.
        login.act_login_input01.setText("secret99");
        login.act_login_input02.setText("secret99");
        login.act_login_next_btn.performClick();
        // Sets the network country before the nickname step goes on to the phone step.
        shadowOf(login.getSystemService(TelephonyManager.class)).setNetworkCountryIso("kr");
        login.act_login_input01.setText("Newbie");
        login.act_login_next_btn.performClick();
        StandIn.await(() -> login.currentSet == login.phoneSet);
        login.act_login_input01.setText("01012345678");
        login.act_login_input01_send_btn.performClick();
        StandIn.await(() -> login.phoneNumber != null);
        // Types in the code the server recorded for this number in its "sms" state, as a member
        // would type the texted code.
        login.act_login_input02.setText(server.state.getAsJsonObject("sms").get("01012345678").getAsString());
        login.act_login_next_btn.performClick();
        popupMessage(login, "signup_popup");
        ((ImageMessageDialog) login.getSupportFragmentManager().findFragmentByTag("signup_popup")).confirmButton.performClick();
        assertEquals("Newbie", member(server, "new@pockettrot.example").get("mb_nick").getAsString());
        assertEquals("01012345678", member(server, "new@pockettrot.example").get("mb_hp").getAsString());
        reach(login, ActSelectArtist.class).finish();

        // Clearing the session lets the main screen lead to the login again for the second half,
        // which logs in as the new member.
        UserSession.clearUserSession(login);
        ActLogin again = openLogin(mainScreen());
        enterPassword(again, "new@pockettrot.example", "secret99");
        reach(again, ActSelectArtist.class);
        assertEquals(member(server, "new@pockettrot.example").get("api_key").getAsString(), AppHelper.getLoginString(again, "SHARE_USER_KEY", ""));
    }

    @Test
    public void theBottomNavigationSwitchesTabs() {
        ActGroup group = mainScreen();
        group.nav_view.setSelectedItemId(R.id.act_group_nav_feed);
        // Lets the selected tab's fragment replace the current one before the check.
        Host.next(group, 200);
        assertTrue(group.currentTab instanceof FrmIdolFeed);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        ActLogin login = openLogin(mainScreen());
        enterPassword(login, "member@pockettrot.example", "wrong");
        // The popup shows the server's own message text.
        assertEquals("Check your email and password.", popupMessage(login, "login_network_popup"));
        assertFalse(UserSession.isLoggedIn(login));
    }

    @Test
    public void aTakenNicknameIsRefusedWithTheServersMessage() {
        ActLogin login = openLogin(mainScreen());
        login.onBackPressed();
        login.act_login_signup_btn.performClick();
        login.act_login_input01.setText("other@pockettrot.example");
        login.act_login_next_btn.performClick();
        StandIn.await(() -> login.currentSet == login.signupPasswordSet);
        login.act_login_input01.setText("pw");
        login.act_login_input02.setText("pw");
        login.act_login_next_btn.performClick();
        login.act_login_input01.setText("TrotFan");
        login.act_login_next_btn.performClick();
        StandIn.await(() -> login.act_login_input01_textlayout.getError() != null);
        // The nickname field shows the server's refusal text as its error.
        assertEquals("This nickname is already in use.", login.act_login_input01_textlayout.getError().toString());
    }

    @Test
    public void anOlderAppVersionShowsTheUpdateDialogInsteadOfGoingOn() {
        // Raising the server's version to 9.0.0 makes the running app the older one.
        server.state.getAsJsonObject("versions").getAsJsonObject("android").addProperty("version", "9.0.0");
        ActIntro intro = (ActIntro) Host.launch();
        Host.next(Host.next(intro, 10000), 10000);
        StandIn.await(() -> intro.getSupportFragmentManager().findFragmentByTag("update_popup") != null);
        // No further screen starts within 3000, so start-up stops at the update dialog.
        assertEquals(null, Host.next(intro, 3000));
        View popup = ((DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("update_popup")).requireDialog().getWindow().getDecorView();
        // The dialog's window must be laid out wider than half of the screen's decor view.
        assertTrue(popup.getWidth() > intro.getWindow().getDecorView().getWidth() / 2);
    }
}
