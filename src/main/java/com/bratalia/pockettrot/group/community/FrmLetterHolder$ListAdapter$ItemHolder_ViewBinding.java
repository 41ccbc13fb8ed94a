/*
 * Wires the views of one letter row to an ItemHolder by resource id. The from, title and date text
 * views go into the holder's public fields, while the card layout and check image are looked up
 * but kept only in locals.
 */
package com.bratalia.pockettrot.group.community;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class FrmLetterHolder$ListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public FrmLetterHolder$ListAdapter$ItemHolder_ViewBinding(FrmLetterHolder.ListAdapter.ItemHolder target, View source) {
    // findRequiredView throws when the id is missing from the row layout, and castView throws when
    // the view has another type. So removing or retyping any of these five views fails when the
    // holder is created, not when it is bound.
    MaterialCardView itemLayout = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_letter_holder_item_layout, "field 'frm_letter_holder_item_layout'"), R.id.frm_letter_holder_item_layout, "field 'frm_letter_holder_item_layout'", MaterialCardView.class);
    target.frm_letter_holder_item_from = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_letter_holder_item_from, "field 'frm_letter_holder_item_from'"), R.id.frm_letter_holder_item_from, "field 'frm_letter_holder_item_from'", EnhancedTextView.class);
    ImageView itemCheck = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_letter_holder_item_chk, "field 'frm_letter_holder_item_chk'"), R.id.frm_letter_holder_item_chk, "field 'frm_letter_holder_item_chk'", ImageView.class);
    target.frm_letter_holder_item_title = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_letter_holder_item_title, "field 'frm_letter_holder_item_title'"), R.id.frm_letter_holder_item_title, "field 'frm_letter_holder_item_title'", EnhancedTextView.class);
    target.frm_letter_holder_item_date = Utils.castView(
        Utils.findRequiredView(source, R.id.frm_letter_holder_item_date, "field 'frm_letter_holder_item_date'"), R.id.frm_letter_holder_item_date, "field 'frm_letter_holder_item_date'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released here
  }
}
