/*
 * Edits a nickname inside the ActionDialog frame, with a check button that becomes active once the
 * field holds text. A check click passes the text to listener3.onCheck. Confirm closes only when
 * listener3 accepts the text. Cancel closes and calls the inherited listener's reset.
 */
package app.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import common.util.EditTextUtils;

public class NicknameDialog extends ActionDialog implements View.OnClickListener {
    public interface NicknameListener {
        boolean validate(String tag);
        void onCheck(String tag);
    }

    public NicknameListener listener3;
    public EnhancedTextView checkButton;
    public EditText nickEdit;
    public TextInputLayout nickLayout;

    public String nick;
    public boolean nickVerified = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stored nickname becomes the input layout's hint below, not the field's text.
        nick = getArguments().getString("mNick", nick);

        View v = super.onCreateView(inflater, container, savedInstanceState);
        View content = inflateCustomContent(R.layout.dlg_edit_nickname);

        nickEdit = content.findViewById(R.id.dlg_nick_et);
        nickLayout = content.findViewById(R.id.dlg_nick_et_layout);
        checkButton = content.findViewById(R.id.dlg_nick_chk_btn);

        EditTextUtils.setUp(getActivity(), nickEdit);
        // Runs after super.onCreateView, so it overrides ActionDialog's choice: back always
        // cancels, and outside touches never do.
        super.setCancelable(true);
        requireDialog().setCanceledOnTouchOutside(false);

        nickLayout.setHint(nick);
        nickEdit.addTextChangedListener(new TextWatcher() {
            public String s1 = null;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nickVerified is cleared whenever the text differs from the last text seen. The
                // check button's selected state records whether the field is non-empty, and
                // onClick uses it as the gate.
                if (!s.equals(s1)) {
                    nickVerified = false;
                }
                s1 = s.toString();
                checkButton.setSelected(!TextUtils.isEmpty(s));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v == checkButton) {
            if (checkButton.isSelected()) {
                if (null != listener3)
                    listener3.onCheck(nickEdit.getText().toString());
            }
        } else if (v == confirmButton) {
            // Without listener3, confirm simply closes the dialog, and a false from validate keeps
            // it open. No callback follows a successful confirm.
            if (null == listener3 || listener3.validate(nickEdit.getText().toString())) {
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
            if (null != listener)
                listener.reset();
        }
    }

    public ActionDialog setNick(String nick) {
        this.nick = nick;
        getOrCreateArguments().putString("mNick", this.nick);
        return this;
    }
}
