/*
 * Shows a one-off notice as a dialog whose title, image, message, OK button and link button each
 * appear only when the matching public field is non-empty, so the caller must set those fields
 * before the view is created. The OK button closes the dialog, stores a per-notice show flag taken
 * from the checkbox and calls the listener. The link button, image and message instead pass
 * linkUrl to ActDeepLink and close the dialog only if it reports the link handled. The window
 * background is made transparent so only the inflated layout is drawn.
 */
package com.bratalia.pockettrot.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.views.DynamicImageView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActDeepLink;

import app.util.AppHelper;
import app.dialog.BaseDialog;
import app.ui.BaseActivity;
import com.app.main.activity.LocaleReceiverActivity;
import app.helper.view.common.CommHelper;
import app.support.fragment.FragmentInitializer;

public class DlgNotice extends BaseDialog implements View.OnClickListener
{
    @BindView(R.id.dlg_notice_title)
    public EnhancedTextView dlg_notice_title;
    @BindView(R.id.dlg_notice_img)
    public DynamicImageView dlg_notice_img;
    @BindView(R.id.dlg_notice_content)
    public EnhancedTextView dlg_notice_content;
    @BindView(R.id.dlg_notice_noshow_chk)
    public CheckBox dlg_notice_noshow_chk;
    @BindView(R.id.dlg_notice_link_btn)
    public EnhancedTextView dlg_notice_link_btn;
    @BindView(R.id.dlg_notice_ok_btn)
    public EnhancedTextView dlg_notice_ok_btn;

    /**
     * Used as the suffix of the stored show-flag key; a null id still concatenates, giving the
     * suffix "null".
     */
    public Integer     noticeId;
    public String      title;
    public String      imageUrl;
    public String      content;
    /**
     * Passed to setCancelable in onCreateView, so it must be set before the view is built; outside
     * taps stay disabled either way.
     */
    public boolean     cancelable = true;
    public String      linkUrl;
    public String      okButtonText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dlg_notice, container, false);
        ButterKnife.bind(this, view);

        setCancelable(cancelable);
        // requireDialog succeeds here because DialogFragment creates the dialog before the view.
        // Outside taps never close the notice, even when cancelable lets the back key close it.
        requireDialog().setCanceledOnTouchOutside(false);

        if (TextUtils.isEmpty(title)) {
            dlg_notice_title.setVisibility(View.GONE);
        }else{
            dlg_notice_title.setText(title);
        }

        if (TextUtils.isEmpty(imageUrl)) {
            dlg_notice_img.setVisibility(View.GONE);
        }else{
            ((BaseActivity)getContext()).getRequestManager().load(Uri.parse(imageUrl)).into(dlg_notice_img);
        }

        if (TextUtils.isEmpty(content)) {
            dlg_notice_content.setVisibility(View.GONE);
        }else{
            dlg_notice_content.setText(content);
        }

        if (TextUtils.isEmpty(okButtonText)) {
            dlg_notice_ok_btn.setVisibility(View.GONE);
        }else{
            dlg_notice_ok_btn.setText(okButtonText);
            dlg_notice_ok_btn.setOnClickListener(this);
        }

        // The image and message become clickable only in this branch, so every click that reaches
        // the link branch of onClick comes with a non-empty linkUrl.
        if (TextUtils.isEmpty(linkUrl)) {
            dlg_notice_link_btn.setVisibility(View.GONE);
        }else{
            dlg_notice_link_btn.setText(R.string.notice_link);
            dlg_notice_link_btn.setOnClickListener(this);

            dlg_notice_img.setOnClickListener(this);
            dlg_notice_content.setOnClickListener(this);
        }

        // When only the OK button is left, its padding is cleared and its text centred.
        if (dlg_notice_link_btn.getVisibility() == View.GONE) {
            dlg_notice_ok_btn.setPadding(0, 0, 0, 0);
            dlg_notice_ok_btn.setGravity(Gravity.CENTER);
        }

        CommHelper.setCheckedNoToDay(getActivity(), dlg_notice_noshow_chk);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == dlg_notice_ok_btn) {
            dismiss();
            // Stores the inverse of the checkbox: ticking it for notice 12 saves
            // SHARE_NOTICE_IS_SHOW__12 as false, and leaving it unticked saves true.
            AppHelper.saveConfigBoolean("SHARE_NOTICE_IS_SHOW__" + noticeId, !dlg_notice_noshow_chk.isChecked());
            if (listener != null) {
                listener.fail();
            }
        }else{
            // image, content and link button open the notice link
            if (ActDeepLink.handleUri((LocaleReceiverActivity)getActivity(), Uri.parse(linkUrl), null)) {
                // If handleUri returns false, the dialog stays open and no flag is saved, so the
                // user can still press OK.
                dismiss();
                AppHelper.saveConfigBoolean("SHARE_NOTICE_IS_SHOW__" + noticeId, !dlg_notice_noshow_chk.isChecked());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FragmentInitializer.init(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Clearing the default window background leaves the inflated layout as the only visible
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }
}
