/*
 * Lists products from the server's product list, then asks PurchaseManager's SkuLoader for Play
 * sku details and redraws the list so Play prices replace the listed ones. A tap on a row connects
 * the billing client with a BillingFlowLauncher for that product id, and PurchaseManager reports
 * the outcome to the listener set here. The member's point balance is fetched when the screen
 * opens and again after each purchase that succeeds or is skipped.
 */
package com.bratalia.pockettrot.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.google.gson.JsonObject;

import app.locale.LocaleReceiver;
import app.media.ActionBarHolder;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.session.SessionPrefs;
import app.teldevex.BillingFlowLauncher;
import app.teldevex.PurchaseManager;
import app.teldevex.SkuLoader;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.user.UserSession;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

import java.util.ArrayList;

/**
 * Heart (point) shop: lists the in-app products, buys the tapped one through Google Play and
 * has the server credit it. The caller gets RESULT_OK once a purchase went through.
 */
public class ActPurchasePocket extends LocaleReceiverActivity {
    public EnhancedTextView act_purchase_pocket_point_tv;
    public RVBase act_purchase_pocket_rv;
    public ListAdapter adapter;
    /**
     * Shared by the listener, the SkuLoader and every row. Rows read its skuDetailsMap for prices
     * and use its billingClient to start purchases.
     */
    public PurchaseManager billingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_purchase_pocket);
        new ActionBarHolder(this).setTitleRes(R.string.purchase_pocket_title);
        act_purchase_pocket_point_tv = findViewById(R.id.act_purchase_pocket_point_tv);
        act_purchase_pocket_rv = findViewById(R.id.act_purchase_pocket_rv);
        adapter = new ListAdapter();
        act_purchase_pocket_rv.setAdapter(adapter);
        act_purchase_pocket_rv.setEmptyView(findViewById(R.id.act_purchase_pocket_empty));

        billingHelper = new PurchaseManager(this, BillingClient.SkuType.INAPP);
        // Both success paths set RESULT_OK, so the caller sees a completed purchase even if the
        // member closes the screen without further taps.
        billingHelper.listener = new PurchaseManager.PurchaseListener() {
            @Override
            public void onSkipped() {
                setResult(RESULT_OK);
                refreshPoint();
            }

            @Override
            public void onVerified(Purchase purchase) {
                setResult(RESULT_OK);
                refreshPoint();
            }

            @Override
            public void onFailed(BillingResult billingResult, JsonObject errorInfo) {
                // Server error info takes precedence, and its "msg" is shown as given. Otherwise
                // the Play response code is appended: a result with code 6 shows the network
                // message plus "[6]", and a null result shows "[null]".
                if (errorInfo != null) {
                    showMessageDialog(JsonUtils.getString(errorInfo, "msg", ""), "purchase_fail_popup");
                } else {
                    String code = billingResult != null ? String.valueOf(billingResult.getResponseCode()) : null;
                    showMessageDialog(getString(R.string.network_exception_msg) + "[" + code + "]", "purchase_fail_popup");
                }
            }
        };

        showProgressDialog();
        ApiClient2.createService(ApiService.PurchaseService.class).getProductList(LocaleReceiver.currentLanguage())
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        // The list is replaced, not appended, and the empty view is decided from
                        // the new item count.
                        adapter.items.clear();
                        adapter.items.addAll(JsonUtils.getJsonObjects(json, "products"));
                        adapter.notifyDataSetChanged();
                        act_purchase_pocket_rv.setShowEmptyView(adapter.getItemCount() <= 0);
                        // A product without product_id adds "" to the request, so it cannot match
                        // a sku and keeps its server price.
                        ArrayList<String> ids = new ArrayList<>();
                        for (JsonObject item : adapter.items) {
                            ids.add(JsonUtils.getString(item, "product_id", ""));
                        }
                        // Play's prices replace the listed ones once the sku details arrive.
                        billingHelper.executeRequest(new SkuLoader(billingHelper, ids, BillingClient.SkuType.INAPP, new Runnable() {
                            @Override
                            public void run() {
                                // Rebinding every row lets bind pick up the sku details that have
                                // just arrived.
                                adapter.notifyDataSetChanged();
                            }
                        }));
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        showMessageDialog(JsonUtils.getString(json, "msg", ""), "network_popup");
                    }
                });
        // Runs alongside the product request; the point label does not wait for the list.
        refreshPoint();
    }

    public void refreshPoint() {
        // The label is set only in the callback, after UserSession has refreshed and saved the
        // user data that "mb_point" is read from.
        UserSession.refreshUserInfo(this, new Runnable() {
            @Override
            public void run() {
                act_purchase_pocket_point_tv.setText(JsonUtils.getString(SessionPrefs.loadUserData(CApp.instance), "mb_point", ""));
            }
        });
    }

    public class ListAdapter extends ItemListAdapter<JsonObject> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_purchase_pocket_item, parent, false);
            return new ItemHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bind(position, getItem(position));
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            public EnhancedTextView act_purchase_pocket_item_name;
            public EnhancedTextView act_purchase_pocket_item_price;

            public ItemHolder(View v) {
                super(v);
                act_purchase_pocket_item_name = v.findViewById(R.id.act_purchase_pocket_item_name);
                act_purchase_pocket_item_price = v.findViewById(R.id.act_purchase_pocket_item_price);
                v.setOnClickListener(this);
            }

            @Override
            public void bind(int position, JsonObject item) {
                super.bind(position, item);
                act_purchase_pocket_item_name.setText(JsonUtils.getString(item, "product_name", ""));
                // Until the sku details are loaded, or when Play has no sku for the id, the
                // server's "price" string is shown.
                SkuDetails sku = billingHelper.skuDetailsMap.get(JsonUtils.getString(item, "product_id", ""));
                act_purchase_pocket_item_price.setText(sku != null ? sku.getPrice() : JsonUtils.getString(item, "price", ""));
            }

            @Override
            public void onClick(View v) {
                // Uses the item that super.bind stored, so a row always buys the product it
                // currently shows.
                billingHelper.billingClient.startConnection(new BillingFlowLauncher(billingHelper,
                        JsonUtils.getString(item, "product_id", ""), BillingClient.SkuType.INAPP));
            }
        }
    }
}
