/*
 * Gives a linear layout manager whose smooth scroll runs at a fixed time per inch and stops with
 * the target item aligned to the top edge. Each smoothScrollToPosition call builds a one-off
 * scroller, sets the target and has the layout manager run it.
 */
package com.bratalia.pocket.lib.utils;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to travel one inch; dividing by screen density turns it into time per pixel.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;
    protected RecyclerViewLinearLayoutManager(){        super(null);    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this is 50 / 480, about 0.104 ms per pixel, so a 1000-pixel scroll
                // takes about 104 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from the enclosing layout manager, which accounts for
                // orientation and reversed layout.
                return RecyclerViewLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
