/*
 * Drives the app's profile and settings screens under Robolectric against an in-process ApiServer,
 * then checks both what the screens show and what the server's records hold. setUp boots the
 * server before each test and tearDown stops it after. Each test stores a login with
 * StandIn.loggedInAs, opens the main screen through StartUpTest, switches to the profile tab and
 * clicks through to the screen under test. It waits with StandIn.await wherever data arrives
 * asynchronously. Shared helpers find dialogs by fragment tag, read a settings row's value label,
 * and fill the nickname and password dialogs the same way for member and artist accounts. Records
 * are read back straight from the server by mb_id, so each assertion sees what the app actually
 * sent.
 */
package com.bratalia.pockettrot.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DatePickerDialog;
import app.dialog.ImageMessageDialog;
import app.dialog.NicknameDialog;
import app.dialog.PasswordDialog;
import app.session.SessionPrefs;
import app.support.Host;
import app.support.StandIn;
import app.user.UserSession;
import app.util.AppHelper;

import apiserver.ApiServer;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActLogin;
import com.bratalia.pockettrot.activity.ActProfileArtist;
import com.bratalia.pockettrot.activity.StartUpTest;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.FrmProfile;
import com.bratalia.pockettrot.group.FrmProfileArtist;
import com.bratalia.pockettrot.group.main.FrmIdolMain;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Profile and settings, from the profile tab of the main screen as a logged-in account reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Two seeded accounts: MEMBER lands on the member profile (FrmProfile) and ARTIST on the
     * artist profile (FrmProfileArtist), as the casts after profileTab show.
     */
    private static final String MEMBER = "member@pockettrot.example";
    private static final String ARTIST = "artist@pockettrot.example";

    /**
     * Assigned in setUp for each test; helpers both seed its lists and read its records directly.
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

    /**
     * Returns the member's current server record by mb_id, so edits the app made through the API
     * show up here; after a withdrawal the lookup is expected to return null.
     */
    private JsonObject member(String email) {
        return server.find("members", "mb_id", email);
    }

    /**
     * Waits until a fragment with the tag is attached before fetching it, because a dialog opened
     * by a click is added by a fragment transaction that may not have run yet. The cast fails if
     * the tag belongs to a fragment of another type.
     */
    private static <T> T dialog(Activity activity, String tag, Class<T> type) {
        FragmentActivity screen = (FragmentActivity) activity;
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return type.cast(screen.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /**
     * Every settings row carries a label with the same id, so the lookup is scoped to the given
     * row view to read that row's value.
     */
    private static String value(View row) {
        return ((TextView) row.findViewById(R.id.act_setting_edit_item_value)).getText().toString();
    }

    /** The main screen of a stored login, on its profile tab. */
    private static ActGroup profileTab(ApiServer server, String email) {
        StandIn.loggedInAs(server, email);
        ActGroup group = StartUpTest.mainScreen();
        group.nav_view.setSelectedItemId(R.id.act_group_nav_profile);
        Host.next(group, 200);
        return group;
    }

    /** The member's account settings, opened from the profile tab once the profile has loaded. */
    private ActSettingEdit accountSettings() {
        ActGroup group = profileTab(server, MEMBER);
        FrmProfile profile = (FrmProfile) group.currentTab;
        StandIn.await(() -> profile.act_profile_nickname.getText().length() > 0);
        profile.act_profile_setting_btn.performClick();
        ActSettingEdit edit = StartUpTest.reach(group, ActSettingEdit.class);
        StandIn.await(() -> value(edit.act_setting_edit_nick).equals("TrotFan"));
        return edit;
    }

    /**
     * Clicks the given row, types the nickname and presses check. It returns without waiting, so
     * each caller chooses whether to wait for nickVerified or for a refusal toast. Taking a
     * FragmentActivity and a row lets the member and artist settings screens share it.
     */
    private static NicknameDialog checkNickname(FragmentActivity screen, View row, String nick) {
        row.performClick();
        NicknameDialog dialog = dialog(screen, "nick_edit_popup", NicknameDialog.class);
        dialog.nickEdit.setText(nick);
        dialog.checkButton.performClick();
        return dialog;
    }

    /**
     * The new password goes into both the new and repeat fields, so only the old password decides
     * whether the change succeeds. The dialog is found under the tag "signout_popup", the same tag
     * the withdrawal dialog uses.
     */
    private static PasswordDialog changePassword(ActSettingEdit edit, String old, String password) {
        edit.act_setting_edit_pw.performClick();
        PasswordDialog dialog = dialog(edit, "signout_popup", PasswordDialog.class);
        dialog.oldPwEdit.setText(old);
        dialog.pwEdit.setText(password);
        dialog.pwReEdit.setText(password);
        dialog.confirmButton.performClick();
        return dialog;
    }

    @Test
    public void aNewNicknameShowsOnTheProfile() {
        ActSettingEdit edit = accountSettings();
        NicknameDialog dialog = checkNickname(edit, edit.act_setting_edit_nick, "SilverVoice");
        StandIn.await(() -> dialog.nickVerified);
        dialog.confirmButton.performClick();
        StandIn.await(() -> value(edit.act_setting_edit_nick).equals("SilverVoice"));
        assertEquals("SilverVoice", member(MEMBER).get("mb_nick").getAsString());
        edit.finish();
        FrmProfile profile = (FrmProfile) ((ActGroup) Host.next(edit, 1000)).currentTab;
        assertEquals("SilverVoice", profile.act_profile_nickname.getText().toString());
    }

    @Test
    public void aTakenNicknameIsRefusedWithTheServersMessage() {
        ActSettingEdit edit = accountSettings();
        NicknameDialog dialog = checkNickname(edit, edit.act_setting_edit_nick, "StarSinger");
        StandIn.await(() -> "This nickname is already in use.".equals(ShadowToast.getTextOfLatestToast()));
        dialog.confirmButton.performClick();
        Host.next(edit, 500);
        assertFalse(dialog.nickVerified);
        assertEquals("TrotFan", member(MEMBER).get("mb_nick").getAsString());
        assertEquals("TrotFan", value(edit.act_setting_edit_nick));
    }

    @Test
    public void aPasswordChangeThenLogsInWithTheNewPassword() {
        ActSettingEdit edit = accountSettings();
        changePassword(edit, "member1234", "newpass77");
        StandIn.await(() -> member(MEMBER).get("password").getAsString().equals("newpass77"));
        edit.act_setting_edit_logout.performClick();
        dialog(edit, "logout_popup", ImageMessageDialog.class).confirmButton.performClick();
        ActLogin login = StartUpTest.reach(edit, ActLogin.class);
        assertFalse(UserSession.isLoggedIn(login));
        login.act_login_login_btn.performClick();
        StartUpTest.enterPassword(login, MEMBER, "newpass77");
        StandIn.await(() -> UserSession.isLoggedIn(login));
        assertEquals(member(MEMBER).get("api_key").getAsString(), AppHelper.getLoginString(login, "SHARE_USER_KEY", ""));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() {
        ActSettingEdit edit = accountSettings();
        changePassword(edit, "guessed1", "newpass77");
        assertEquals("The password is wrong.", dialog(edit, "network_popup", ImageMessageDialog.class).message);
        assertEquals("member1234", member(MEMBER).get("password").getAsString());
    }

    @Test
    public void aNewBirthdayIsKeptAndShown() {
        ActSettingEdit edit = accountSettings();
        edit.act_setting_edit_birthday.performClick();
        DatePickerDialog dialog = dialog(edit, "contact_birth_popup", DatePickerDialog.class);
        dialog.yearSpinner.setSelection(1995 - dialog.startYear);
        dialog.confirmButton.performClick();
        dialog(edit, "birth_popup", ImageMessageDialog.class);
        assertEquals("1995-05-01", member(MEMBER).get("mb_birth").getAsString());
        assertEquals("1995-05-01", value(edit.act_setting_edit_birthday));
    }

    @Test
    public void aPickedPhotoIsUploadedAndShown() throws Exception {
        ActSettingEdit edit = accountSettings();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        edit.act_setting_edit_profile_img.performClick();
        TedBottomSheetDialogFragment picker = dialog(edit, "TedBottomPicker", TedBottomSheetDialogFragment.class);
        // The picker's first tile hands over to the system picker, which returns the photo.
        RecyclerView grid = (RecyclerView) picker.getView();
        // The grid is measured and laid out by hand so that findViewHolderForAdapterPosition(0)
        // has a bound tile to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        // Answers the gallery request with the file's URI as the selected photo.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked photo goes through a further screen, which the next two calls advance through
        // before control comes back to settings.
        Activity crop = Host.next(edit, 2000);
        Host.next(crop, 2000);
        Host.next(edit, 300);
        // The upload is complete once the session's "img" value ends with the file name, and that
        // value must equal the server's stored img.
        StandIn.await(() -> SessionPrefs.getUserString(edit, "img", "").endsWith("face.jpg"));
        assertEquals(SessionPrefs.getUserString(edit, "img", ""), member(MEMBER).get("img").getAsString());
    }

    @Test
    public void anAlarmToggleIsKeptByTheServer() {
        ActGroup group = profileTab(server, MEMBER);
        ((FrmProfile) group.currentTab).act_profile_alarm_btn.performClick();
        ActAlarmSetting alarm = StartUpTest.reach(group, ActAlarmSetting.class);
        // pushSettings is non-null only once the screen has loaded the settings, so clicks before
        // that would act on an empty screen.
        StandIn.await(() -> alarm.pushSettings != null);
        alarm.act_setting_alarm_my_like_chk.findViewById(R.id.act_setting_alarm_chk_name).performClick();
        StandIn.await(() -> member(MEMBER).getAsJsonObject("push").get("feed_my_like").getAsString().equals("N"));
        alarm.finish();
        Host.next(alarm, 300);

        ((FrmProfile) group.currentTab).act_profile_alarm_btn.performClick();
        ActAlarmSetting again = StartUpTest.reach(group, ActAlarmSetting.class);
        StandIn.await(() -> again.pushSettings != null);
        assertFalse(((CheckBox) again.act_setting_alarm_my_like_chk.findViewById(R.id.act_setting_alarm_chk)).isChecked());
        assertTrue(((CheckBox) again.act_setting_alarm_my_reply_chk.findViewById(R.id.act_setting_alarm_chk)).isChecked());
    }

    @Test
    public void loggingOutFromTheProfileClearsTheKeys() {
        ActGroup group = profileTab(server, MEMBER);
        ((FrmProfile) group.currentTab).act_profile_logout_btn.performClick();
        dialog(group, "logout_popup", ImageMessageDialog.class).confirmButton.performClick();
        ActLogin login = StartUpTest.reach(group, ActLogin.class);
        assertFalse(UserSession.isLoggedIn(login));
        assertEquals("", member(MEMBER).get("api_key").getAsString());
    }

    @Test
    public void withdrawingEndsTheSession() {
        ActSettingEdit edit = accountSettings();
        edit.act_setting_edit_signout.performClick();
        PasswordDialog wrong = dialog(edit, "signout_popup", PasswordDialog.class);
        wrong.pwEdit.setText("guessed1");
        wrong.confirmButton.performClick();
        assertEquals("The password is wrong.", dialog(edit, "signup_email_popup", ImageMessageDialog.class).message);

        edit.act_setting_edit_signout.performClick();
        Host.next(edit, 100);
        // Fetched directly after Host.next rather than through dialog(), and cast to
        // PasswordDialog.
        PasswordDialog right = (PasswordDialog) edit.getSupportFragmentManager().findFragmentByTag("signout_popup");
        right.pwEdit.setText("member1234");
        right.confirmButton.performClick();
        dialog(edit, "logout_popup", ImageMessageDialog.class).confirmButton.performClick();
        Host.next(edit, 1000);
        assertNull(member(MEMBER));
        // The stored keys name nobody now: the next start ends logged out.
        ActGroup group = StartUpTest.mainScreen();
        assertFalse(UserSession.isLoggedIn(group));
    }

    @Test
    public void anArtistSeesItsProfileAndTheGiftsSentToIt() {
        ActGroup group = profileTab(server, ARTIST);
        FrmProfileArtist profile = (FrmProfileArtist) group.currentTab;
        StandIn.await(() -> profile.act_profile_artist_intro.getText().length() > 0);
        assertEquals("Singing trot since 2010.", profile.act_profile_artist_intro.getText().toString());
        assertEquals(2, profile.galleryAdapter.getItemCount());
        profile.act_profile_artist_gift_btn.performClick();
        ActArtistDelivery delivery = StartUpTest.reach(group, ActArtistDelivery.class);
        StandIn.await(() -> delivery.findViewById(R.id.rv_layout_rv) != null
                && ((RVBase) delivery.findViewById(R.id.rv_layout_rv)).getAdapter().getItemCount() == 2);
        ActArtistDelivery.ShopOrderAdapter orders = (ActArtistDelivery.ShopOrderAdapter) ((RVBase) delivery.findViewById(R.id.rv_layout_rv)).getAdapter();
        assertEquals("Rice wreath", orders.getItem(0).get("product_nm").getAsString());
        assertEquals("TrotFan", orders.getItem(0).getAsJsonObject("member").get("mb_nick").getAsString());
    }

    @Test
    public void anArtistChangesItsNicknameInItsAccountSettings() {
        ActGroup group = profileTab(server, ARTIST);
        FrmProfileArtist profile = (FrmProfileArtist) group.currentTab;
        StandIn.await(() -> profile.act_profile_artist_nickname.getText().length() > 0);
        profile.act_profile_artist_setting_btn.performClick();
        ActSettingEditArtist edit = StartUpTest.reach(group, ActSettingEditArtist.class);
        StandIn.await(() -> value(edit.act_setting_edit_artist_msg).length() > 0 && value(edit.act_setting_edit_artist_nick).length() > 0);
        assertEquals("Singing trot since 2010.", value(edit.act_setting_edit_artist_msg));
        NicknameDialog dialog = checkNickname(edit, edit.act_setting_edit_artist_nick, "GoldenStar");
        StandIn.await(() -> dialog.nickVerified);
        dialog.confirmButton.performClick();
        StandIn.await(() -> value(edit.act_setting_edit_artist_nick).equals("GoldenStar"));
        edit.finish();
        Host.next(edit, 1000);
        assertEquals("GoldenStar", profile.act_profile_artist_nickname.getText().toString());
        assertEquals("GoldenStar", member(ARTIST).get("mb_nick").getAsString());
    }

    @Test
    public void aMemberOpensABookmarkedArtistsProfileAndUnfollows() {
        StandIn.loggedInAs(server, MEMBER);
        ActGroup group = StartUpTest.mainScreen();
        FrmIdolMain home = (FrmIdolMain) group.currentTab;
        StandIn.await(() -> home.frm_idol_main_bookmark_rv.findViewHolderForAdapterPosition(0) != null);
        home.frm_idol_main_bookmark_rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActProfileArtist artist = StartUpTest.reach(group, ActProfileArtist.class);
        FrmProfileArtist profile = artist.profileFragment;
        StandIn.await(() -> profile.artistInfo != null);
        assertEquals("2010 debut\n2015 first album\n2020 national tour", profile.act_profile_artist_history.getText().toString());
        assertTrue(profile.act_profile_artist_setting_home_follow.isSelected());
        profile.act_profile_artist_setting_home_follow.performClick();
        StandIn.await(() -> !profile.act_profile_artist_setting_home_follow.isSelected());
        for (JsonElement e : server.list("bookmarks")) {
            assertFalse(e.getAsJsonObject().get("mb_no").getAsInt() == 1 && e.getAsJsonObject().get("artist_no").getAsInt() == profile.artistNo);
        }
    }

    @Test
    public void purchaseHistoryListsTheMembersSkins() {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("shop_purchase_no", 1);
        purchase.addProperty("mb_no", member(MEMBER).get("mb_no").getAsInt());
        purchase.addProperty("shop_product_no", 1);
        purchase.addProperty("regdate", "2026.03.01");
        server.list("shop_purchases").add(purchase);
        ActGroup group = profileTab(server, MEMBER);
        ((FrmProfile) group.currentTab).act_profile_pruchase_btn.performClick();
        ActPurchaseHistory history = StartUpTest.reach(group, ActPurchaseHistory.class);
        StandIn.await(() -> history.adapter.getItemCount() == 1);
        assertEquals(1, history.adapter.getItem(0).get("shop_purchase_no").getAsInt());
    }

    @Test
    public void theSubscriptionManagerListsTheMembersSubscriptions() {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("purchase_no", 1);
        purchase.addProperty("mb_no", member(MEMBER).get("mb_no").getAsInt());
        purchase.addProperty("type", "subscription");
        purchase.addProperty("use_yn", "Y");
        purchase.addProperty("artist_no", 2);
        purchase.addProperty("end_date", "2026-12-31");
        server.list("purchases").add(purchase);
        ActGroup group = profileTab(server, MEMBER);
        ((FrmProfile) group.currentTab).act_profile_sub_btn.performClick();
        ActSubManager manager = StartUpTest.reach(group, ActSubManager.class);
        StandIn.await(() -> manager.adapter.getItemCount() == 1);
        assertEquals("MoonVoice", manager.artistsByNo.get(2).get("artist_name").getAsString());
    }

    @Test
    public void theTermsShowEachDocument() {
        ActGroup group = profileTab(server, MEMBER);
        ((FrmProfile) group.currentTab).act_profile_term_btn.performClick();
        ActTerm term = StartUpTest.reach(group, ActTerm.class);
        StandIn.await(() -> term.act_setting_term_content.getText().toString().startsWith("Terms of service"));
        term.act_setting_term_tablayout.getTabAt(1).select();
        StandIn.await(() -> term.act_setting_term_content.getText().toString().startsWith("Privacy policy"));
    }

    @Test
    public void theFaqHasOneTabPerCategory() {
        StandIn.loggedInAs(server, MEMBER);
        ActFAQ faq = (ActFAQ) Host.open(new Intent(RuntimeEnvironment.getApplication(), ActFAQ.class));
        StandIn.await(() -> faq.pagerAdapter != null);
        assertEquals(2, faq.act_setting_faq_tablayout.getTabCount());
        assertEquals("Hearts", ((TextView) faq.act_setting_faq_tablayout.getTabAt(1).getCustomView()).getText().toString());
        assertEquals(2, faq.faqItems.get("Account").size());
    }
}
