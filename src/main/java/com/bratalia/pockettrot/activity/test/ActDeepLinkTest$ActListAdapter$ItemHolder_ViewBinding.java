/*
 * Binds the deep-link list row's name view into its ItemHolder: the constructor finds
 * R.id.act_test_item_name in the row and stores it as an EnhancedTextView, throwing if the id is
 * missing or the view has another type.
 */
package com.bratalia.pockettrot.activity.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class ActDeepLinkTest$ActListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public ActDeepLinkTest$ActListAdapter$ItemHolder_ViewBinding(
      ActDeepLinkTest.ActListAdapter.ItemHolder target, View source) {
    target.act_test_item_name = Utils.castView(Utils.findRequiredView(source, R.id.act_test_item_name, "field 'act_test_item_name'"), R.id.act_test_item_name, "field 'act_test_item_name'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not cleared.
  }
}
