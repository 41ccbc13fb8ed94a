/*
 * Shows a non-cancellable, full-screen, transparent overlay whose only content is a centered
 * spinner image that rotates without end. All setup happens in onCreate: the window loses its
 * title, background and dimming, back-press and outside-touch cancellation are turned off, and a
 * centered LinearLayout holding the image becomes the content. Because users cannot dismiss it,
 * the caller must dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratalia.pockettrot.R;

import app.ui.LoadingListenerImpl;
import app.util2.AppUtils;

public class LoadingDialog extends Dialog {

    public interface LoadingListener {

    }

    public LoadingListener listener;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView below, or Android throws because content
        // has already been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // A dim amount of zero keeps the screen behind fully visible under the spinner.
        this.getWindow().setDimAmount(0.0f);

        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setGravity(Gravity.CENTER);

        ImageView image = new ImageView(this.getContext());
        // The image is 40 by 40, converted through AppUtils.dpToPx.
        image.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(40.0f), AppUtils.dpToPx(40.0f)));
        image.setImageResource(R.drawable.spinner);
        layout.addView(image);

        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(layout);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoadingDialog.this.listener != null) {
                    LoadingListener clickListener = (LoadingListenerImpl) LoadingDialog.this.listener;
                }
            }
        });

        // Pivots at 0.5 of the view's own size on both axes, so the spinner turns about its
        // center.
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        // One full 360-degree turn takes 900 ms, and the linear interpolator keeps the speed even
        // across each restart.
        rotate.setDuration(900L);
        rotate.setRepeatCount(Animation.INFINITE);
        image.startAnimation(rotate);
    }
}
