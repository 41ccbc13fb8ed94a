package app.teldevex;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.purchase.ActSuperFanReg;
import com.bratalia.pockettrot.purchase.DlgSlideUpSelectSlot;
import com.google.gson.JsonObject;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.ApiService.PurchaseService;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

/**
 * The registration button: shows the member's subscription slots (purchase_list) in
 * DlgSlideUpSelectSlot, then opens the artist picker for the slot tapped. An empty slot starts a
 * new subscription; a bought one goes along as the purchase to assign to the artist chosen.
 */
public class SlotPickListener extends ApiCallback implements View.OnClickListener, LifecycleEventObserver {
    public final ActSuperFanReg activity;
    public DlgSlideUpSelectSlot dialog;

    public SlotPickListener(ActSuperFanReg activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgressDialog();
        ApiClient2.createService(PurchaseService.class)
                .getPurchaseList(LocaleReceiver.currentLanguage(), "subscription", null)
                .enqueue(this);
    }

    @Override
    public void onSuccessBody(JsonObject json) {
        dialog = new DlgSlideUpSelectSlot();
        dialog.getArgs().putString("mSlotJsonObj", json.toString());
        dialog.setTitle(activity.getString(R.string.superfan));
        dialog.getLifecycle().addObserver(this);
        dialog.show(activity.getSupportFragmentManager(), "slot_popup");
    }

    @Override
    public void onFailureBody(JsonObject json) {
        activity.showMessageDialog(JsonUtils.getString(json, "msg", ""), "network_popup");
    }

    /**
     * A tapped slot leaves its product in the adapter's artist field and dismisses the dialog;
     * closing it leaves no product there, and nothing opens.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY || dialog.adapter5 == null || !dialog.products.contains(dialog.adapter5.artist)) {
            return;
        }
        JsonObject purchase = dialog.purchasesByProductId.get(JsonUtils.getString(dialog.adapter5.artist, "product_id", ""));
        activity.purchaseJson = purchase == null ? null : purchase.toString();
        activity.onClick(activity.act_superfan_reg_select_artist_btn);
    }
}
