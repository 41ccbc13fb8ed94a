/*
 * Restores the selected product: it hides the current progress dialog, caches the product's SKU
 * details, and requests the subscription purchase history once billing is set up.
 */
package app.teldevex;

import app.util2.JsonUtils;

import com.bratalia.pockettrot.purchase.ActSelectArtist;

// 해당 제품복원(구매내역 조회)
public class RestoreTask implements Runnable {
	public final ActSelectArtist activity;
	public RestoreTask(ActSelectArtist activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideProgressDialog();

		activity.sku = activity.billingHelper.skuDetailsMap.get(JsonUtils.getString(activity.selectedProduct, "product_id", ""));

		if (activity.selectedProduct != null) {
			// The progress dialog stays up until PurchaseHistoryListener hides it when the history
			// response arrives.
			activity.showProgressDialog();
			activity.billingHelper.executeRequest(new BillingSetupListener(activity.billingHelper, "subs", new PurchaseHistoryListener(activity)));
		}
	}
}
