/*
 * Shows a slide-up preview of a video message: the current user's picture and nickname from the
 * session, the artist from the message JSON or an optional idol JSON, an arrow that reflects the
 * like flag, and the message text. onCreateView reads three arguments and adds the preview layout
 * into the base dialog's content area. It binds the fields only after that, because the bound
 * views do not exist until the layout is added. The type decides whether the submit button shows.
 * Submit and close clicks dismiss the dialog and notify the base class's dismissListener when one
 * is set.
 */
package com.bratalia.pockettrot.event.videomessage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import app.util.AppHelper;
import app.util2.JsonUtils;
import app.session.SessionPrefs;
import com.app.main.activity.LocaleReceiverActivity;
import com.google.gson.JsonObject;

public class DlgSlideUpVMPreview extends DlgSlideUpBase implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    @BindView(R.id.dlg_slideup_vm_preview_arrow_img)
    public ImageView dlg_slideup_vm_preview_arrow_img;
    @BindView(R.id.dlg_slideup_vm_preview_content)
    public EnhancedTextView dlg_slideup_vm_preview_content;
    @BindView(R.id.dlg_slideup_vm_preview_date)
    public EnhancedTextView dlg_slideup_vm_preview_date;
    @BindView(R.id.dlg_slideup_vm_preview_idol_img)
    public ImageView dlg_slideup_vm_preview_idol_img;
    @BindView(R.id.dlg_slideup_vm_preview_idol_name)
    public EnhancedTextView dlg_slideup_vm_preview_idol_name;
    @BindView(R.id.dlg_slideup_vm_preview_submit_btn)
    public EnhancedTextView dlg_slideup_vm_preview_submit_btn;
    @BindView(R.id.dlg_slideup_vm_preview_ticket)
    public EnhancedTextView dlg_slideup_vm_preview_ticket;
    @BindView(R.id.dlg_slideup_vm_preview_user_img)
    public ImageView dlg_slideup_vm_preview_user_img;
    @BindView(R.id.dlg_slideup_vm_preview_user_name)
    public EnhancedTextView dlg_slideup_vm_preview_user_name;
    /**
     * These fields hold the raw message JSON, the optional idol JSON and the display type.
     * onCreateView overwrites each from the argument keys mJson, mIdolJson and mType. A missing
     * key keeps the current value, so type falls back to DEFAULT_TYPE.
     */
    public String jsonData;
    public String idolJson;
    public int type = DEFAULT_TYPE;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // getArguments() must be non-null here, so the dialog has to be created with an arguments
        // Bundle even when every key is absent.
        this.jsonData = this.getArguments().getString("mJson", this.jsonData);
        this.idolJson = this.getArguments().getString("mIdolJson", this.idolJson);
        this.type = this.getArguments().getInt("mType", this.type);
        this.dlg_slideup_title_img.setImageResource(R.drawable.rect_round_tlr_f5f5f5_18dp);
        this.dlg_slideup_title.setTextColor(Color.parseColor("#333333"));
        this.dlg_slideup_close.setImageResource(R.drawable.btn_close);
        this.dlg_slideup_content.addView(layoutInflater.inflate(R.layout.dlg_slideup_vm_preview, viewGroup, false));
        // Binds against the parent of the base layout so that the base views and the newly added
        // preview views are found in one pass.
        ButterKnife.bind(this, (View) this.dlg_slideup_layout.getParent());
        AppHelper.loadImageInto((LocaleReceiverActivity) getActivity(), this.dlg_slideup_vm_preview_user_img, SessionPrefs.getUserString(CApp.instance, "img", ""), R.drawable.profile_dumy_img);
        this.dlg_slideup_vm_preview_user_name.setText(SessionPrefs.getUserString(CApp.instance, "mb_nick", ""));
        JsonObject json = JsonUtils.parseObject(this.jsonData);
        String idolImg = JsonUtils.getString(json, "artist_img", "");
        String idolName = JsonUtils.getString(json, "artist_name", "");
        // A separate idol entry, when given, overrides the artist of the message
        if (!TextUtils.isEmpty(this.idolJson)) {
            JsonObject idolData = JsonUtils.parseObject(this.idolJson);
            // Each value falls back to an empty string, not to the message's artist. For example,
            // with artist_name X in the message and an idol JSON that lacks artist_name, the name
            // shown is empty.
            idolImg = JsonUtils.getString(idolData, "img", "");
            idolName = JsonUtils.getString(idolData, "artist_name", "");
        }
        AppHelper.loadImageInto((LocaleReceiverActivity) getActivity(), this.dlg_slideup_vm_preview_idol_img, idolImg, R.drawable.profile_dumy_img);
        this.dlg_slideup_vm_preview_idol_name.setText(idolName);
        // A true like_yn swaps the plain right arrow for the like icon; false is the fallback
        // passed to getYesNoBoolean.
        if (JsonUtils.getYesNoBoolean(json, "like_yn", false)) {
            this.dlg_slideup_vm_preview_arrow_img.setImageResource(R.drawable.icon_arrow_like);
        } else {
            this.dlg_slideup_vm_preview_arrow_img.setImageResource(R.drawable.arrow_right_alt_black);
        }
        this.dlg_slideup_vm_preview_content.setText(AppHelper.buildMessage(getContext(), json, true, false), TextView.BufferType.SPANNABLE);
        // Type 0 shows only the submit button (0 is View.VISIBLE, 8 is View.GONE) and wires its
        // click. Any other type hides submit, date and ticket alike.
        if (this.type == 0) {
            this.dlg_slideup_vm_preview_submit_btn.setVisibility(0);
            this.dlg_slideup_vm_preview_date.setVisibility(8);
            this.dlg_slideup_vm_preview_ticket.setVisibility(8);
            this.dlg_slideup_vm_preview_submit_btn.setOnClickListener(this);
            return null;
        }
        this.dlg_slideup_vm_preview_submit_btn.setVisibility(8);
        this.dlg_slideup_vm_preview_date.setVisibility(8);
        this.dlg_slideup_vm_preview_ticket.setVisibility(8);
        return null;
    }

    @Override
    public void onClick(View view) {
        // The submit branch repeats the type check, so a submit click reaches the listener's fail
        // callback only in type 0. The close branch calls reset instead.
        if (view == this.dlg_slideup_vm_preview_submit_btn) {
            if (this.type == 0) {
                dismiss();
                if (this.dismissListener != null) {
                    this.dismissListener.fail();
                }
            }
        } else if (view == this.dlg_slideup_close) {
            dismiss();
            if (this.dismissListener != null) {
                this.dismissListener.reset();
            }
        }
    }
}
