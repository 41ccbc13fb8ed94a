/*
 * Takes Google Play purchases of one SKU type from billing connection through server verification,
 * and tracks each purchase in a local database row whose step field moves forward at each stage.
 * The billing client calls onPurchasesUpdated, which records the purchase and then consumes it
 * ("inapp") or acknowledges it ("subs"). Those callbacks call verifyPurchase, which builds the
 * order info and hands it to sendVerification, which posts it to the server with up to three
 * retries. findRecord and its per-product cache are shared by every stage. executeRequest must
 * build and connect billingClient before any consume, acknowledge or query runs.
 */
package app.teldevex;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bratalia.pockettrot.CApp;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.gson.JsonObject;

import app.locale.LocaleReceiver;
import app.db.DbProvider;
import app.db.Purchase2;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.PurchaseService;
import app.session.SessionPrefs;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import java.util.concurrent.Future;

public class PurchaseManager implements PurchasesUpdatedListener {
    public DbProvider purchaseDao;
    public LocaleReceiverActivity context;
    public BillingClient billingClient;
    public PurchaseListener listener;
    public String skuType;
    /**
     * Filled by SkuLoader after a successful SKU details query, keyed by SKU id.
     */
    public HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Stays -1 until the first setup callback, then holds the latest setup response code.
     */
    public int responseCode = -1;
    public JsonObject userInfo;
    /**
     * Keyed by product id only, so later lookups for the same product return this object even if
     * their token differs.
     */
    public HashMap<String, Purchase2> recordCache = new HashMap<>();
    /**
     * Used by acknowledgeSubscription to skip subscriptions whose product and order id are already
     * listed here.
     */
    public ArrayList<JsonObject> ownedItems = new ArrayList<>();
    /**
     * Shared by every verification in flight and reset to 0 before each consume or acknowledge, so
     * each purchase gets up to three resends.
     */
    public int retryCount = 0;

    /**
     * Builds the client only once, with this object as its purchase listener, but starts a
     * connection on every call. The setup code is stored in responseCode before the listener sees
     * it. A disconnect is ignored, so reconnecting relies on another call here or on the -1 branch
     * of onPurchasesUpdated.
     */
    public void executeRequest(final SetupListener listener) {
        try {
            if (this.billingClient == null) {
                LocaleReceiverActivity appContext = this.context;
                if (appContext == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                this.billingClient = BillingClient.newBuilder(appContext).enablePendingPurchases().setListener(this).build();
            }
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    responseCode = billingResult.getResponseCode();
                    if (listener != null) listener.onSetupFinished(responseCode);
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Looks in the cache first, then the table by product id, then the table by encoded token, and
     * takes the first row found. A hit is cached under productId even when it was found by token.
     * Single quotes are doubled so the value stays one SQL literal: "a'b" becomes 'a''b'. Returns
     * null when no row matches.
     */
    public final Purchase2 findRecord(String productId, String token) {
        Purchase2 record = recordCache.get(productId);
        Cursor cursor;
        if (record == null) {
            cursor = this.purchaseDao.query("SELECT * FROM p_table WHERE + product_id = '" + String.valueOf(productId).replace("'", "''") + "'");
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                record = new Purchase2(cursor);
                cursor.close();
            }
        }

        if (record == null) {
            // Tokens are stored encoded, so the lookup compares against the encoded form.
            cursor = this.purchaseDao.query("SELECT * FROM p_table WHERE + pt = '" + String.valueOf(Purchase2.encodeBase64(token)).replace("'", "''") + "'");
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                record = new Purchase2(cursor);
                cursor.close();
            }
        }

        if (record != null) recordCache.put(productId, record);
        return record;
    }

    /**
     * Moves the record to step 3 and consumes the purchase asynchronously. On success the callback
     * saves step 4 and verifies. On failure, a pending purchase is still verified, while any other
     * purchase is reported through listener.onFailed, and the billing debug message is stored on
     * the record. The progress dialog shown here is hidden only on the failure path.
     */
    public void consumePurchase(final Purchase purchase) {
        Purchase2 record = findRecord(purchase.getSkus().get(0), purchase.getPurchaseToken());
        if (record != null) {
            record.step = 3;
        }

        purchaseDao.save(record);

        // Gives the verification that follows this consume a fresh budget of three resends.
        retryCount = 0;
        String token = purchase.getPurchaseToken();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        } else {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
            context.showProgressDialog();
            BillingClient client = this.billingClient;
            ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // The lookup runs again when the callback fires, and it normally hits the
                    // cache and returns the object found above.
                    Purchase2 record = findRecord(purchase.getSkus().get(0), purchase.getPurchaseToken());
                    if (record != null) {
                        record.step = 4;
                    }
                    if (billingResult.getResponseCode() == 0) {
                        purchaseDao.save(record);
                        verifyPurchase(purchase, record);
                    }
                    else {
                        // State 2 is PENDING in the billing library, so a pending purchase goes to
                        // the server even when consume fails.
                        if (purchase.getPurchaseState() == 2) verifyPurchase(purchase, record);
                        else listener.onFailed(billingResult, null);
                        context.hideProgressDialog();
                        if (record != null) {
                            record.error = billingResult.getDebugMessage();
                            purchaseDao.save(record);
                        }
                    }
                }
            };
            client.consumeAsync(consumeParams, consumeListener);
        }
    }


    /**
     * Dispatches on the billing response code: 0 (OK) records and finishes each purchase, 1 (user
     * canceled) drops unstarted rows, 7 (item already owned) finishes purchases the account
     * already holds, and -1 (service disconnected) rebuilds and reconnects the client.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        try {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == 0 && purchaseList != null) {
                Iterator iterator = purchaseList.iterator();

                while(iterator.hasNext()) {
                    Purchase purchase = (Purchase) iterator.next();
                    Purchase2 record = findRecord(purchase.getSkus().get(0), purchase.getPurchaseToken());
                    if (record != null) {
                        // Step 2 stores the token and order id encoded, plus the purchase time,
                        // before any consume or acknowledge.
                        record.step = 2;
                        record.pt = Purchase2.encodeBase64(purchase.getPurchaseToken());
                        record.orderId = Purchase2.encodeBase64(purchase.getOrderId());
                        record.purchaseTime = purchase.getPurchaseTime();
                        purchaseDao.save(record);
                    }
                    // A skuType other than "inapp" or "subs" only records the purchase.
                    if (this.skuType.equals("inapp")) {
                        this.consumePurchase(purchase);
                    } else if (this.skuType.equals("subs")) {
                        this.acknowledgeSubscription(purchase);
                    }
                }
            } else if (responseCode == 1) {
                // Only rows in the cache are checked, and a row is deleted only if it is still at
                // step 1 with no stored error.
                for (Purchase2 record : recordCache.values()) {
                    if (record != null && record.step == 1 && TextUtils.isEmpty(record.error)) {
                        purchaseDao.deleteById(record.id);
                    }
                }
            } else if (responseCode == 7) {
                // Queries purchases of this type and runs consume or acknowledge again on each
                // one, so items already owned get finished.
                BillingClient client = this.billingClient;
                Purchase.PurchasesResult purchasesResult = null;
                String type;
                if (this.skuType.equals("inapp")) {
                    type = "inapp";
                    purchasesResult = client.queryPurchases(type);
                } else if (this.skuType.equals("subs")) {
                    type = "subs";
                    purchasesResult = client.queryPurchases(type);
                }

                if (purchasesResult.getBillingResult().getResponseCode() == 0) {
                    List<Purchase> purchases = purchasesResult.getPurchasesList();
                    if (purchases != null && purchases.size() > 0) {
                        Iterator iterator = purchasesResult.getPurchasesList().iterator();

                        while(iterator.hasNext()) {
                            Purchase purchase = (Purchase) iterator.next();
                            if (this.skuType.equals("inapp")) {
                                this.consumePurchase(purchase);
                            } else if (this.skuType.equals("subs")) {
                                this.acknowledgeSubscription(purchase);
                            }
                        }
                    }
                }
            } else if (responseCode == -1) {
                if (this.context == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }

                // Replaces the client without notifying any listener, and the new setup result is
                // not stored.
                this.billingClient = BillingClient.newBuilder(this.context).enablePendingPurchases().setListener(this).build();
                this.billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        int code = billingResult.getResponseCode();
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Chooses the numbers sent to the server, then builds the order info. Example: a record with
     * 3, 3 and 3 falls through to userInfo, and a missing key there yields -1. Without userInfo
     * all three are null. With no purchase, the order JSON is rebuilt from the record's fields,
     * with the order id and token decoded.
     */
    public void verifyPurchase(final Purchase purchase, Purchase2 cachedRecord) {
        Integer companyNo;
        Integer groupNo;
        Integer artistNo;
        // the numbers stored with the record win unless all three are the same
        if (cachedRecord != null && (cachedRecord.groupNo != cachedRecord.artistNo || cachedRecord.artistNo != cachedRecord.companyNo)) {
            companyNo = cachedRecord.companyNo;
            groupNo = cachedRecord.groupNo;
            artistNo = cachedRecord.artistNo;
        } else if (this.userInfo == null) {
            companyNo = null;
            groupNo = null;
            artistNo = null;
        } else {
            companyNo = JsonUtils.getInt(userInfo, "company_no", -1);
            groupNo = JsonUtils.getInt(userInfo, "group_no", -1);
            artistNo = JsonUtils.getInt(userInfo, "artist_no", -1);
        }
        String productId;
        String orderInfo;
        String token;
        if (purchase != null) {
            productId = purchase.getSkus().get(0);
            orderInfo = purchase.getOriginalJson();
            token = purchase.getPurchaseToken();
        }
        else {
            productId = cachedRecord.productId;
            JsonObject jsonOrderInfo = new JsonObject();
            jsonOrderInfo.addProperty("orderId", Purchase2.decodeBase64(cachedRecord.orderId));
            jsonOrderInfo.addProperty("packageName", CApp.packageName);
            jsonOrderInfo.addProperty("productId", cachedRecord.productId);
            jsonOrderInfo.addProperty("purchaseTime", cachedRecord.purchaseTime);
            jsonOrderInfo.addProperty("purchaseToken", cachedRecord.getDecodedPt());

            orderInfo = jsonOrderInfo.toString();
            token = cachedRecord.getDecodedPt();
        }
        // Example: when acknowledgement succeeds, cachedRecord is null, so the numbers always come
        // from userInfo.
        sendVerification(purchase, productId, orderInfo, token, companyNo, groupNo, artistNo);
    }

    /**
     * Copies the numbers and artist fields onto the record only when companyNo is non-null, saves
     * step 5, then posts to the server. Success saves step 6. Failure and network errors store a
     * message on the record and may resend with the same arguments.
     */
    public void sendVerification(final Purchase purchase, final String productId, final String orderInfo, final String token, Integer companyNo, Integer groupNo, Integer artistNo) {
        final Purchase2 record = findRecord(productId, token);
        if (record != null) {
            if (companyNo != null) {
                record.companyNo = companyNo;
                record.groupNo = groupNo;
                record.artistNo = artistNo;
                record.artistName = JsonUtils.getString(userInfo, "artist_name", "");
                record.artistImg = JsonUtils.getString(userInfo, "img", "");
            }

            record.step = 5;
            purchaseDao.save(record);
        }
        PurchaseService service = ApiClient2.createService(PurchaseService.class);
        // Sends the current language, the fixed values "Production" and "Android", the three
        // numbers, the order JSON and the token.
        service.purchaseProduct(LocaleReceiver.currentLanguage(), "Production", "Android", companyNo, groupNo, artistNo, orderInfo, token).enqueue(new ApiCallback(context) {
            @Override
            public void onSuccessBody(JsonObject body) {
                if (record != null) {
                    record.step = 6;
                    purchaseDao.save(record);
                }
                if (PurchaseManager.this.listener != null) {
                    // A pending purchase gets onVerified; any other outcome, including a null
                    // purchase, gets onSkipped.
                    if (purchase != null && purchase.getPurchaseState() == 2) PurchaseManager.this.listener.onVerified(purchase);
                    else PurchaseManager.this.listener.onSkipped();
                }
            }

            @Override
            public void onFailureBody(JsonObject body) {
                Purchase2 record = findRecord(productId, token);
                if (record != null) {
                    record.error = JsonUtils.getString(body, "msg", "");
                    purchaseDao.save(record);
                }

                // Error codes 9001, 9002 and 9004 fail at once, and any other code is resent.
                // Example: starting from retryCount 0, three failures trigger three resends, and
                // the fourth failure calls onFailed.
                int code = JsonUtils.getInt(body, "errorcode", -1);
                if (code != 9001 && code != 9002) {
                    if (code == 9004) {
                        if (PurchaseManager.this.listener != null)
                            PurchaseManager.this.listener.onFailed(null, body);
                    } else if (PurchaseManager.this.retryCount < 3) {
                        ++PurchaseManager.this.retryCount;
                        // retryCount is shared, so a concurrent verification uses up the same
                        // budget.
                        PurchaseManager.this.sendVerification(purchase, productId, orderInfo, token, companyNo, groupNo, artistNo);
                    } else if (PurchaseManager.this.listener != null) {
                        PurchaseManager.this.listener.onFailed(null, body);
                    }

                } else {
                    if (PurchaseManager.this.listener != null) {
                        PurchaseManager.this.listener.onFailed(null, body);
                    }
                }
            }

            @Override
            public boolean isNetworkError(Throwable error) {
                // Stores the error message, then retries under the same three-resend limit as
                // onFailureBody. Both branches return true.
                Purchase2 record = findRecord(productId, token);
                if (record != null) {
                    record.error = error.getMessage();
                    purchaseDao.save(record);
                }

                if (PurchaseManager.this.retryCount < 3) {
                    ++PurchaseManager.this.retryCount;
                    PurchaseManager.this.sendVerification(purchase, productId, orderInfo, token, companyNo, groupNo, artistNo);
                    return true;
                } else {
                    if (PurchaseManager.this.listener != null) {
                        // Neither a billing result nor a server body exists here, so both
                        // arguments are null.
                        PurchaseManager.this.listener.onFailed(null, null);
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Exits early when ownedItems already lists the same product and order id, compared
     * case-insensitively. Only purchased subscriptions with a known user go on. One that is
     * already acknowledged goes straight to verification, unless its record belongs to another
     * logged-in user. Otherwise the record moves to step 3 and the purchase is acknowledged, and
     * the callback mirrors the consume handling in consumePurchase.
     */
    public void acknowledgeSubscription(final Purchase purchase) {
        if (ownedItems != null) {
            for (JsonObject item : ownedItems) {
                String productId = JsonUtils.getString(item, "product_id", "");
                if (!TextUtils.isEmpty(productId) && productId.equalsIgnoreCase(purchase.getSkus().get(0)) && purchase.getOrderId().equalsIgnoreCase(JsonUtils.getString(item, "orderId", ""))) {
                    return;
                }
            }
        }

        retryCount = 0;

        // State 1 is PURCHASED, so pending purchases and calls with no userInfo stop here, and the
        // dialog is closed.
        if (purchase.getPurchaseState() != 1 || userInfo == null) {
            context.hideProgressDialog();
            return;
        }

        if (purchase.isAcknowledged()) {
            Purchase2 record = findRecord(purchase.getSkus().get(0), purchase.getPurchaseToken());
            // A record whose userId is set and differs from the session's mb_id is left alone.
            if (record != null && !TextUtils.isEmpty(record.userId) && !record.userId.equalsIgnoreCase(SessionPrefs.getUserString(CApp.instance, "mb_id", ""))) return;

            if (record != null) record.step = 4;
            purchaseDao.save(record);
            context.showProgressDialog();
            verifyPurchase(purchase, record);
            return;
        }

        // This point is reached only for purchases not yet acknowledged.
        Purchase2 record = findRecord(purchase.getSkus().get(0), purchase.getPurchaseToken());
        if (record != null) record.step = 3;
        purchaseDao.save(record);

        String token = purchase.getPurchaseToken();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
        context.showProgressDialog();
        BillingClient client = this.billingClient;
        AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Purchase2 record = findRecord(purchase.getSkus().get(0), purchase.getPurchaseToken());
                if (record != null) {
                    record.step = 4;
                }
                if (billingResult.getResponseCode() == 0) {
                    purchaseDao.save(record);
                    // Passing null instead of the record makes verifyPurchase take the numbers
                    // from userInfo.
                    verifyPurchase(purchase, null);
                }
                else {
                    if (purchase.getPurchaseState() == 2) verifyPurchase(purchase, record);
                    else listener.onFailed(billingResult, null);
                    context.hideProgressDialog();
                    if (record != null) {
                        record.error = billingResult.getDebugMessage();
                        purchaseDao.save(record);
                    }
                }
            }
        };
        client.acknowledgePurchase(ackParams, acknowledgeListener);
    }

    /**
     * Gets the database from the DbProvider singleton. The billing client is not built until
     * executeRequest.
     */
    public PurchaseManager(LocaleReceiverActivity context, String skuType) {
        this.context = context;
        this.skuType = skuType;
        this.purchaseDao = DbProvider.getInstance();
    }

    /**
     * Receives the billing setup response code, where 0 means OK.
     */
    public interface SetupListener {
        void onSetupFinished(int responseCode);
    }

    /**
     * In onFailed, billingResult is set for billing failures and errorInfo holds the server body
     * for server failures; either may be null.
     */
    public interface PurchaseListener {
        void onSkipped();
        void onVerified(Purchase purchase);
        void onFailed(BillingResult billingResult, JsonObject errorInfo);
    }
}
