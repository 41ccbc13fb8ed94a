package ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: a columns, b pixels apart; with c the outer edges get the
 * same gap too. The fields may be changed when the grid's span count changes (EmoticonCallback).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /** Span count. */
    public int a;
    /** Spacing in pixels. */
    public int b;
    /** Include the outer edges. */
    public boolean c;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.a = spanCount;
        this.b = spacing;
        this.c = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int column = position % a;

        // Each cell takes its share of the gaps, so all cells keep the same width.
        if (c) {
            outRect.left = b - column * b / a;
            outRect.right = (column + 1) * b / a;
            if (position < a) outRect.top = b;
            outRect.bottom = b;
        } else {
            outRect.left = column * b / a;
            outRect.right = b - (column + 1) * b / a;
            if (position >= a) outRect.top = b;
        }
    }
}
