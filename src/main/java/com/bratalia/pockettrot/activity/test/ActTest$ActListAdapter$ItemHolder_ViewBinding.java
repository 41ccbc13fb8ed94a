/*
 * Binds the views of one row in ActTest's grid of screens. The constructor looks up R.id.root_view
 * and R.id.act_test_item_name inside the row view and casts each one. Only the name view is stored
 * in the holder; the card is only found and type-checked. unbind clears nothing.
 */
package com.bratalia.pockettrot.activity.test;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ActTest$ActListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public ActTest$ActListAdapter$ItemHolder_ViewBinding(ActTest.ActListAdapter.ItemHolder target,
      View source) {
    MaterialCardView rootView = Utils.castView(Utils.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'", MaterialCardView.class);
    target.act_test_item_name = Utils.castView(Utils.findRequiredView(source, R.id.act_test_item_name, "field 'act_test_item_name'"), R.id.act_test_item_name, "field 'act_test_item_name'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
