/*
 * Shows the slide-up dialog base, and a list dialog built on it, inside a test activity under
 * Robolectric. The main looper is idled after each show so the fragment transactions run. The
 * first test covers a dialog with nothing set and one made non-cancelable. The second checks that
 * text given to the list dialog survives recreation of the activity, by finding the restored
 * fragment again through its tag.
 */
package com.bratalia.pocket.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.fragment.app.FragmentManager;
import app.dialog.RecyclerSlideUpDialog;
import com.bratalia.pockettrot.activity.test.ActDialogTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The slide-up dialog base: what its setters store holds when it is shown and when its screen is made again. */
@RunWith(RobolectricTestRunner.class)
public class DlgSlideUpBaseTest {

    @Test
    public void aDialogShowsWithNothingSetAndOneSetNotCancelableStaysOnBack() {
        FragmentManager fragments = Robolectric.buildActivity(ActDialogTest.class).setup().get().getSupportFragmentManager();
        DlgSlideUpBase plain = new DlgSlideUpBase();
        plain.show(fragments, "plain");
        DlgSlideUpBase fixed = new DlgSlideUpBase().setIsCancelable(false);
        fixed.show(fragments, "fixed");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plain.getDialog().isShowing());
        // A cancelable dialog would close on back. setIsCancelable(false) must keep this one
        // showing once the looper has idled.
        fixed.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fixed.getDialog().isShowing());
    }

    @Test
    public void theContentComesBackWhenTheScreenIsMadeAgain() {
        ActivityController<ActDialogTest> screen = Robolectric.buildActivity(ActDialogTest.class).setup();
        RecyclerSlideUpDialog dialog = new RecyclerSlideUpDialog();
        dialog.show(screen.get().getSupportFragmentManager(), "list");
        shadowOf(Looper.getMainLooper()).idle();
        // The text has two lines, so the restored dialog's adapter must count two items after
        // recreate.
        dialog.setContent("1. a\n2. b");
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerSlideUpDialog again = (RecyclerSlideUpDialog) screen.get().getSupportFragmentManager().findFragmentByTag("list");
        assertEquals(2, again.adapter.getItemCount());
    }
}
