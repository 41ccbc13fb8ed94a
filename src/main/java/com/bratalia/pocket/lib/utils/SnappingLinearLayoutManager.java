/*
 * Gives a linear layout manager whose smooth scroll keeps the library's default speed but aligns
 * the target item with the top edge. smoothScrollToPosition creates a fresh SnappingScroller per
 * call, sets the target position and starts it through the layout manager.
 */
package com.bratalia.pocket.lib.utils;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scrolling snaps the target item to the top of the list.
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SnappingScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Inner, not static, so each scroller reaches its owning layout manager for the scroll
     * direction.
     */
    public class SnappingScroller extends LinearSmoothScroller {

        public SnappingScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating lets the scroller know whether the target lies before or after the
            // visible items.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int getVerticalSnapPreference() {
            // Only the vertical preference is fixed; horizontal scrolling keeps the library's
            // default snap.
            return SNAP_TO_START;
        }
    }
}
