/*
 * Binds LetterStep01Holder's layout views to its fields by id; ButterKnife.bind in the holder's
 * constructor creates this binding. Every lookup is required, so a layout that lacks a listed id,
 * or holds a view of another type under it, fails during construction rather than later.
 */
package com.bratalia.pockettrot.activity.letter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class LetterStep01Holder_ViewBinding implements Unbinder {
    public LetterStep01Holder_ViewBinding(LetterStep01Holder letterStep01Holder, View view) {
        // The root layout, both guidelines and the letter scroll view are looked up and
        // type-checked but not stored, so the layout must still contain them with these types even
        // though the holder has no field for them.
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_layout, "field 'act_write_letter_layout'"), R.id.act_write_letter_layout, "field 'act_write_letter_layout'", ConstraintLayout.class);
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_guideline_left, "field 'act_write_letter_guideline_left'"), R.id.act_write_letter_guideline_left, "field 'act_write_letter_guideline_left'", Guideline.class);
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_guideline_right, "field 'act_write_letter_guideline_right'"), R.id.act_write_letter_guideline_right, "field 'act_write_letter_guideline_right'", Guideline.class);
        // Each string argument names the field in the error that is raised when the id is missing
        // or the view has the wrong class.
        letterStep01Holder.act_write_letter_step01_artist_name = (EnhancedTextView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step01_artist_name, "field 'act_write_letter_step01_artist_name'"), R.id.act_write_letter_step01_artist_name, "field 'act_write_letter_step01_artist_name'", EnhancedTextView.class);
        letterStep01Holder.act_write_letter_step01_input_title = (TextInputEditText) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step01_input_title, "field 'act_write_letter_step01_input_title'"), R.id.act_write_letter_step01_input_title, "field 'act_write_letter_step01_input_title'", TextInputEditText.class);
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step01_input_letter_scroll, "field 'act_write_letter_step01_input_letter_scroll'"), R.id.act_write_letter_step01_input_letter_scroll, "field 'act_write_letter_step01_input_letter_scroll'", NestedScrollView.class);
        // The body input is cast to TextInputEditText, the type the holder's text watcher is
        // attached to.
        letterStep01Holder.act_write_letter_step01_input_letter = (TextInputEditText) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step01_input_letter, "field 'act_write_letter_step01_input_letter'"), R.id.act_write_letter_step01_input_letter, "field 'act_write_letter_step01_input_letter'", TextInputEditText.class);
        letterStep01Holder.act_write_letter_step01_my_name = (EnhancedTextView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step01_my_name, "field 'act_write_letter_step01_my_name'"), R.id.act_write_letter_step01_my_name, "field 'act_write_letter_step01_my_name'", EnhancedTextView.class);
    }

    /**
     * The fields assigned in the constructor are not cleared here, so the holder keeps its views
     * after unbinding.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
