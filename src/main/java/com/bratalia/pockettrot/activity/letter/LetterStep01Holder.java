/*
 * Backs the first step of writing a letter: two text inputs for a title and a body, plus To and
 * From labels. Each keystroke copies the input into the LetterDraft, the title into label and the
 * body into detail. It then reports through applySelection whether the step can proceed.
 * isSelectable decides this by requiring both fields to be non-empty. bind stores the position and
 * item and then calls updateView, which picks the To and From text from the session depending on
 * isMbLevelFive.
 */
package com.bratalia.pockettrot.activity.letter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.session.SessionPrefs;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;
import app.letter.LetterDraft;
import com.app.main.event.videomessage.request.RequestItemHolder;

public class LetterStep01Holder extends RequestItemHolder {

    /**
     * Activity used as the Context for session lookups and string resources in updateView.
     */
    public LocaleReceiverActivity fragment;
    /**
     * Draft this step writes into; the watchers mutate it in place, so any other holder of the
     * same object sees the edits.
     */
    public LetterDraft letterData;

    @BindView(R.id.act_write_letter_step01_artist_name)
    public EnhancedTextView act_write_letter_step01_artist_name;
    @BindView(R.id.act_write_letter_step01_my_name)
    public EnhancedTextView act_write_letter_step01_my_name;
    @BindView(R.id.act_write_letter_step01_input_title)
    public TextInputEditText act_write_letter_step01_input_title;
    @BindView(R.id.act_write_letter_step01_input_letter)
    public TextInputEditText act_write_letter_step01_input_letter;

    @Override
    public void bind(int i, Integer item) {
        this.position = i;
        this.item = item;

        updateView();
    }

    public LetterStep01Holder(View itemView, LocaleReceiverActivity fragment, LetterDraft letterData) {
        super(itemView);

        this.fragment = fragment;
        this.letterData = letterData;

        // Must run before the listeners below are attached, because it fills the input fields;
        // without it they are null.
        ButterKnife.bind(this, itemView);

        act_write_letter_step01_input_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Null or empty text is stored as an empty string, so this watcher never leaves
                // label null.
                if (TextUtils.isEmpty(charSequence)) {
                    LetterStep01Holder.this.letterData.label = "";
                } else {
                    LetterStep01Holder.this.letterData.label = charSequence.toString();
                }

                // Re-evaluated on every change, so deleting the last character of either field
                // makes the step not selectable again.
                LetterStep01Holder.this.applySelection(LetterStep01Holder.this.isSelectable());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        act_write_letter_step01_input_letter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    LetterStep01Holder.this.letterData.detail = "";
                } else {
                    LetterStep01Holder.this.letterData.detail = charSequence.toString();
                }

                LetterStep01Holder.this.applySelection(LetterStep01Holder.this.isSelectable());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public boolean isSelectable() {
        // Example: label "Hi" with detail "" gives false; the result is true only when both are
        // non-empty.
        return (!TextUtils.isEmpty(this.letterData.label) && !TextUtils.isEmpty(this.letterData.detail));
    }

    @Override
    public void updateView() {

        // Level-five members write to the superfan audience from their artist name in artist_info;
        // others write to the draft's artist from their mb_nick. Missing keys give empty names,
        // leaving only "TO." or "From. ".
        if (SessionPrefs.isMbLevelFive(fragment)) {

            act_write_letter_step01_artist_name.setText(new StringBuilder("TO.").append(fragment.getString(R.string.superfan)).toString());
            act_write_letter_step01_my_name.setText(new StringBuilder("From. ").append(JsonUtils.getString(JsonUtils.getJsonObject(SessionPrefs.loadUserData(fragment), "artist_info"), "artist_name", "")).toString());

            // The hint is set only on this branch; other users keep whatever hint the layout
            // defines.
            act_write_letter_step01_input_letter.setHint(R.string.write_letter_artist_hint);

        } else {
            act_write_letter_step01_artist_name.setText(new StringBuilder("TO.").append(JsonUtils.getString(letterData.userJson, "artist_name", "")).toString());
            act_write_letter_step01_my_name.setText(new StringBuilder("From. ").append(SessionPrefs.getUserString(fragment, "mb_nick", "")).toString());
        }
    }
}
