/*
 * Builds a titled dialog with an optional icon and up to two buttons, and keeps its settings in
 * the fragment's arguments bundle. Each setter stores its value there, and onCreateView reads the
 * values back before it inflates the shared base layout. Subclasses call super.onCreateView and
 * then inflateCustomContent to put their own layout into the frame. A button click dismisses the
 * dialog first and then reports to the inherited listener. A cancel goes through onClick as if the
 * cancel button were pressed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class ActionDialog extends BaseDialog implements View.OnClickListener {
    public ImageView iconView;
    public EnhancedTextView titleView;
    public EnhancedTextView confirmButton, cancelButton;

    public LayoutInflater layoutInflater;
    public ConstraintLayout bodyLayout;
    public LinearLayout frameLayout;

    public boolean showIcon = true;
    public String title, confirmText, cancelText;
    public boolean cancelable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is used directly, so a setter or setArguments must run before the view is
        // created. The current field value serves as the default for each missing key.
        showIcon = getArguments().getBoolean("mIsShowIcon", showIcon);
        title = getArguments().getString("mTitle", title);
        confirmText = getArguments().getString("mConfirm", confirmText);
        cancelText = getArguments().getString("mCancel", cancelText);
        cancelable = getArguments().getBoolean("mIsCancelable", cancelable);

        layoutInflater = inflater;

        View v = inflater.inflate(R.layout.dlg_base, container, false);
        bodyLayout = v.findViewById(R.id.dlg_body);
        iconView = v.findViewById(R.id.dlg_icon);
        titleView = v.findViewById(R.id.dlg_title);
        frameLayout = v.findViewById(R.id.dlg_frame);
        cancelButton = v.findViewById(R.id.dlg_cancle_btn);
        confirmButton = v.findViewById(R.id.dlg_ok_btn);

        // With no text on either button, cancelling is the only way to close, so both back and
        // outside touches are allowed. With any button shown, the back key follows the cancelable
        // flag and outside touches are ignored. super.setCancelable is called because the override
        // below only records the flag in the arguments.
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
            super.setCancelable(true);
            // requireDialog works here because DialogFragment builds the dialog before it asks for
            // the view.
            requireDialog().setCanceledOnTouchOutside(true);
        } else {
            super.setCancelable(cancelable);
            requireDialog().setCanceledOnTouchOutside(false);
        }
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(this);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss before the callback runs. With no listener set, a click only
        // closes the dialog.
        if (v == confirmButton) {
            dismiss();
            if (null != listener) listener.fail(); //  확인은 fail 콜백임
        } else if (v == cancelButton) {
            dismiss();
            if (null != listener) listener.reset();
        }
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        super.onDismiss(dlg);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // onClick is virtual, so a back press or outside touch runs the subclass's cancel branch.
        // For example, DatePickerDialog reports listener2.onCancel.
        onClick(cancelButton);
    }

    public ActionDialog setShowIcon(boolean isShowIcon) {
        showIcon = isShowIcon;
        getOrCreateArguments().putBoolean("mIsShowIcon", showIcon);
        return this;
    }

    public ActionDialog setTitle(String title) {
        this.title = title;
        getOrCreateArguments().putString("mTitle", this.title);
        return this;
    }

    public ActionDialog setConfirmText(String text) {
        confirmText = text;
        getOrCreateArguments().putString("mConfirm", confirmText);
        return this;
    }

    public ActionDialog setCancelText(String text) {
        cancelText = text;
        getOrCreateArguments().putString("mCancel", cancelText);
        return this;
    }

    /**
     * Unlike the other setters it returns void, because it overrides DialogFragment.setCancelable.
     * The value takes effect only when onCreateView reads it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        getOrCreateArguments().putBoolean("mIsCancelable", this.cancelable);
    }

    /**
     * Valid only after onCreateView, which sets frameLayout and layoutInflater. It removes any
     * earlier content, so the frame holds a single view at full width and its own height.
     */
    public View inflateCustomContent(int resId) {
        frameLayout.removeAllViews();
        View v = layoutInflater.inflate(resId, frameLayout, false);
        frameLayout.addView(v);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
