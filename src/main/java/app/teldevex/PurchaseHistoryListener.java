/*
 * Reacts to the billing client's subscription purchase history for the selected product. It picks
 * the latest history record whose first SKU matches the selected product_id, then searches the
 * local purchase table for this user's subscription rows that have an order id and a step above 3.
 * If one of those rows holds the same purchase token, it goes to the billing helper for
 * verification, with a listener that reloads artists only when verification is skipped. Without a
 * matching record or row, nothing more happens.
 */
package app.teldevex;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import app.db.DbProvider;
import app.db.Purchase2;
import app.session.SessionPrefs;
import app.util2.JsonUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.purchase.ActSelectArtist;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
	public final ActSelectArtist activity;

	public PurchaseHistoryListener(ActSelectArtist activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
		activity.hideProgressDialog();

		if (purchaseHistoryRecordList != null) {
			// A null list leaves the previously stored history in place.
			activity.purchaseHistory = purchaseHistoryRecordList;
		}

		if (purchaseHistoryRecordList != null) {
			PurchaseHistoryRecord record = null;

			// 선택된 상품과 같은 구매 내역 중 마지막 것
			for (PurchaseHistoryRecord pr : purchaseHistoryRecordList) {
				// A record with no SKU compares as empty text, so it matches only when the
				// selected product has no product_id.
				String jo = pr.getSkus().isEmpty() ? "" : pr.getSkus().get(0);
				if (JsonUtils.getString(activity.selectedProduct, "product_id", "").equalsIgnoreCase(jo)) {
					// There is no break, so later records overwrite earlier ones and the last
					// match in the list wins.
					record = pr;
				}
			}

			if (record != null) {
				DbProvider dbProvider = DbProvider.getInstance();
				ArrayList<Purchase2> purchaseStubs = new ArrayList<>();

				// Newest rows come first and the user id is escaped with sqlEscapeString; rows
				// with step 3 or lower are excluded.
				String query = "SELECT * FROM p_table WHERE type = 'subscription' AND step > 3 AND userid = " + DatabaseUtils.sqlEscapeString(SessionPrefs.getUserString(CApp.instance, "mb_id", "")) + " ORDER BY _id DESC";

				Cursor cursor = dbProvider.query(query);
				if (cursor != null && cursor.getCount() >= 1) {
					while (cursor.moveToNext()) {
						Purchase2 purchase2 = new Purchase2(cursor);
						if (!TextUtils.isEmpty(purchase2.orderId)) {
							purchaseStubs.add(purchase2);
						}
					}
				}

				if (cursor != null) {
					cursor.close();
				}

				Purchase2 matched = null;
				for (Purchase2 p : purchaseStubs) {
					// Stops at the first token match, which, given the DESC order, is the newest
					// qualifying row.
					if (p.getDecodedPt().equalsIgnoreCase(record.getPurchaseToken())) {
						matched = p;
						break;
					}
				}

				if (matched != null) {
					// Replaces any listener already on the helper; onVerified and onFailed do
					// nothing here.
					activity.billingHelper.listener = new PurchaseManager.PurchaseListener() {
						@Override
						public void onVerified(Purchase purchase) {
						}

						@Override
						public void onFailed(BillingResult billingResult, JsonObject error) {
						}

						@Override
						public void onSkipped() {
							activity.loadArtists();
						}
					};

					activity.billingHelper.verifyPurchase(null, matched);
				}
			}
		}
	}
}
