/*
 * Reads background, stroke, corner and text-colour attributes from XML into one DrawStyle, then
 * paints that style itself in onDraw instead of using a background drawable. Each setter changes a
 * DrawStyle value, calls drawStyle.update() and then invalidates, so the next onDraw uses the new
 * values. Text colours come from a ColorStateList keyed on the selected state, so setSelected
 * switches both the text and the painted background.
 */
package com.albenex.just.enhancedview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import enhanced.view.style.util.DrawStyle;
import enhanced.view.style.util.EnhancedStyleable;
import enhanced.view.style.util.FontUtil;

/**
 * Text view with a drawn background (colours for the normal and selected state, round corners,
 * stroke), text colours switching on the selected state, and the app fonts.
 */
public class EnhancedTextView extends AppCompatTextView {

    /**
     * Callers may set its fields directly, but those values take effect only after
     * drawStyle.update(), which the constructor and each setter below call.
     */
    public DrawStyle drawStyle = new DrawStyle();

    public EnhancedTextView(Context context) {
        this(context, null);
    }

    public EnhancedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes are positions within EnhancedStyleable.ENHANCED_TEXT_VIEW, and each read falls
        // back to DrawStyle's current value, so an attribute missing from the XML keeps its
        // default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, EnhancedStyleable.ENHANCED_TEXT_VIEW);
        drawStyle.backgroundNormalColor = typedArray.getColor(0, drawStyle.backgroundNormalColor);
        drawStyle.backgroundSelectedColor = typedArray.getColor(1, drawStyle.backgroundSelectedColor);
        drawStyle.roundRadius = typedArray.getDimensionPixelSize(2, drawStyle.roundRadius);
        drawStyle.strokeNormalColor = typedArray.getColor(3, drawStyle.strokeNormalColor);
        drawStyle.strokeSelectedColor = typedArray.getColor(4, drawStyle.strokeSelectedColor);
        drawStyle.strokeWidth = typedArray.getDimensionPixelSize(5, drawStyle.strokeWidth);
        drawStyle.textNormalColor = typedArray.getColor(9, drawStyle.textNormalColor);
        drawStyle.textSelectedColor = typedArray.getColor(10, drawStyle.textSelectedColor);
        if (typedArray.getBoolean(12, false)) {
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        setSelected(typedArray.getBoolean(8, false));
        // When the HTML attribute is present, it replaces any plain text that the super
        // constructor already set.
        String html = typedArray.getString(7);
        if (!TextUtils.isEmpty(html)) {
            setText(Html.fromHtml(html));
        }
        // Recycled once all reads are done; the typed array must not be used after this.
        typedArray.recycle();

        updateTextColor();
        FontUtil.applyFont(context, this, attrs);
        setWillNotDraw(false);
        drawStyle.update();
        // The XML or theme background is removed so the null-background check in onDraw lets
        // DrawStyle paint.
        if (drawStyle.isCustomBackground()) {
            setBackground(null);
        }
    }

    private void updateTextColor() {
        // A null result leaves the text colours that the XML or theme already set.
        ColorStateList colorStateList = drawStyle.createTextColorStateList(android.R.attr.state_selected);
        if (colorStateList != null) {
            setTextColor(colorStateList);
        }
    }

    /** Background colours of the normal and the selected state. */
    public void setBackgroundColors(int normalColor, int selectedColor) {
        drawStyle.backgroundNormalColor = normalColor;
        drawStyle.backgroundSelectedColor = selectedColor;
        drawStyle.update();
        // Required because onDraw paints DrawStyle only while no background drawable is set.
        setBackground(null);
        invalidate();
    }

    public void setRoundRadius(int radius) {
        drawStyle.roundRadius = radius;
        drawStyle.update();
        invalidate();
    }

    public void setStrokeWidth(int width) {
        drawStyle.strokeWidth = width;
        drawStyle.update();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Painted only while no background drawable is set; the text is drawn on top.
        if (getBackground() == null) {
            drawStyle.draw(canvas, getWidth(), getHeight(), false, isSelected());
        }
        super.onDraw(canvas);
    }
}
