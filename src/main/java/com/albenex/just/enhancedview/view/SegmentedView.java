package com.albenex.just.enhancedview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of equal buttons of which one is selected. Buttons are added by text; a tap selects one.
 */
public class SegmentedView extends LinearLayout implements View.OnClickListener {

    private static final int COLOR_ACCENT = Color.parseColor("#955ed0");

    private int selectedIndex = -1;

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a button with the given text at the end of the row. */
    public void a(String text) {
        EnhancedTextView button = new EnhancedTextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.drawStyle.strokeNormalColor = COLOR_ACCENT;
        button.drawStyle.strokeSelectedColor = COLOR_ACCENT;
        button.drawStyle.strokeWidth = Math.max(1, padding / 8);
        button.drawStyle.textNormalColor = COLOR_ACCENT;
        button.drawStyle.textSelectedColor = Color.WHITE;
        button.setTextColor(button.drawStyle.createTextColorStateList(android.R.attr.state_selected));
        button.setBackgroundColors(Color.WHITE, COLOR_ACCENT);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        button.setSelected(getChildCount() - 1 == selectedIndex);
    }

    /** Selects the button at the index; any other index clears the selection. */
    public void setSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        setSelected(indexOfChild(v));
    }
}
