package app.teldevex;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.bratalia.pockettrot.R;

import app.dialog.ImageMessageDialog;

import g.a.a.a.b0;
import g.a.a.a.d0;
import g.a.a.a.w;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Queries sku details once setup reports 0. Any other setup code shows an error dialog instead.
 */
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

            // The request uses a copy, so later changes to the caller's list do not affect it.
            ArrayList skuList = new ArrayList(args);
            String localSkuType = skuType;

            g.a.a.a.c_2 client = this.manager.billingClient;
            // Checked before any request is built.
            if (localSkuType == null) throw new IllegalArgumentException("SKU type must be set");

            g.a.a.a.l_2 listener = new g.a.a.a.l_2() {
                public void a(g.a.a.a.g_2 billingResult, List<SkuDetails> skuDetailsList) {
                    int responseCode = billingResult.a;
                    if (responseCode == 0 && skuDetailsList != null) {
                        Iterator iterator = skuDetailsList.iterator();
                        while(iterator.hasNext()) {
                            SkuDetails skuDetails = (SkuDetails) iterator.next();
                            // Details are keyed by the value of skuDetails.a(). A later entry with
                            // the same key replaces the earlier one.
                            manager.skuDetailsMap.put(skuDetails.a(), skuDetails);
                        }
                        // Runs only on code 0 with a non-null list. On any other result onComplete
                        // is never called.
                        onComplete.run();
                    }
                }
            };
            g.a.a.a.d_2 internalClient = (g.a.a.a.d_2) client;

            g.a.a.a.g_2 result;
            if (!internalClient.c()) {
                result = w.m;
                listener.a(result, (List) null);
            } else if (TextUtils.isEmpty(localSkuType)) {
                g.f.a.c.f.i.b.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = w.g_4;
                listener.a(result, (List) null);
            } else {
                Future future = (Future) internalClient.e(new b0(internalClient, localSkuType, skuList, null, listener), 30000L, new d0(listener));
                if (future == null) {
                    result = internalClient.g();
                    listener.a(result, null);
                }
            }
        } else {
            ImageMessageDialog messageDialog = new ImageMessageDialog();
            messageDialog.setMessage(manager.context.getString(R.string.error_google_purchase));
            messageDialog.setConfirmText(manager.context.getString(android.R.string.ok));
            // The dialog is not cancelable, so it can only be dismissed with the confirm button.
            messageDialog.setCancelable(false);
            messageDialog.show(manager.context.n(), "error_purchase");
        }

    }
}
