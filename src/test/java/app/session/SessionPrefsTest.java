/*
 * Checks how SessionPrefs reads the user JSON saved under SHARE_USER_DATA_JSON. Level 5 counts as
 * level five. Levels 5 and 6 are not restricted. JSON with no mb_level is restricted and not level
 * five. putUserData changes a field only when user JSON is already stored.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.util.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored login values that decide between the member and the artist screens. */
@RunWith(RobolectricTestRunner.class)
public class SessionPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void levelFiveIsAnArtistAndFiveOrSixAreUnrestricted() {
        AppHelper.saveLoginString(context, "SHARE_USER_DATA_JSON", "{\"mb_level\":5}");
        assertTrue(SessionPrefs.isMbLevelFive(context));
        assertFalse(SessionPrefs.isMbLevelRestricted(context));
        AppHelper.saveLoginString(context, "SHARE_USER_DATA_JSON", "{\"mb_level\":6}");
        assertFalse(SessionPrefs.isMbLevelFive(context));
        assertFalse(SessionPrefs.isMbLevelRestricted(context));
        // Empty JSON, with no mb_level, gives restricted and not level five.
        AppHelper.saveLoginString(context, "SHARE_USER_DATA_JSON", "{}");
        assertFalse(SessionPrefs.isMbLevelFive(context));
        assertTrue(SessionPrefs.isMbLevelRestricted(context));
    }

    @Test
    public void putUserDataChangesStoredDataButNeverCreatesIt() {
        // Robolectric starts each case with empty preferences, so there is no stored JSON here:
        // putUserData has nothing to change and loadUserData stays null.
        SessionPrefs.putUserData(context, "mb_nick", "Nobody");
        assertNull(SessionPrefs.loadUserData(context));
        // Once JSON is stored, putUserData replaces the existing mb_nick value in it.
        AppHelper.saveLoginString(context, "SHARE_USER_DATA_JSON", "{\"mb_nick\":\"Old\"}");
        SessionPrefs.putUserData(context, "mb_nick", "New");
        assertEquals("New", SessionPrefs.getUserString(context, "mb_nick", ""));
    }
}
