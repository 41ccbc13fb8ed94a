/*
 * Checks the defaulting rules of JsonUtils. Each getter returns the caller's default when a key is
 * absent, null or cannot be converted, yet a number sent as a string still converts. The yes/no
 * reader counts only "y" as true. Parsing rejects trailing text and gives null for an empty
 * string.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The defaults every callback relies on when the server leaves a key out or sends it oddly. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void missingNullAndUnconvertibleValuesGiveTheDefault() {
        // "n" holds 12 as a string, so getInt must convert it. "arr" holds a number instead of an
        // array, so getJsonArray gives an empty array and not null.
        JsonObject json = JsonUtils.parseObject("{\"n\":\"12\",\"nul\":null,\"word\":\"abc\",\"arr\":1}");
        assertEquals(12, JsonUtils.getInt(json, "n", -1));
        assertEquals(-1, JsonUtils.getInt(json, "missing", -1));
        assertEquals(-1, JsonUtils.getInt(json, "nul", -1));
        assertEquals(-1, JsonUtils.getInt(json, "word", -1));
        assertEquals("x", JsonUtils.getString(null, "n", "x"));
        assertEquals(0, JsonUtils.getJsonArray(json, "arr").size());
        assertNull(JsonUtils.getJsonObject(json, "word"));
    }

    @Test
    public void onlyYCountsAsYes() {
        JsonObject json = JsonUtils.parseObject("{\"a\":\"y\",\"b\":\"yes\"}");
        assertTrue(JsonUtils.getYesNoBoolean(json, "a", false));
        // "yes" is present, so the default of true is ignored and the result is false. Only an
        // absent key, as with "c" below, falls back to the default.
        assertFalse(JsonUtils.getYesNoBoolean(json, "b", true));
        assertTrue(JsonUtils.getYesNoBoolean(json, "c", true));
    }

    @Test(expected = JsonSyntaxException.class)
    public void trailingTextIsRejected() {
        JsonUtils.parseObject("{} x");
    }

    @Test
    public void emptyTextParsesToNull() {
        assertNull(JsonUtils.parseObject(""));
    }
}
