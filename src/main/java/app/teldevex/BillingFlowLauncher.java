package app.teldevex;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.bratalia.pockettrot.CApp;

import app.db.Purchase2;
import app.session.SessionPrefs;
import app.util2.JsonUtils;
import g.a.a.a.n_2;
import g.a.a.a.o_2;
import g.a.a.a.q;
import g.a.a.a.w;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Callback for one sku: a zero result code records a pending Purchase2 and launches the purchase
 * screen; any other code, or b(), is reported to the listener as an error.
 */
public class BillingFlowLauncher
        implements g.a.a.a.e_2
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
    public void a(g.a.a.a.g_2 billingResult)
    {
        if(billingResult.a == 0)
        {
            Purchase2 purchase2 = new Purchase2();
            purchase2.productId = sku;
            // Cached under the sku before the remaining fields are set, so the cache entry exists
            // even if the method returns early below.
            manager.recordCache.put(sku, purchase2);
            purchase2.type = skuType;
            String skuList = "";
            // Falls back to an empty user id when none is stored.
            purchase2.userId = SessionPrefs.getUserString(CApp.instance, "mb_id", "");
            // Step 1 marks a launched flow; PurchaseResponseCallback moves it to 6 once the server
            // accepts the purchase.
            purchase2.paymentStep = 1;
            // Only subscriptions with loaded userInfo get company, group and artist numbers; a
            // missing key yields -1.
            if("subscription".equalsIgnoreCase(skuType) && manager.userInfo != null)
            {
                int companyNo = JsonUtils.getInt(manager.userInfo, "company_no", -1);
                int groupNo = JsonUtils.getInt(manager.userInfo, "group_no", -1);
                int artistNo = JsonUtils.getInt(manager.userInfo, "artist_no", -1);
                purchase2.companyNo = companyNo;
                purchase2.groupNo = groupNo;
                purchase2.artistNo = artistNo;
            }
            SkuDetails skuDetails = manager.skuDetailsMap.get(purchase2.productId);
            // Without loaded SkuDetails this returns silently: nothing is saved, nothing is
            // launched and the listener is not called.
            if(skuDetails == null) return;
            purchase2.productPrice = skuDetails.b.optString("price");
            purchase2.productName = skuDetails.b.optString("title");
            // Saved before launching, so a row exists even when the launch fails.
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
            // Type and package-name checks apply only to several SKUs; the first entry sets the
            // expected values.
            if(skuDetailsList.size() > 1)
            {
                SkuDetails firstDetails = skuDetailsList.get(0);
                String firstType = firstDetails.b();
                for(int n = 0; n < skuDetailsList.size(); n++)
                {
                    if(!firstType.equals(skuDetailsList.get(n).b()))
                    {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = firstDetails.c();
                // An empty first package name requires every other entry to be empty as well.
                if(TextUtils.isEmpty(firstPackage))
                {
                    for(int n = 0; n < skuDetailsList.size(); n++)
                    {
                        if(!TextUtils.isEmpty(skuDetailsList.get(n).c()))
                        {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                else
                {
                    for(int n = 0; n < skuDetailsList.size(); n++)
                    {
                        if(!firstPackage.equals(skuDetailsList.get(n).c()))
                        {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }
            // All optional fields are cleared, so isSubscriptionUpdate below is false and only
            // allHavePackageName can make hasExtraData true.
            g.a.a.a.f_2 params = new g.a.a.a.f_2(null);
            params.a = null;
            params.d = null;
            params.b = null;
            params.c = null;
            params.e = 0;
            params.f = skuDetailsList;
            params.g = false;
            g.a.a.a.c_2 billingClient = manager.billingClient;
            Activity activity = manager.context;
            g.a.a.a.d_2 billingClientImpl = (g.a.a.a.d_2)billingClient;
            g.a.a.a.g_2 billingResult3;
            launch:
            {
                if(!billingClientImpl.c()) {
                    billingResult3 = w.m;
                    break launch;
                }
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(params.f);
                SkuDetails skuDetails2 = (SkuDetails)arrayList.get(0);
                String skuType2 = skuDetails2.b();
                // Items of type "subs" need flag h on the client.
                if(skuType2.equals("subs") && !billingClientImpl.h) {
                    g.f.a.c.f.i.b.f("BillingClient", "Current client doesn't support subscriptions.");
                    billingResult3 = w.o;
                    break launch;
                }
                boolean isSubscriptionUpdate = params.b != null;
                if(isSubscriptionUpdate && !billingClientImpl.i) {
                    g.f.a.c.f.i.b.f("BillingClient", "Current client doesn't support subscriptions update.");
                    billingResult3 = w.p;
                    break launch;
                }
                ArrayList<SkuDetails> paramSkus = params.f;
                int size = paramSkus.size();
                boolean allHavePackageName = true;
                for(int idx = 0; idx < size; ++idx) {
                    if(paramSkus.get(idx).c().isEmpty()) {
                        allHavePackageName = false;
                        break;
                    }
                }
                // Any extra data, including every SKU having a package name, requires flag j.
                boolean hasExtraData = params.g || params.a != null || params.d != null || params.e != 0 || allHavePackageName;
                if(hasExtraData && !billingClientImpl.j) {
                    g.f.a.c.f.i.b.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                    billingResult3 = w.h;
                    break launch;
                }
                // Joins each item's string form with ", " between entries; for two items A and B
                // this gives "A, B".
                for(int p = 0; p < arrayList.size(); ++p) {
                    String prefix = String.valueOf(skuList);
                    String item = String.valueOf(arrayList.get(p));
                    skuList = new StringBuilder(prefix.length() + item.length()).append(prefix).append(item).toString();
                    if(p < arrayList.size() - 1) {
                        skuList = String.valueOf(skuList).concat(", ");
                    }
                }

                // 41 is the length of the literals: "Constructing buy intent for " is 28
                // characters and ", item type: " is 13.
                g.f.a.c.f.i.b.c("BillingClient",
                        new StringBuilder(skuList.length() + 41 + skuType2.length()).append("Constructing buy intent for ")
                        .append(skuList).append(", item type: ").append(skuType2).toString());
                Future future1;
                Bundle sk;
                // With flag j the request carries a Bundle of extras; without it, n_2 handles
                // updates and q plain purchases. Each is submitted with a 5000 ms limit.
                if (billingClientImpl.j) {
                    boolean subResFeatureSupported = billingClientImpl.k;
                    boolean extraParamsSupported = billingClientImpl.n;
                    String billingLibraryVersion = billingClientImpl.b_3;
                    sk = new Bundle();
                    sk.putString("playBillingLibraryVersion", billingLibraryVersion);
                    // Optional keys are added only when set; empty strings and zero are skipped.
                    if(params.e != 0) {
                        sk.putInt("prorationMode", params.e);
                    }

                    if(!TextUtils.isEmpty(params.a)) {
                        sk.putString("accountId", params.a);
                    }

                    if(!TextUtils.isEmpty(params.d)) {
                        sk.putString("obfuscatedProfileId", params.d);
                    }

                    if(params.g) {
                        sk.putBoolean("vr", true);
                    }

                    if(!TextUtils.isEmpty(params.b)) {
                        sk.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{params.b})));
                    }

                    if(!TextUtils.isEmpty(params.c)) {
                        sk.putString("oldSkuPurchaseToken", params.c);
                    }

                    // enablePendingPurchases is sent only when both k and n are set.
                    if(subResFeatureSupported && extraParamsSupported) {
                        sk.putBoolean("enablePendingPurchases", true);
                    }

                    if(!skuDetails2.b.optString("skuDetailsToken").isEmpty()) {
                        sk.putString("skuDetailsToken", skuDetails2.b.optString("skuDetailsToken"));
                    }

                    if(!TextUtils.isEmpty(skuDetails2.c())) {
                        sk.putString("skuPackageName", skuDetails2.c());
                    }

                    if(!TextUtils.isEmpty(null)) {
                        sk.putString("accountName", null);
                    }

                    if(arrayList.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(arrayList.size() - 1);

                        for(int index = 1; index < arrayList.size(); ++index) {
                            SkuDetails skuDetails3 = (SkuDetails)arrayList.get(index);
                            additionalSkus.add(skuDetails3.a());
                        }

                        sk.putStringArrayList("additionalSkus", additionalSkus);
                    }

                    // Request type is 9 when k is set, otherwise 7 if params.g is set, else 6.
                    int type = billingClientImpl.k ? 9 : (params.g ? 7 : 6);
                    future1 = billingClientImpl.e(new o_2(billingClientImpl, type, skuDetails2, skuType2, params, sk), 5000L, null);
                } else if(isSubscriptionUpdate) {
                    future1 = billingClientImpl.e(new n_2(billingClientImpl, params, skuDetails2), 5000L, null);
                } else {
                    future1 = billingClientImpl.e(new q(billingClientImpl, skuDetails2, skuType2), 5000L, null);
                }

                launchFailed:
                {
                    try {
                        // Waits at most 5000 ms; a nonzero response code is wrapped with its debug
                        // message, passed to d() and ends the method.
                        sk = (Bundle)future1.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = g.f.a.c.f.i.b.a(sk, "BillingClient");
                        String debugMessage = g.f.a.c.f.i.b.e(sk, "BillingClient");
                        if(responseCode != 0) {
                            g.f.a.c.f.i.b.f("BillingClient",
                                    new StringBuilder(52).append("Unable to buy item, Error response code: ")
                                    .append(responseCode).toString());
                            g.a.a.a.g_2.a resultBuilder = g.a.a.a.g_2.a();
                            resultBuilder.a = responseCode;
                            resultBuilder.b = debugMessage;
                            billingClientImpl.d(resultBuilder.a());
                            return;
                        }

                        // On success the method returns without calling d(); d() runs only for
                        // failures.
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("result_receiver", billingClientImpl.p);
                        PendingIntent pendingIntent = (PendingIntent)sk.getParcelable("BUY_INTENT");
                        intent.putExtra("BUY_INTENT", pendingIntent);
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException e) {
                        g.f.a.c.f.i.b.f("BillingClient",
                                new StringBuilder(skuList.length() + 68)
                                .append("Time out while launching billing flow: ; for sku: ").append(skuList)
                                .append("; try to reconnect").toString());
                        billingResult3 = w.n;
                        break launch;
                    } catch (Exception e) {
                        g.f.a.c.f.i.b.f("BillingClient",
                                new StringBuilder(skuList.length() + 69)
                                .append("Exception while launching billing flow: ; for sku: ").append(skuList)
                                .append("; try to reconnect").toString());
                        break launchFailed;
                    }

                    g.a.a.a.g_2 okResult = w.l;
                    return;
                }
                billingResult3 = w.m;
            }
            billingClientImpl.d(billingResult3);
        } else {
            // A nonzero setup code is passed on with a null body.
            manager.listener.onPurchaseError(billingResult, null);
        }
    }

    @Override
    public void b()
    {
        // Both arguments are null because no result or body exists here.
        manager.listener.onPurchaseError(null, null);
    }
}
