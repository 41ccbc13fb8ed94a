/*
 * Full-screen transparent dialog, built in code, that shows a completion icon above a white
 * message, closes itself and finishes the calling screen with RESULT_OK. It ends when the icon is
 * tapped or when the fade runs out; the fade starts after a one-second delay and lasts one second.
 * Both paths dismiss first. Then, if a listener was set, they treat it as a ConfirmListener and
 * finish that listener's section activity.
 */
package com.app.main.event.videomessage;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.event.videomessage.artist.ConfirmListener;

import com.app.core.common.ui.AnimationEndListener;

public class SendCompleteDialog extends Dialog {
    public ResultCallback listener;

    public SendCompleteDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView below, because the window rejects feature requests
        // once content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCancelable(true);
        setCanceledOnTouchOutside(true);


        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        ImageView ivClose = new ImageView(getContext());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the icon and the text take only their own
        // size and the root's gravity centres them.
        ivClose.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        ivClose.setImageResource(R.drawable.icon_complete);

        root.addView(ivClose);
        EnhancedTextView tvMsg = new EnhancedTextView(getContext());
        tvMsg.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setText(R.string.str_send_complete);
        root.addView(tvMsg);
        // This root fills the window, and the window was made to fill the screen above, so the
        // centre gravity puts the icon and text in the middle of the screen.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.animate().cancel();
                dismiss();
                ResultCallback callback = listener;
                if ( callback != null ){
                    // Any listener set on this dialog must be a ConfirmListener. The marker
                    // interface has no methods, so the cast is the only way to reach the activity
                    // that gets finished.
                    ConfirmListener confirmListener = (ConfirmListener) callback;
                    confirmListener.section.activity.setResult(Activity.RESULT_OK);
                    confirmListener.section.activity.finish();
                }
            }
        });
        root.animate().alpha(0f).setStartDelay(1000)
                .setDuration(1000)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                        ResultCallback callback = listener;
                        if ( callback != null ){
                            ConfirmListener confirmListener = (ConfirmListener) callback;
                            confirmListener.section.activity.setResult(Activity.RESULT_OK);
                            confirmListener.section.activity.finish();
                        }

                    }
                })
                .start();
    }

    /**
     * Marker type with no methods; both completion paths cast it to ConfirmListener to act on it.
     */
    public interface ResultCallback{
    }
}
