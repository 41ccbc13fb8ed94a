/*
 * Full-screen transparent dialog that shows a layout, fades it out and then reports completion to
 * an optional CompleteCallback. Completion comes by one of two paths: a tap on the root view, or
 * the end of a fade that starts one second after onCreate and lasts one second. Both paths dismiss
 * the dialog before they call the callback.
 */
package com.app.main.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bratalia.pockettrot.R;

import com.app.core.common.ui.AnimationEndListener;

public class SubCompleteDialog extends Dialog {
    public CompleteCallback listener;

    public SubCompleteDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView, because the window throws once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dlg_sub_complete);

        View root = findViewById(R.id.dlg_sub_complete_layout);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is detached before cancel because a cancelled animator still calls
                // onAnimationEnd. Without this, a tap would call onComplete twice.
                v.animate().setListener(null);
                v.animate().cancel();
                dismiss();
                CompleteCallback callback = listener;
                if ( callback != null ){
                    callback.onComplete();
                }
            }
        });
        root.animate().alpha(0f).setStartDelay(1000)
                .setDuration(1000)
                .setListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                        CompleteCallback callback = listener;
                        if ( callback != null ){
                            callback.onComplete();
                        }
                    }
                })
                .start();
    }

    public interface CompleteCallback{
        void onComplete();
    }
}
