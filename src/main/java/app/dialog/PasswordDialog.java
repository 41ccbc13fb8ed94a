/*
 * Collects a password inside the ActionDialog frame in one of two modes set by mIsPwChange. Change
 * mode shows the old-password, new-password and repeat fields. The other mode shows a single
 * password field under a smaller, centred title. Confirm passes the visible fields to
 * listener4.validate and closes only on true. Cancel closes and calls the inherited listener's
 * reset.
 */
package app.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bratalia.pockettrot.R;

import app.util2.AppUtils;
import common.util.EditTextUtils;

public class PasswordDialog extends ActionDialog implements View.OnClickListener {
    public interface PasswordListener {
        boolean validate(String pwOld, String pw, String pwRe);
    }

    public TextInputLayout pwLayout, pwReLayout, oldPwLayout;
    public TextInputEditText pwEdit, pwReEdit;
    public TextInputEditText oldPwEdit;
    public PasswordListener listener4;

    public String pwHint;
    public String pwReHint;
    public boolean pwChange = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pwChange = getArguments().getBoolean("mIsPwChange", pwChange);
        pwHint = getArguments().getString("mHintPw", pwHint);
        pwReHint = getArguments().getString("mHintPwRe", pwReHint);

        View v = super.onCreateView(inflater, container, savedInstanceState);

        View content = inflateCustomContent(R.layout.dlg_password);
        iconView.setVisibility(View.GONE);

        oldPwLayout = content.findViewById(R.id.dlg_pw_et_old_layout);
        pwLayout = content.findViewById(R.id.dlg_pw_et_layout);
        pwEdit = content.findViewById(R.id.dlg_pw_et);

        if (pwChange) {
            // oldPwEdit is looked up only in change mode and stays null otherwise. onClick reads
            // it only while its layout is visible.
            oldPwEdit = content.findViewById(R.id.dlg_pw_old_et);
            // In change mode the hints shift: the old field takes pwHint, and the new field takes
            // pwReHint, which the repeat field also uses.
            oldPwLayout.setHint(pwHint);
            pwLayout.setHint(pwReHint);
        } else {
            oldPwLayout.setVisibility(View.GONE);
            pwLayout.setHint(pwHint);
        }

        pwReLayout = content.findViewById(R.id.dlg_pw_re_layout);
        pwReEdit = content.findViewById(R.id.dlg_pw_re_et);
        pwReLayout.setHint(pwReHint);


        EditTextUtils.setUp(getActivity(), pwEdit);
        EditTextUtils.setUp(getActivity(), pwReEdit);

        if (!pwChange) {
            // The cast requires the title's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            lp.topMargin = AppUtils.dpToPx(16.0f);
            titleView.setLayoutParams(lp);

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            titleView.setGravity(Gravity.CENTER);
        }

        if (pwChange) {
            pwLayout.setVisibility(View.VISIBLE);
            pwReLayout.setVisibility(View.VISIBLE);
        } else {
            pwLayout.setVisibility(View.VISIBLE);
            pwReLayout.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // A visibility of 0 is View.VISIBLE, so a hidden field is passed as null. Outside
            // change mode, validate gets null, the password and null. Without listener4, confirm
            // just closes.
            if (null == listener4 || listener4.validate((0 == oldPwLayout.getVisibility()) ? oldPwEdit.getText().toString() : null,
                    pwEdit.getText().toString(), (0 != pwReLayout.getVisibility()) ? null : pwReEdit.getText().toString())) {
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
            if (null != listener)
                listener.reset();
        }
    }

    public PasswordDialog setPwHint(String text) {
        pwHint = text;
        getOrCreateArguments().putString("mHintPw", pwHint);
        return this;
    }

    public PasswordDialog setPwReHint(String text) {
        pwReHint = text;
        getOrCreateArguments().putString("mHintPwRe", pwReHint);
        return this;
    }

    public PasswordDialog setPwChange(boolean change) {
        pwChange = change;
        getOrCreateArguments().putBoolean("mIsPwChange", pwChange);
        return this;
    }

}
