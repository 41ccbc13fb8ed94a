/*
 * Links billing setup to product lookup. Passed as the listener to PurchaseManager.executeRequest,
 * it queries details for the given SKUs once setup returns 0, stores them in the manager's
 * skuDetailsMap and runs onComplete. Any other setup code shows a non-cancelable error dialog
 * instead.
 */
package app.teldevex;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.bratalia.pockettrot.R;

import app.dialog.ImageMessageDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class SkuLoader implements PurchaseManager.SetupListener {
    public final List skus;
    public final String skuType;
    public final PurchaseManager manager;
    public final Runnable onComplete;

    public SkuLoader(PurchaseManager manager, List skus, String skuType, Runnable onComplete) {
        this.manager = manager;
        this.skus = skus;
        this.skuType = skuType;
        this.onComplete = onComplete;
    }

    @Override
    public void onSetupFinished(int responseCode) {
        if (responseCode == 0) {
            List args = skus;

            // The query builder takes an ArrayList, so the raw list is copied into one.
            ArrayList skuList = new ArrayList(args);
            String localSkuType = skuType;

            BillingClient client = this.manager.billingClient;
            // A missing type throws here, before any query is sent.
            if (localSkuType == null) throw new IllegalArgumentException("SKU type must be set");

            SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    int responseCode = billingResult.getResponseCode();
                    // onComplete runs only when the query succeeds with a non-null list; a failed
                    // query produces no callback and no dialog.
                    if (responseCode == 0 && skuDetailsList != null) {
                        Iterator iterator = skuDetailsList.iterator();
                        while(iterator.hasNext()) {
                            SkuDetails skuDetails = (SkuDetails) iterator.next();
                            manager.skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                        }
                        onComplete.run();
                    }
                }
            };
            client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(localSkuType).build(), listener);
        } else {
            // The dialog is attached to the manager's activity, which must still be able to show
            // fragments when setup fails.
            ImageMessageDialog messageDialog = new ImageMessageDialog();
            messageDialog.setMessage(manager.context.getString(R.string.error_google_purchase));
            messageDialog.setConfirmText(manager.context.getString(android.R.string.ok));
            messageDialog.setCancelable(false);
            messageDialog.show(manager.context.getSupportFragmentManager(), "error_purchase");
        }

    }
}
