/*
 * A LinearLayoutManager whose constructors pass straight to the parent and whose child layout pass
 * swallows IndexOutOfBoundsException, so such a failure ends that layout pass without reaching the
 * caller.
 */
package com.bratalia.pocket.lib.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler View Linear Manager
 */
public class RVLinearManager extends LinearLayoutManager {
    public RVLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RVLinearManager(Context context) {
        super(context);
    }

    public RVLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught here; any other exception from the parent
        // layout still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // ignored
        }
    }
}
