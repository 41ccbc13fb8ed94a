/*
 * Wires the letter page views to a FrmLetterHolder by resource id, filling its six public view
 * fields: the empty container, its image and text, the superfan button, the sent letters button
 * and the list. ButterKnife.bind in the holder's constructor finds this class by its _ViewBinding
 * suffix and runs it before the constructor's later lines touch any of these fields.
 */
package com.bratalia.pockettrot.group.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class FrmLetterHolder_ViewBinding implements Unbinder {
  /**
   * Each field is resolved with findRequiredView and then castView. A missing id or a view of
   * another type throws here, before the holder can use a half-bound page. The six assignments are
   * independent of each other, so their order does not matter.
   */
  public FrmLetterHolder_ViewBinding(FrmLetterHolder target, View source) {
    target.frm_community_letter_holder_my_btn = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_community_letter_holder_my_btn, "field 'frm_community_letter_holder_my_btn'"), R.id.frm_community_letter_holder_my_btn, "field 'frm_community_letter_holder_my_btn'", EnhancedTextView.class);
    target.frm_community_letter_holder_rv = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_community_letter_holder_rv, "field 'frm_community_letter_holder_rv'"), R.id.frm_community_letter_holder_rv, "field 'frm_community_letter_holder_rv'", RVBase.class);
    target.frm_community_letter_holder_empty = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty, "field 'frm_community_letter_holder_empty'"), R.id.frm_community_letter_holder_empty, "field 'frm_community_letter_holder_empty'", LinearLayout.class);
    target.frm_community_letter_holder_empty_tv = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty_tv, "field 'frm_community_letter_holder_empty_tv'"), R.id.frm_community_letter_holder_empty_tv, "field 'frm_community_letter_holder_empty_tv'", EnhancedTextView.class);
    target.frm_community_letter_holder_superfan_about_btn = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_community_letter_holder_superfan_about_btn, "field 'frm_community_letter_holder_superfan_about_btn'"), R.id.frm_community_letter_holder_superfan_about_btn, "field 'frm_community_letter_holder_superfan_about_btn'", EnhancedTextView.class);
    target.frm_community_letter_holder_empty_img = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty_img, "field 'frm_community_letter_holder_empty_img'"), R.id.frm_community_letter_holder_empty_img, "field 'frm_community_letter_holder_empty_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released here
  }
}
