/*
 * Binds the dialog test screen's views into ActDialogTest. Each required view is found by id in
 * the given root and cast to its expected type. A missing id or wrong type throws, and because the
 * lookups run in order, every field after the failing one stays unassigned. The toggles and the
 * list assigned here are what onCreate later wires to the click handler and the adapter.
 */
package com.bratalia.pockettrot.activity.test;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class ActDialogTest_ViewBinding implements Unbinder {
  public ActDialogTest_ViewBinding(ActDialogTest target, View source) {
    // Views looked up only to verify they exist in the layout.
    Utils.castView(Utils.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'", ConstraintLayout.class);
    // Checks only that the view is present, with no cast, so any view type is accepted for the
    // action bar.
    Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
    // The icon toggle is checked but not stored; ActDialogTest has no field for it, so onCreate
    // gives it no click listener and dialog building never reads it.
    Utils.castView(Utils.findRequiredView(source, R.id.act_test_dlg_icon_on, "field 'act_test_dlg_icon_on'"), R.id.act_test_dlg_icon_on, "field 'act_test_dlg_icon_on'", EnhancedTextView.class);
    target.act_test_dlg_title_on = Utils.castView(Utils.findRequiredView(source, R.id.act_test_dlg_title_on, "field 'act_test_dlg_title_on'"), R.id.act_test_dlg_title_on, "field 'act_test_dlg_title_on'", EnhancedTextView.class);
    target.act_test_dlg_msg_on = Utils.castView(Utils.findRequiredView(source, R.id.act_test_dlg_msg_on, "field 'act_test_dlg_msg_on'"), R.id.act_test_dlg_msg_on, "field 'act_test_dlg_msg_on'", EnhancedTextView.class);
    target.act_test_dlg_img_on = Utils.castView(Utils.findRequiredView(source, R.id.act_test_dlg_img_on, "field 'act_test_dlg_img_on'"), R.id.act_test_dlg_img_on, "field 'act_test_dlg_img_on'", EnhancedTextView.class);
    target.act_test_dlg_confirm_on = Utils.castView(Utils.findRequiredView(source, R.id.act_test_dlg_confirm_on, "field 'act_test_dlg_confirm_on'"), R.id.act_test_dlg_confirm_on, "field 'act_test_dlg_confirm_on'", EnhancedTextView.class);
    target.act_test_dlg_close_on = Utils.castView(Utils.findRequiredView(source, R.id.act_test_dlg_close_on, "field 'act_test_dlg_close_on'"), R.id.act_test_dlg_close_on, "field 'act_test_dlg_close_on'", EnhancedTextView.class);
    target.act_test_dlg_link_on = Utils.castView(Utils.findRequiredView(source, R.id.act_test_dlg_link_on, "field 'act_test_dlg_link_on'"), R.id.act_test_dlg_link_on, "field 'act_test_dlg_link_on'", EnhancedTextView.class);
    // Bound last; onCreate attaches the adapter to this list.
    target.act_test_dialog_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_test_dialog_rv, "field 'act_test_dialog_rv'"), R.id.act_test_dialog_rv, "field 'act_test_dialog_rv'", RVBase.class);
  }

  @Override
  public void unbind() {
    // Bound views are not cleared.
  }
}
