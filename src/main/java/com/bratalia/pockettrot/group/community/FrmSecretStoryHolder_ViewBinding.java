/*
 * Connects the views of the story list holder to the fields of a FrmSecretStoryHolder. It looks up
 * each id in the holder's root view and casts the result to the field's type. The constructor
 * fills all six fields, which the holder's constructor reads right after binding. unbind does
 * nothing, so the fields keep their views.
 */
package com.bratalia.pockettrot.group.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class FrmSecretStoryHolder_ViewBinding implements Unbinder {
  @Override
  @CallSuper
  public void unbind() {
  }

  /**
   * Each lookup throws if the id is missing from the source view. The cast step throws if the view
   * found is not of the field's declared type, so the layout must supply all six ids with matching
   * view types.
   */
  public FrmSecretStoryHolder_ViewBinding(FrmSecretStoryHolder target, View source) {
    target.frm_community_letter_holder_my_btn = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_my_btn, "field 'frm_community_letter_holder_my_btn'"), R.id.frm_community_letter_holder_my_btn, "field 'frm_community_letter_holder_my_btn'", EnhancedTextView.class);
    // The list is expected to be an RVBase, which the holder later uses for its empty-view
    // handling.
    target.frm_community_letter_holder_rv = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_rv, "field 'frm_community_letter_holder_rv'"), R.id.frm_community_letter_holder_rv, "field 'frm_community_letter_holder_rv'", RVBase.class);
    // The empty-state container must be a LinearLayout, matching the field it fills.
    target.frm_community_letter_holder_empty = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty, "field 'frm_community_letter_holder_empty'"), R.id.frm_community_letter_holder_empty, "field 'frm_community_letter_holder_empty'", LinearLayout.class);
    target.frm_community_letter_holder_empty_tv = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty_tv, "field 'frm_community_letter_holder_empty_tv'"), R.id.frm_community_letter_holder_empty_tv, "field 'frm_community_letter_holder_empty_tv'", EnhancedTextView.class);
    target.frm_community_letter_holder_superfan_about_btn = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_superfan_about_btn, "field 'frm_community_letter_holder_superfan_about_btn'"), R.id.frm_community_letter_holder_superfan_about_btn, "field 'frm_community_letter_holder_superfan_about_btn'", EnhancedTextView.class);
    target.frm_community_letter_holder_empty_img = Utils.castView(Utils.findRequiredView(source, R.id.frm_community_letter_holder_empty_img, "field 'frm_community_letter_holder_empty_img'"), R.id.frm_community_letter_holder_empty_img, "field 'frm_community_letter_holder_empty_img'", ImageView.class);
  }
}
