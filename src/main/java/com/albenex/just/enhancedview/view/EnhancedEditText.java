/*
 * Extends the AppCompat EditText so that it reads custom style attributes into a shared DrawStyle,
 * which supplies the text color list and paints the background in onDraw once the platform
 * background has been cleared. Public setters change the DrawStyle, call update() and then
 * invalidate(). Font and typeface requests are routed to FontUtil.
 */
package com.albenex.just.enhancedview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import enhanced.view.style.util.DrawStyle;
import enhanced.view.style.util.EnhancedStyleable;
import enhanced.view.style.util.FontUtil;

/**
 * 可以自定义背景圆角、圆角半径；
 * 可以自定义文字颜色、字体、是否下划线；
 */
public class EnhancedEditText extends AppCompatEditText {

    /**
     * Public, so outside code can change it directly; such changes need update() and invalidate()
     * to be seen, as the setters below do.
     */
    public DrawStyle drawStyle = new DrawStyle();

    public EnhancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The numeric indices below are positions in the EnhancedStyleable.ENHANCED_EDIT_TEXT
        // array, so reordering that array changes which attribute each read returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, EnhancedStyleable.ENHANCED_EDIT_TEXT);

        drawStyle.strokeNormalColor = typedArray.getColor(3, drawStyle.strokeNormalColor);
        drawStyle.strokeSelectedColor = typedArray.getColor(4, drawStyle.strokeSelectedColor);

        drawStyle.backgroundNormalColor = typedArray.getColor(0, drawStyle.backgroundNormalColor);
        drawStyle.backgroundSelectedColor = typedArray.getColor(1, drawStyle.backgroundSelectedColor);

        drawStyle.roundRadius = typedArray.getDimensionPixelSize(2, drawStyle.roundRadius);
        drawStyle.strokeWidth = typedArray.getDimensionPixelSize(5, drawStyle.strokeWidth);

        int textNormalColor = typedArray.getColor(9, drawStyle.textNormalColor);
        int textSelectedColor = typedArray.getColor(10, drawStyle.textSelectedColor);
        // The text colors are stored before createTextColorStateList so that the list is built
        // from the attribute values; a null list leaves the inherited text color.
        drawStyle.textNormalColor = textNormalColor;
        drawStyle.textSelectedColor = textSelectedColor;
        ColorStateList colorStateList = drawStyle.createTextColorStateList(android.R.attr.state_focused);
        if (colorStateList != null) {
            setTextColor(colorStateList);
        }

        // Only a true attribute touches the paint flags; the default false leaves them as
        // inherited.
        if (typedArray.getBoolean(12, false)) {
            setUnderLine(true);
        }

        setSelected(typedArray.getBoolean(8, false));

        String hintDesc = typedArray.getString(7);
        if (!TextUtils.isEmpty(hintDesc)) {
            // The string is parsed as HTML and set as the field's content, and only when it is
            // non-empty.
            setText(Html.fromHtml(hintDesc));
        }

        FontUtil.applyFont(context, this, attrs);

        // Without this, the view may skip onDraw and the DrawStyle background would never paint.
        setWillNotDraw(false);
        // update() runs first so that isCustomBackground sees the computed style; clearing the
        // background is what enables drawing in onDraw.
        drawStyle.update();
        if (drawStyle.isCustomBackground()) {
            setBackground(null);
        }
    }

    public int getBackgroundNormalColor() {
        return drawStyle.backgroundNormalColor;
    }

    public int getBackgroundSelectedColor() {
        return drawStyle.backgroundSelectedColor;
    }

    public int getStrokeNormalColor() {
        return drawStyle.strokeNormalColor;
    }

    public int getStrokeSelectedColor() {
        return drawStyle.strokeSelectedColor;
    }

    public int getTextNormalColor() {
        return drawStyle.textNormalColor;
    }

    public int getTextSelectedColor() {
        return drawStyle.textSelectedColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any background set later through setBackground turns off the DrawStyle painting; it is
        // drawn before super so text sits on top.
        if (getBackground() == null) {
            drawStyle.draw(canvas, getWidth(), getHeight(), isFocused(), isSelected());
        }
        super.onDraw(canvas);
    }

    public void setFont(FontUtil.FontType font) {
        // Dispatches on the enum position of the font type
        switch (font.ordinal()) {
            case 1:
                FontUtil.setRegularFont(getContext(), this);
                break;
            case 2:
                FontUtil.setBoldFont(getContext(), this);
                break;
            case 3:
                FontUtil.setAlternateFont(getContext(), this);
                break;
        }
    }

    public void setRoundRadius(int radius) {
        drawStyle.roundRadius = radius;
        // The style is recomputed before invalidate schedules the redraw that uses it.
        drawStyle.update();
        invalidate();
    }

    public void setStrokeWidth(int width) {
        drawStyle.strokeWidth = width;
        drawStyle.update();
        invalidate();
    }

    /**
     * 字体的风格：BOLD NORMAL
     *
     * @param tf    ignored
     * @param style Typeface.NORMAL or Typeface.BOLD; other styles are ignored
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        // The superclass setTypeface is never reached, so ITALIC or BOLD_ITALIC leave the font
        // unchanged.
        switch (style) {
            case Typeface.NORMAL:
                setFont(FontUtil.FontType.Font_Regular);
                break;
            case Typeface.BOLD:
                setFont(FontUtil.FontType.Font_Bold);
                break;
        }
    }

    public void setUnderLine(boolean underLine) {
        // For example, flags 0x01 become 0x01 | 0x08 = 0x09 when set, and 0x09 & ~0x08 = 0x01 when
        // cleared, so the other flags are kept.
        setPaintFlags(underLine ? (getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG)
                : (getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG));
    }
}
