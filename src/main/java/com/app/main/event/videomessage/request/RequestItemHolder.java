/*
 * List row holder for an Integer item. bind stores the row position and the item, then calls
 * updateView to redraw the row from them.
 */
package com.app.main.event.videomessage.request;

import android.view.View;

import app.ui.ItemViewHolder;

public class RequestItemHolder extends ItemViewHolder<Integer> {

    public boolean isSelectable() {
        throw null;
    }

    public void applySelection(boolean selected) {
        throw null;
    }

    public RequestItemHolder(View root) {
        super(root);
    }

    @Override
    public void bind(int i, Integer integer) {
        position = i;
        item = integer;
        updateView();
    }

    public void updateView() {
        throw null;
    }
}
