/*
 * Binds the five views of one saved-login card in ActTest. The constructor finds each id inside
 * the card view, casts it to ImageView or EnhancedTextView, and assigns it to the matching holder
 * field before the holder uses any of them. unbind does nothing, so the fields keep their
 * references.
 */
package com.bratalia.pockettrot.activity.test;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ActTest$LoginListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public ActTest$LoginListAdapter$ItemHolder_ViewBinding(ActTest.LoginListAdapter.ItemHolder target,
      View source) {
    // Utils.findRequiredView throws if the id is missing from the inflated card, and castView
    // throws if the view has another type. A layout change therefore fails here, at construction,
    // instead of leaving a null field for bind to hit later.
    target.act_test_login_item_type = Utils.castView(Utils.findRequiredView(source, R.id.act_test_login_item_type, "field 'act_test_login_item_type'"), R.id.act_test_login_item_type, "field 'act_test_login_item_type'", ImageView.class);
    target.act_test_login_item_server = Utils.castView(Utils.findRequiredView(source, R.id.act_test_login_item_server, "field 'act_test_login_item_server'"), R.id.act_test_login_item_server, "field 'act_test_login_item_server'", EnhancedTextView.class);
    target.act_test_login_remove = Utils.castView(Utils.findRequiredView(source, R.id.act_test_login_remove, "field 'act_test_login_remove'"), R.id.act_test_login_remove, "field 'act_test_login_remove'", ImageView.class);
    target.act_test_login_item_name = Utils.castView(Utils.findRequiredView(source, R.id.act_test_login_item_name, "field 'act_test_login_item_name'"), R.id.act_test_login_item_name, "field 'act_test_login_item_name'", EnhancedTextView.class);
    target.act_test_login_item_id = Utils.castView(Utils.findRequiredView(source, R.id.act_test_login_item_id, "field 'act_test_login_item_id'"), R.id.act_test_login_item_id, "field 'act_test_login_item_id'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
