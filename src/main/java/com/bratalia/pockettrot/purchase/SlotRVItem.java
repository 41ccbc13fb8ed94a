/*
 * A LinearLayout that is also a click listener; its click handler is empty, and its only
 * constructor passes a null context to LinearLayout.
 */
package com.bratalia.pockettrot.purchase;

import android.view.View;
import android.widget.LinearLayout;

public class SlotRVItem extends LinearLayout implements View.OnClickListener {

    protected SlotRVItem() {
        super(null);
    }

    @Override
    public void onClick(View v) {
    }
}
