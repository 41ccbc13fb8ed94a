/*
 * Stores the product and purchase lists from a successful product response on the activity, then
 * starts the subscription query; failure bodies are ignored.
 */
package app.teldevex;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.bratalia.pockettrot.purchase.ActSelectArtist;

import com.google.gson.JsonObject;

public class ProductCallback extends ApiCallback {

	public final ActSelectArtist activity;

	public ProductCallback(ActSelectArtist activity, LocaleReceiverActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public void onSuccessBody(JsonObject json) {
		// Both fields are replaced, not merged, on each successful response.
		activity.subscriptionProducts = JsonUtils.getJsonObjects(json, "products");

		activity.purchasedList = JsonUtils.getJsonObjects(json, "purchase");

		ActSelectArtist.querySubscriptions(activity);
	}

	@Override
	public void onFailureBody(JsonObject json) {

	}
}
