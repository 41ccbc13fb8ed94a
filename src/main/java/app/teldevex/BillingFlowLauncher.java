/*
 * Waits for the billing client connection, then records a pending purchase and opens the store
 * purchase screen for one product. When setup reports OK (response code 0), it builds a Purchase2
 * for the sku at step 1 and registers it in the manager's record cache. For subscriptions it also
 * fills company, group and artist numbers from the manager's user info. It then copies price and
 * title from the cached SkuDetails, saves the record, and launches the billing flow on the
 * manager's activity. Any other setup result, or a lost service connection, reaches the manager's
 * listener as a failure.
 */
package app.teldevex;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.bratalia.pockettrot.CApp;

import app.db.Purchase2;
import app.session.SessionPrefs;
import app.util2.JsonUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingFlowLauncher
        implements BillingClientStateListener
{
    public final PurchaseManager manager;

    public final String sku;

    public final String skuType;

    public BillingFlowLauncher(PurchaseManager manager, String sku, String skuType)
    {
        this.manager = manager;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult)
    {
        if(billingResult.getResponseCode() == 0)
        {
            Purchase2 purchase2 = new Purchase2();
            purchase2.productId = sku;
            // The object is cached before its fields are set, and the later assignments change
            // that same object, so the cached entry ends up complete.
            manager.recordCache.put(sku, purchase2);
            purchase2.type = skuType;
            String skuList = "";
            purchase2.userId = SessionPrefs.getUserString(CApp.instance, "mb_id", "");
            purchase2.step = 1;
            if("subscription".equalsIgnoreCase(skuType) && manager.userInfo != null)
            {
                // Each number falls back to -1 when user info lacks the key.
                int companyNo = JsonUtils.getInt(manager.userInfo, "company_no", -1);
                int groupNo = JsonUtils.getInt(manager.userInfo, "group_no", -1);
                int artistNo = JsonUtils.getInt(manager.userInfo, "artist_no", -1);
                purchase2.companyNo = companyNo;
                purchase2.groupNo = groupNo;
                purchase2.artistNo = artistNo;
            }
            SkuDetails skuDetails = manager.skuDetailsMap.get(purchase2.productId);
            // Without cached SkuDetails for the sku, the method returns before saving or
            // launching, and the listener is not called; the record then stays only in the cache.
            if(skuDetails == null) return;
            purchase2.productPrice = skuDetails.getPrice();
            purchase2.productName = skuDetails.getTitle();
            // Saved with step 1, price and title before the flow is launched.
            manager.purchaseDao.save(purchase2);
            skuDetails = manager.skuDetailsMap.get(purchase2.productId);
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);

            // Same checks the billing flow parameters require before launching
            if(skuDetailsList.isEmpty())
            {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            for(int n = 0; n < skuDetailsList.size(); n++)
            {
                if(skuDetailsList.get(n) == null)
                {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }

            BillingClient billingClient = manager.billingClient;
            Activity activity = manager.context;
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        } else {
            // The setup result is passed on so the listener can see the failing response code.
            manager.listener.onFailed(billingResult, null);
        }
    }

    @Override
    public void onBillingServiceDisconnected()
    {
        // A dropped connection has neither a result nor a response body, so both arguments are
        // null.
        manager.listener.onFailed(null, null);
    }
}
