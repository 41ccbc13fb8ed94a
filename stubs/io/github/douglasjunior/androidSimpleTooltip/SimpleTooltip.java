/*
 * Stand-in for SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip), which the registry
 * doesn't serve. A text bubble shown beside an anchor view (gravity TOP, BOTTOM, START/LEFT or
 * END/RIGHT) over a full-screen overlay, dimmed unless transparentOverlay; a tap anywhere dismisses
 * it and tells the OnDismissListener. Only the builder calls the app makes.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip implements PopupWindow.OnDismissListener {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated = false;
        private boolean transparentOverlay = true;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public SimpleTooltip build() {
            // Only a missing anchor is rejected in this stub, whereas the library's build() also
            // throws when no context was given.
            if (anchorView == null) throw new IllegalArgumentException("anchorView is required");
            return new SimpleTooltip(this);
        }
    }

    private final Builder builder;
    private final PopupWindow popup;
    private final TextView bubble;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);

        // The bubble is a plain rounded box with no arrow pointing at the anchor, unlike the
        // library, which draws an arrow by default.
        bubble = new TextView(context);
        bubble.setText(builder.text);
        bubble.setTextColor(Color.WHITE);
        bubble.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#8C5AE0"));
        shape.setCornerRadius(pad);
        bubble.setBackground(shape);

        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor(builder.transparentOverlay ? Color.TRANSPARENT : Color.parseColor("#66000000"));
        overlay.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        popup = new PopupWindow(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this);
        // Here animated only sets the window's enter and exit animation, unlike the library, where
        // it makes the shown tooltip keep pulsing back and forth beside its anchor.
        if (builder.animated) popup.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void show() {
        View anchor = builder.anchorView;
        View root = anchor.getRootView();
        int[] a = new int[2];
        anchor.getLocationOnScreen(a);
        int[] r = new int[2];
        root.getLocationOnScreen(r);
        int maxWidth = Math.max(1, root.getWidth());
        bubble.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int bw = bubble.getMeasuredWidth();
        int bh = bubble.getMeasuredHeight();
        int ax = a[0] - r[0];
        int ay = a[1] - r[1];
        int x;
        int y;
        int g = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
        if (g == Gravity.TOP) {
            x = ax + (anchor.getWidth() - bw) / 2;
            y = ay - bh;
        } else if (g == Gravity.LEFT) {
            x = ax - bw;
            y = ay + (anchor.getHeight() - bh) / 2;
        } else if (g == Gravity.RIGHT) {
            x = ax + anchor.getWidth();
            y = ay + (anchor.getHeight() - bh) / 2;
        } else {
            x = ax + (anchor.getWidth() - bw) / 2;
            y = ay + anchor.getHeight();
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        lp.leftMargin = Math.max(0, Math.min(x, maxWidth - bw));
        lp.topMargin = Math.max(0, y);
        bubble.setLayoutParams(lp);
        popup.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        if (popup.isShowing()) popup.dismiss();
    }

    @Override
    public void onDismiss() {
        if (builder.onDismissListener != null) builder.onDismissListener.onDismiss(this);
    }
}
