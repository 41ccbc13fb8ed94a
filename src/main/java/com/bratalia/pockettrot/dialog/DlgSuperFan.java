/*
 * Shows a full-screen dialog with a transparent window, a close button and an about button. A tap
 * on either button dismisses the dialog first, and only the about button then calls the listener's
 * fail callback. The back key can cancel it, but outside taps cannot.
 */
package com.bratalia.pockettrot.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.dialog.BaseDialog;

public class DlgSuperFan extends BaseDialog implements View.OnClickListener
{
    @BindView(R.id.dlg_superfan_close)
    public ImageView dlg_superfan_close;

    @BindView(R.id.dlg__superfan_about_btn)
    public EnhancedTextView dlg__superfan_about_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dlg_superfan, container, false);
        ButterKnife.bind(this, view);

        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);

        dlg_superfan_close.setOnClickListener(this);
        dlg__superfan_about_btn.setOnClickListener(this);

        return view;
    }

    @Override
    public void  onStart()
    {
        super.onStart();
        // getDialog can be null after super.onStart, for example when the fragment is not shown as
        // a dialog. The size is set here because the window exists by this point.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v)
    {
        // Dismissing before the branch means the listener runs after the dialog has already
        // started closing.
        dismiss();

        if (v == dlg_superfan_close) {
        }else
        if (v == dlg__superfan_about_btn) {
            if (listener != null) listener.fail();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }
}
