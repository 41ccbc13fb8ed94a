/*
 * Lists the member's shop purchases for the product type chosen in a segmented control, in pages
 * of twenty. A PurchaseState object is shared with the list callbacks. Its noProducts flag stops
 * paging, and loadPage(true) clears that flag. Choosing a segment restarts the list at the first
 * page with no cursor. Scrolling to the last row asks for the next page, with the last row's
 * shop_purchase_no as the cursor.
 */
package com.bratalia.pockettrot.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.albenex.just.enhancedview.view.SegmentedView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.google.gson.JsonObject;

import app.locale.LocaleReceiver;
import app.media.ActionBarHolder;
import app.network.ApiClient2;
import app.network.ApiService;
import app.purchase.result.ProductListCallback2;
import app.purchase.result.ProductRefreshCallback;
import app.purchase.result.PurchaseState;
import app.ui.ItemListAdapter;
import app.util.AppHelper;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

/**
 * The member's shop purchases, one segment per product type, twenty per page; scrolling to the
 * end loads the next page until a page comes back empty.
 */
public class ActPurchaseHistory extends LocaleReceiverActivity {
    /** Product types in segment order. */
    public static final String[] TYPES = {"SKIN", "EMOTICON"};

    @BindView(R.id.act_setting_purchase_history_segment) public SegmentedView act_setting_purchase_history_segment;
    @BindView(R.id.act_setting_purchase_history_rv) public RVBase act_setting_purchase_history_rv;
    @BindView(R.id.act_setting_purchase_history_empty) public LinearLayout act_setting_purchase_history_empty;
    @BindView(R.id.act_setting_purchase_history_empty_tv) public EnhancedTextView act_setting_purchase_history_empty_tv;

    public PurchaseState state;
    public ListAdapter adapter;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_purchase_history);
        // Binds the @BindView fields from the inflated layout, so it must come after
        // setContentView.
        ButterKnife.bind(this, getWindow().getDecorView());
        new ActionBarHolder(this).setTitleRes(R.string.purchase_history_title);

        // One PurchaseState object is shared with every list callback, so its noProducts flag
        // persists across page loads.
        state = new PurchaseState(this);
        adapter = new ListAdapter();
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        act_setting_purchase_history_rv.setLayoutManager(layoutManager);
        act_setting_purchase_history_rv.setAdapter(adapter);
        // The list shows this layout in its place when it is asked to show its empty view.
        act_setting_purchase_history_rv.setEmptyView(act_setting_purchase_history_empty);
        act_setting_purchase_history_empty_tv.setText(R.string.purchase_history_empty);
        act_setting_purchase_history_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads more only once scrolling has stopped, paging has not ended and the last
                // row is visible. With 20 rows, that means last visible position 19 == 20 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !state.noProducts
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadPage(false);
                }
            }
        });

        // Segment titles come from a string array whose order must match TYPES, because the
        // selected index picks the type.
        for (String title : getResources().getStringArray(R.array.purchase_history_types)) {
            act_setting_purchase_history_segment.a(title);
        }
        for (int i = 0; i < act_setting_purchase_history_segment.getChildCount(); i++) {
            // Selecting a segment restarts the list for its type.
            act_setting_purchase_history_segment.getChildAt(i).setOnClickListener(v -> {
                act_setting_purchase_history_segment.setSelected(act_setting_purchase_history_segment.indexOfChild(v));
                loadPage(true);
            });
        }
        act_setting_purchase_history_segment.setSelected(0);
        loadPage(true);
    }

    /** With reload the list restarts at the first page of the selected type. */
    public void loadPage(boolean reload) {
        // The selected segment's index picks the product type: 0 gives "SKIN", 1 gives "EMOTICON".
        String type = TYPES[act_setting_purchase_history_segment.getSelectedIndex()];
        Integer lastNo = null;
        if (reload) {
            // A reload empties the list at once and clears the end-of-list flag, so paging can
            // resume for the new type.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            state.noProducts = false;
        } else {
            // The cursor is the last row's shop_purchase_no, or null when the row lacks it.
            lastNo = JsonUtils.getInteger(adapter.getLastItem(), "shop_purchase_no", null);
        }
        ApiService.ShopService service = ApiClient2.createService(ApiService.ShopService.class);
        if (reload) {
            // The first page is asked for with no cursor. Afterwards the empty view shows only if
            // no rows came back.
            service.getShopPurchases(LocaleReceiver.currentLanguage(), type, 20, null)
                    .enqueue(new ProductListCallback2(state, this, adapter) {
                        @Override
                        public void onSuccessBody(JsonObject json) {
                            super.onSuccessBody(json);
                            act_setting_purchase_history_rv.setShowEmptyView(adapter.getItemCount() == 0);
                        }
                    });
        } else {
            // Later pages pass the cursor and use the refresh callback with the same state and
            // adapter.
            service.getShopPurchases(LocaleReceiver.currentLanguage(), type, 20, lastNo)
                    .enqueue(new ProductRefreshCallback(state, this, adapter));
        }
    }

    public class ListAdapter extends ItemListAdapter<JsonObject> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_setting_purchase_history_item, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JsonObject item = getItem(position);
            View view = holder.itemView;
            // Shows the placeholder image while the purchase image loads or when it is missing.
            AppHelper.loadImageInto(ActPurchaseHistory.this, (ImageView) view.findViewById(R.id.act_setting_purchase_history_item_img), JsonUtils.getString(item, "img", ""), R.drawable.profile_dumy_img);
            ((TextView) view.findViewById(R.id.act_setting_purchase_history_item_name)).setText(JsonUtils.getString(item, "name", ""));
            ((TextView) view.findViewById(R.id.act_setting_purchase_history_item_date)).setText(JsonUtils.getString(item, "regdate", ""));
            ((TextView) view.findViewById(R.id.act_setting_purchase_history_item_price)).setText(JsonUtils.getString(item, "price", ""));
        }
    }
}
