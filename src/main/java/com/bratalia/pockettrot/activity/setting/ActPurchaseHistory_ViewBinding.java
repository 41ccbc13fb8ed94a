/*
 * Binds the purchase-history screen's views into an ActPurchaseHistory instance. The constructor
 * looks each id up under the given root view, checks its class, and stores a segmented control, a
 * list view, an empty-state container and its text on public fields of the target. Every lookup is
 * required, so the layout must already be inflated and contain every id used here.
 */
package com.bratalia.pockettrot.activity.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.albenex.just.enhancedview.view.SegmentedView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class ActPurchaseHistory_ViewBinding implements Unbinder {
    public ActPurchaseHistory_ViewBinding(ActPurchaseHistory target, View source) {
        // the root layout and the action bar are only looked up, not kept
        ConstraintLayout layout = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
        // The action bar is looked up only so that binding fails early if the layout lacks it.
        // Nothing keeps the result.
        Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
        // castView checks the type as well as fetching the view. A view of another class under
        // this id stops binding with an exception here, not with a ClassCastException later.
        target.act_setting_purchase_history_segment = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_purchase_history_segment, "field 'act_setting_purchase_history_segment'"), R.id.act_setting_purchase_history_segment, "field 'act_setting_purchase_history_segment'", SegmentedView.class);
        target.act_setting_purchase_history_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_purchase_history_rv, "field 'act_setting_purchase_history_rv'"), R.id.act_setting_purchase_history_rv, "field 'act_setting_purchase_history_rv'", RVBase.class);
        target.act_setting_purchase_history_empty = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_purchase_history_empty, "field 'act_setting_purchase_history_empty'"), R.id.act_setting_purchase_history_empty, "field 'act_setting_purchase_history_empty'", LinearLayout.class);
        target.act_setting_purchase_history_empty_tv = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_purchase_history_empty_tv, "field 'act_setting_purchase_history_empty_tv'"), R.id.act_setting_purchase_history_empty_tv, "field 'act_setting_purchase_history_empty_tv'", EnhancedTextView.class);
    }

    /**
     * Nothing is cleared, so the target's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
        // no view references are held by this binding
    }
}
