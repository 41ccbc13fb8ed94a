/*
 * Binds the activity's five @BindView fields, from the recycler view to the request button, when
 * ButterKnife.bind(this) runs after setContentView in ActVMRequestList.onCreate. For an activity
 * the source is the window's decor view, so every id looked up here must exist in
 * act_setting_sub_manager.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ActVMRequestList_ViewBinding implements Unbinder {
  /**
   * Each findRequiredView throws if its id is missing, and each castView throws if the view has
   * another class. Any of these failures stops onCreate before the adapter or the listeners are
   * set up.
   */
  public ActVMRequestList_ViewBinding(ActVMRequestList target, View source) {
    ConstraintLayout layout = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
    // Cast to RVBase, whose setEmptyView and setShowEmptyView the activity uses to switch the
    // empty layout on and off.
    target.act_setting_sub_mgr_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_sub_mgr_rv, "field 'act_setting_sub_mgr_rv'"), R.id.act_setting_sub_mgr_rv, "field 'act_setting_sub_mgr_rv'", RVBase.class);
    // The card is stored as a field because ActVMRequestList.onClick identifies it by comparing
    // the clicked view with it.
    target.act_setting_sub_mgr_top_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_sub_mgr_top_btn, "field 'act_setting_sub_mgr_top_btn'"), R.id.act_setting_sub_mgr_top_btn, "field 'act_setting_sub_mgr_top_btn'", MaterialCardView.class);
    target.act_setting_sub_mgr_empty = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_sub_mgr_empty, "field 'act_setting_sub_mgr_empty'"), R.id.act_setting_sub_mgr_empty, "field 'act_setting_sub_mgr_empty'", LinearLayout.class);
    target.act_setting_sub_mgr_empty_tv = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_sub_mgr_empty_tv, "field 'act_setting_sub_mgr_empty_tv'"), R.id.act_setting_sub_mgr_empty_tv, "field 'act_setting_sub_mgr_empty_tv'", EnhancedTextView.class);
    // The activity hides this button for level-five members and otherwise sets its text and click
    // listener.
    target.act_setting_sub_manager_item_purchase_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_sub_manager_item_purchase_btn, "field 'act_setting_sub_manager_item_purchase_btn'"), R.id.act_setting_sub_manager_item_purchase_btn, "field 'act_setting_sub_manager_item_purchase_btn'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
