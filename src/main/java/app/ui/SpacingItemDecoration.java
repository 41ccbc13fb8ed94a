/*
 * Adds a fixed gap after every item, below it in vertical lists and to its right in horizontal
 * ones.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int orientation = RecyclerView.VERTICAL;
    public int space;

    public SpacingItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView zeroes outRect before this call, so any other orientation value adds no
        // offset. The last item also gets the gap.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = space;
        }
        else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.right = space;
        }
    }
}
