/*
 * Binds ActLogin's views by looking up each id in the given root view and casting it to the
 * expected widget type, storing most results in the activity's public fields. Every lookup uses
 * findRequiredView, so the act_login layout must contain each listed id, or construction fails
 * with the quoted field name in the error. unbind holds no reference to the activity and leaves
 * its fields set.
 */
package com.bratalia.pockettrot.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.albenex.just.enhancedview.view.EnhancedCheckBox;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

/**
 * Implements ButterKnife's Unbinder for ActLogin, with the binding work done entirely in the
 * constructor.
 */
public class ActLogin_ViewBinding implements Unbinder {

    /**
     * Takes the target activity and the root view to search. The order of the lookups carries no
     * dependency, since each one is independent.
     */
    public ActLogin_ViewBinding(ActLogin act_login, View source) {
        // castView checks the found view against the given class. A view of the wrong type causes
        // a failure that names this field instead of a bare ClassCastException later.
        act_login.act_login_layout = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_layout, "field 'act_login_layout'"),
                R.id.act_login_layout, "field 'act_login_layout'", ConstraintLayout.class);
        // The guidelines and anchors are only assigned to locals, but they still go through
        // findRequiredView, so removing them from the layout breaks binding.
        Guideline act_login_guideline_left = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_guideline_left, "field 'act_login_guideline_left'"), R.id.act_login_guideline_left,
                "field 'act_login_guideline_left'", Guideline.class);
        Guideline act_login_guideline_right = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_guideline_right, "field 'act_login_guideline_right'"),
                R.id.act_login_guideline_right, "field 'act_login_guideline_right'", Guideline.class);
        ImageView act_login_acnhor01 = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_acnhor01, "field 'act_login_acnhor01'"), R.id.act_login_acnhor01,
                "field 'act_login_acnhor01'", ImageView.class);
        ImageView act_login_acnhor02 = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_acnhor02, "field 'act_login_acnhor02'"), R.id.act_login_acnhor02,
                "field 'act_login_acnhor02'", ImageView.class);
        // The back button is stored as a plain ImageView, matching the field type that applyState
        // uses to swap its drawable.
        act_login.act_login_back_btn = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_back_btn, "field 'act_login_back_btn'"), R.id.act_login_back_btn,
                "field 'act_login_back_btn'", ImageView.class);
        // The login button is a ConstraintLayout rather than a text view. Its field type in
        // ActLogin must stay ConstraintLayout, or this cast fails.
        act_login.act_login_login_btn = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_login_btn, "field 'act_login_login_btn'"), R.id.act_login_login_btn,
                "field 'act_login_login_btn'", ConstraintLayout.class);
        act_login.act_login_signup_btn = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_signup_btn, "field 'act_login_signup_btn'"), R.id.act_login_signup_btn,
                "field 'act_login_signup_btn'", EnhancedTextView.class);
        act_login.act_login_large_msg = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_large_msg, "field 'act_login_large_msg'"), R.id.act_login_large_msg,
                "field 'act_login_large_msg'", EnhancedTextView.class);
        act_login.act_login_small_msg = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_small_msg, "field 'act_login_small_msg'"), R.id.act_login_small_msg,
                "field 'act_login_small_msg'", EnhancedTextView.class);
        act_login.act_login_input01_textlayout = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_input01_textlayout, "field 'act_login_input01_textlayout'"),
                R.id.act_login_input01_textlayout, "field 'act_login_input01_textlayout'", TextInputLayout.class);
        // The layouts and their edit texts are bound as separate fields, because ActLogin sets
        // hints and errors on the layout but reads text from the edit text.
        act_login.act_login_input01 = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_input01, "field 'act_login_input01'"), R.id.act_login_input01,
                "field 'act_login_input01'", TextInputEditText.class);
        // The send button is bound here even though ActLogin attaches its click listener later,
        // during the nickname step.
        act_login.act_login_input01_send_btn = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_input01_send_btn, "field 'act_login_input01_send_btn'"),
                R.id.act_login_input01_send_btn, "field 'act_login_input01_send_btn'", EnhancedTextView.class);
        act_login.act_login_input02_textlayout = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_input02_textlayout, "field 'act_login_input02_textlayout'"),
                R.id.act_login_input02_textlayout, "field 'act_login_input02_textlayout'", TextInputLayout.class);
        act_login.act_login_input02 = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_input02, "field 'act_login_input02'"), R.id.act_login_input02,
                "field 'act_login_input02'", TextInputEditText.class);
        // The timer view is bound with the same required lookup as the rest, so it must exist in
        // the layout whether or not a step shows it.
        act_login.act_login_input02_timer = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_input02_timer, "field 'act_login_input02_timer'"),
                R.id.act_login_input02_timer, "field 'act_login_input02_timer'", EnhancedTextView.class);
        act_login.act_login_auto_login_chk = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_auto_login_chk, "field 'act_login_auto_login_chk'"),
                R.id.act_login_auto_login_chk, "field 'act_login_auto_login_chk'", EnhancedCheckBox.class);
        act_login.act_login_next_btn = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_next_btn, "field 'act_login_next_btn'"), R.id.act_login_next_btn,
                "field 'act_login_next_btn'", EnhancedTextView.class);
        act_login.act_login_find_pw = Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_find_pw, "field 'act_login_find_pw'"), R.id.act_login_find_pw,
                "field 'act_login_find_pw'", EnhancedTextView.class);
        // The secondary signup link is looked up and type-checked but not stored. ActLogin reaches
        // it only by id through the ConstraintSet visibility calls.
        Utils.castView(
                Utils.findRequiredView(source, R.id.act_login_signup_sub_btn, "field 'act_login_signup_sub_btn'"),
                R.id.act_login_signup_sub_btn, "field 'act_login_signup_sub_btn'", EnhancedTextView.class);
    }

    @Override
    public void unbind() {
        // No target reference is held, so there is nothing to clear.
    }
}
