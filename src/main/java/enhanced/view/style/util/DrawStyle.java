package enhanced.view.style.util;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawing style of the enhanced views: background and stroke colours for the normal and the
 * selected (or focused) state, corner radius and stroke width, and the two text colours.
 * After changing a field, call update() and then invalidate the view.
 */
public class DrawStyle {

    public int backgroundNormalColor = Color.TRANSPARENT;
    public int backgroundSelectedColor = Color.TRANSPARENT;
    public int strokeNormalColor = Color.TRANSPARENT;
    public int strokeSelectedColor = Color.TRANSPARENT;
    public int textNormalColor = Color.TRANSPARENT;
    public int textSelectedColor = Color.TRANSPARENT;
    public int roundRadius = 0;
    public int strokeWidth = 0;

    private final GradientDrawable normalDrawable = new GradientDrawable();
    private final GradientDrawable selectedDrawable = new GradientDrawable();

    /** Rebuilds both state drawables from the fields. */
    public void update() {
        normalDrawable.setColor(backgroundNormalColor);
        normalDrawable.setCornerRadius(roundRadius);
        normalDrawable.setStroke(strokeWidth, strokeNormalColor);
        selectedDrawable.setColor(backgroundSelectedColor);
        selectedDrawable.setCornerRadius(roundRadius);
        selectedDrawable.setStroke(strokeWidth, strokeSelectedColor);
    }

    /** True when any background or stroke colour is set, so the style paints the background. */
    public boolean isCustomBackground() {
        return backgroundNormalColor != Color.TRANSPARENT || backgroundSelectedColor != Color.TRANSPARENT
                || strokeNormalColor != Color.TRANSPARENT || strokeSelectedColor != Color.TRANSPARENT;
    }

    public void draw(Canvas canvas, int width, int height, boolean focused, boolean selected) {
        GradientDrawable drawable = (focused || selected) ? selectedDrawable : normalDrawable;
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
    }

    /**
     * Text colours switching on the given state; null when neither text colour is set. A colour
     * left unset takes the other one.
     */
    public ColorStateList createTextColorStateList(int state) {
        if (textNormalColor == Color.TRANSPARENT && textSelectedColor == Color.TRANSPARENT) {
            return null;
        }
        int normal = textNormalColor != Color.TRANSPARENT ? textNormalColor : textSelectedColor;
        int selected = textSelectedColor != Color.TRANSPARENT ? textSelectedColor : textNormalColor;
        return new ColorStateList(new int[][]{{state}, {}}, new int[]{selected, normal});
    }
}
