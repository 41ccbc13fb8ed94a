/*
 * Binds LetterStep02Holder's views by id: the preview background; the To, title, body and From
 * texts; and the skin picker container with its list. Each lookup is required and cast to the
 * stated class. Any missing id or wrong view type therefore fails while the holder is being built.
 */
package com.bratalia.pockettrot.activity.letter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class LetterStep02Holder_ViewBinding implements Unbinder {
    public LetterStep02Holder_ViewBinding(LetterStep02Holder letterStep02Holder, View view) {
        // The root layout is checked but not kept, as are the guidelines below and the picker
        // title; the layout must still contain them with these types.
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_layout, "field 'act_write_letter_layout'"), R.id.act_write_letter_layout, "field 'act_write_letter_layout'", ConstraintLayout.class);
        // The preview background is stored so that both constructors and the thumbnail clicks can
        // load a skin image into it.
        letterStep02Holder.act_write_letter_step02_bg = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step02_bg, "field 'act_write_letter_step02_bg'"), R.id.act_write_letter_step02_bg, "field 'act_write_letter_step02_bg'", ImageView.class);
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_guideline_left, "field 'act_write_letter_guideline_left'"), R.id.act_write_letter_guideline_left, "field 'act_write_letter_guideline_left'", Guideline.class);
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_guideline_right, "field 'act_write_letter_guideline_right'"), R.id.act_write_letter_guideline_right, "field 'act_write_letter_guideline_right'", Guideline.class);
        letterStep02Holder.act_write_letter_step02_to_name = (EnhancedTextView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step02_to_name, "field 'act_write_letter_step02_to_name'"), R.id.act_write_letter_step02_to_name, "field 'act_write_letter_step02_to_name'", EnhancedTextView.class);
        letterStep02Holder.act_write_letter_step02_title = (EnhancedTextView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step02_title, "field 'act_write_letter_step02_title'"), R.id.act_write_letter_step02_title, "field 'act_write_letter_step02_title'", EnhancedTextView.class);
        letterStep02Holder.act_write_letter_step02_letter = (EnhancedTextView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step02_letter, "field 'act_write_letter_step02_letter'"), R.id.act_write_letter_step02_letter, "field 'act_write_letter_step02_letter'", EnhancedTextView.class);
        letterStep02Holder.act_write_letter_step02_from_name = (EnhancedTextView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step02_from_name, "field 'act_write_letter_step02_from_name'"), R.id.act_write_letter_step02_from_name, "field 'act_write_letter_step02_from_name'", EnhancedTextView.class);
        // The picker container is stored because the display-only LetterStep02Holder constructor
        // hides it.
        letterStep02Holder.act_write_letter_step02_bg_layout = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step02_bg_layout, "field 'act_write_letter_step02_bg_layout'"), R.id.act_write_letter_step02_bg_layout, "field 'act_write_letter_step02_bg_layout'", ConstraintLayout.class);
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step02_bg_title, "field 'act_write_letter_step02_bg_title'"), R.id.act_write_letter_step02_bg_title, "field 'act_write_letter_step02_bg_title'", EnhancedTextView.class);
        // Cast to RVBase, so the list in the layout must be that class for the holder to set its
        // adapter, decoration and horizontal layout manager.
        letterStep02Holder.act_write_letter_step02_bg_rv = (RVBase) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_step02_bg_rv, "field 'act_write_letter_step02_bg_rv'"), R.id.act_write_letter_step02_bg_rv, "field 'act_write_letter_step02_bg_rv'", RVBase.class);
    }

    /**
     * Views assigned in the constructor stay referenced by the holder after this call.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
