/*
 * Check box that lets AppCompat handle its XML attributes first, then applies fonts through
 * FontUtil using the same attribute set.
 */
package com.albenex.just.enhancedview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import enhanced.view.style.util.FontUtil;

/** Check box in the app fonts. */
public class EnhancedCheckBox extends AppCompatCheckBox {

    public EnhancedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtil.applyFont(context, this, attrs);
    }
}
