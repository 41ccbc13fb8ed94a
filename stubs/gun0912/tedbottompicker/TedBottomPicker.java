/*
 * Stand-in for TedBottomPicker (gun0912.tedbottompicker), which the registry doesn't serve.
 * Entry point: with(activity) gives the builder of the bottom-sheet media picker (see
 * TedBottomSheetDialogFragment).
 */
package gun0912.tedbottompicker;

import androidx.fragment.app.FragmentActivity;

public class TedBottomPicker {

    public static TedBottomSheetDialogFragment.Builder with(FragmentActivity activity) {
        return new TedBottomSheetDialogFragment.Builder(activity);
    }
}
