/*
 * A RecyclerView that installs a vertical RVLinearManager when an adapter is set without a layout
 * manager, and that can trade visibility with a separately supplied empty view.
 * onEmptyStateChanged is an empty hook that the code shown never calls.
 */
package com.bratalia.pocket.lib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler View Base
 */
public class RVBase extends RecyclerView {

    public View emptyView;

    public RVBase(Context context) {
        super(context);
    }

    public RVBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onEmptyStateChanged(int count) {

    }


    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {

        // The default manager is installed only when none exists, so a manager set before
        // setAdapter is kept.
        if (getLayoutManager() == null)
            setLayoutManager(new RVLinearManager(getContext(), RVLinearManager.VERTICAL, false));

        super.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Does nothing until setEmptyView has supplied a view. Showing the empty view sets this list
     * to GONE, so the list takes no layout space.
     */
    public void setShowEmptyView(boolean isShow) {
        if(emptyView!=null) {
            if (isShow) {
                emptyView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }
    }
}
