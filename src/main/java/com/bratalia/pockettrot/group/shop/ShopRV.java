/*
 * Shows a shop list in one of three modes, skin products, emoticon products or purchased skins,
 * with the current mode kept in pager.state. onEmptyStateChanged rebuilds the layout manager,
 * decorations and adapter for a mode and requests its first page. A scroll listener requests the
 * next page, keyed by the last row's number, when scrolling stops on the last row. Tapping a row
 * opens an emoticon dialog or the skin detail screen. The detail screen's result comes back
 * through purchaseResultListener and updates the matching row's purchase flag.
 */
package com.bratalia.pockettrot.group.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

import app.locale.LocaleReceiver;
import app.ui.BaseActivity;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.ResultDispatcher.OnResultListener;
import app.util2.JsonUtils;
import app.util2.AppUtils;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.ApiClient;
import app.network.ApiService;
import app.dialog.StubCallbacks;
import app.purchase.result.EmoticonListCallback;
import app.purchase.result.ProductListCallback;
import app.purchase.result.ProductPageCallback;
import app.purchase.result.ProductListCallback2;
import app.purchase.result.ProductRefreshCallback;
import app.purchase.result.PurchaseState;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;

public class ShopRV extends RVBase {

    /**
     * Replaced on every mode change. The scroll listener calls findLastVisibleItemPosition on it,
     * which also works in grid mode because GridLayoutManager extends LinearLayoutManager.
     */
    public LinearLayoutManager             layoutManager;
    public Adapter adapter;
    /**
     * Shared with the network callbacks: state holds the current mode, owner is the activity
     * handed to each callback, and the scroll listener requests no further pages while noProducts
     * is set.
     */
    public PurchaseState pager;

    // mode 0: skin products, 1: emoticon products, 2: purchased skins
    @Override
    public void onEmptyStateChanged(int mode) {

        while (getItemDecorationCount() > 0) removeItemDecorationAt(0);
        // Emoticons use a vertical list with thin light-grey dividers, including one after the
        // last row; every other mode uses a three-column grid with 6dp spacing.
        if (mode == 1) {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            HorizontalDividerItemDecoration.Builder lineBuilder = new HorizontalDividerItemDecoration.Builder(getContext());
            lineBuilder.showLastDivider();
            lineBuilder.color(Color.parseColor("#f5f5f5"));
            lineBuilder.size(AppUtils.dpToPx(0.3f));
            addItemDecoration(lineBuilder.build());
        } else {
            layoutManager = new GridLayoutManager(getContext(), 3);
            addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dpToPx(6.0f), false));
        }

        setLayoutManager(layoutManager);
        // A new adapter starts empty, so rows from the previous mode are dropped; items arrive
        // only through the callbacks enqueued below.
        setAdapter(adapter = new Adapter());

        // Load the first page for the selected mode
        pager.state = mode;
        // The first page passes a null cursor, and later pages pass the last row's number.
        // Emoticons take no page size and are never paged by the scroll listener.
        Integer pageSize = 20;
        // Clearing noProducts re-enables paging for the new mode.
        if (mode == 0) {
            pager.noProducts = false;
            ApiClient2.createService(ApiService.ShopService.class).getShopProducts(LocaleReceiver.currentLanguage(), "SKIN", pageSize, null)
                    .enqueue(new ProductListCallback(pager, pager.owner, adapter));
        } else if (mode == 1) {
            pager.noProducts = false;
            ApiClient2.createService(ApiService.ShopService.class).getEmoticons(LocaleReceiver.currentLanguage(), null)
                    .enqueue(new EmoticonListCallback(pager, pager.owner, adapter));
        } else if (mode == 2) {
            pager.noProducts = false;
            ApiClient2.createService(ApiService.ShopService.class).getShopPurchases(LocaleReceiver.currentLanguage(), "SKIN", pageSize, null)
                    .enqueue(new ProductListCallback2(pager, pager.owner, adapter));
        }
    }

    public ShopRV(Context context) {
        super(context);
        // Both constructors share the same setup, so pager exists before onEmptyStateChanged can
        // be called.
        initView();
    }

    public ShopRV(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // With clipping off, rows scroll through the 20dp side padding instead of being cut at it.
        setClipToPadding(false);
        setPadding(AppUtils.dpToPx(20.0f), 0,AppUtils.dpToPx(20.0f), 0);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The adapter exists only after onEmptyStateChanged, so scrolling before that does
                // nothing.
                if (adapter == null)
                    return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // This is the index of the last row: with 20 rows it is 19, so a page is
                    // requested only when row 19 is the last visible one. An empty list gives -1,
                    // which equals the NO_POSITION that findLastVisibleItemPosition returns when
                    // nothing is visible, so an empty list also triggers a request.
                    int itemTotalCount = adapter.getItemCount()-1;

                    if (lastVisibleItemPosition == itemTotalCount) {
                        // Reached the bottom: request the page after the last item
                        PurchaseState state = pager;
                        // Skin products page by shop_product_no and purchases by shop_purchase_no,
                        // and each uses its own callback; mode 1 falls through without a request.
                        if (state.state == 0) {
                            if (!state.noProducts) {
                                JsonObject lastItem = adapter.getLastItem();
                                // With an empty list, getLastItem yields null and the request goes
                                // out with a null cursor, the same as the first page.
                                Integer lastNo = lastItem != null ? JsonUtils.getInteger(lastItem, "shop_product_no", null) : null;
                                ApiClient2.createService(ApiService.ShopService.class).getShopProducts(LocaleReceiver.currentLanguage(), "SKIN", 20, lastNo)
                                        .enqueue(new ProductPageCallback(state, state.owner, adapter));
                            }
                        } else if (state.state == 2) {
                            if (!state.noProducts) {
                                JsonObject lastItem = adapter.getLastItem();
                                Integer lastNo = lastItem != null ? JsonUtils.getInteger(lastItem, "shop_purchase_no", null) : null;
                                ApiClient2.createService(ApiService.ShopService.class).getShopPurchases(LocaleReceiver.currentLanguage(), "SKIN", 20, lastNo)
                                        .enqueue(new ProductRefreshCallback(state, state.owner, adapter));
                            }
                        }
                    }
                }
            }
        });

        // The cast requires the hosting context to be a LocaleReceiverActivity; any other context
        // throws a ClassCastException here.
        pager = new PurchaseState((LocaleReceiverActivity) getContext());
    }

    public OnResultListener purchaseResultListener = new OnResultListener() {
        @Override
        public void onResult(int requestCode, int resultCode, Intent data) {
            // Only request 30003, the code onClick passes to startForResult, is handled, and data
            // is read only after RESULT_OK.
            if (requestCode == 30003 && resultCode == Activity.RESULT_OK) {
                // In purchased mode the whole list is reloaded from its first page instead of
                // patching a single row.
                if (pager.state == 2) {
                    onEmptyStateChanged(pager.state);
                    return;
                }

                int productNo = data.getIntExtra("EXTRA_SEQ", -1);
                boolean selected = data.getBooleanExtra("EXTRA_IS_PURCHASE", false);

                ArrayList<JsonObject> items = adapter.items;
                // Sets purchase_yn to Y or N on the first row whose shop_product_no matches, then
                // redraws only that row; bind hides the price when it is Y.
                for(int i = 0 ; i < items.size() ; i++) {

                    int arrayProductNo = JsonUtils.getInt(items.get(i), "shop_product_no", -1);
                    if (productNo == arrayProductNo) {
                        JsonObject skinData = items.get(i);
                        skinData.addProperty("purchase_yn", selected ? "Y" : "N");
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Rows are JsonObjects supplied by the callbacks. The layout and the JSON keys read depend on
     * pager.state when a row is created or bound.
     */
    public class Adapter extends ItemListAdapter<JsonObject> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            // Both layouts share one view type; emoticon rows get their own layout and every other
            // mode uses the skin layout.
            if(pager.state == 1){
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.v_emoticon_product_item, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.v_skin_product_item, parent, false);
            }

            ItemHolder vh = new ItemHolder(itemView, this);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JsonObject data = getItem(position);
            ((ItemHolder) holder).bind(position, data);
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            @BindView(R.id.product_img)
            public ImageView product_img;
            @BindView(R.id.product_name_tv)
            public EnhancedTextView product_name_tv;
            @BindView(R.id.product_info_tv)
            public EnhancedTextView product_info_tv;
            /**
             * These two are bound without the required check and are used only by emoticon rows,
             * through updatePriceView and the description text.
             */
            @Nullable
            @BindView(R.id.product_desc_tv)
            public EnhancedTextView product_desc_tv;
            @Nullable
            @BindView(R.id.product_have_tv)
            public EnhancedTextView product_have_tv;

            public ItemHolder(@NonNull View itemView, Adapter adapter) {
                super(itemView);
                // ButterKnife finds ShopRV$Adapter$ItemHolder_ViewBinding from this class's name,
                // and that class fills the fields above.
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int position, JsonObject item) {
                // The stored position and item are what onClick and updatePriceView read later.
                this.position = position;
                this.item = item;

                // Emoticon JSON supplies thumb, name and comment, and skin JSON supplies img_thumb
                // and product_name. Images load through the activity's request manager, so the
                // context must be a BaseActivity.
                if (pager.state == 1) {

                    String thumb = JsonUtils.getString(item, "thumb", "");
                    ((BaseActivity) ShopRV.this.getContext()).getRequestManager()
                            .load(Uri.parse(thumb))
                            .into(product_img);

                    product_name_tv.setText(JsonUtils.getString(this.item, "name", ""));
                    product_desc_tv.setText(JsonUtils.getString(this.item, "comment", ""));

                    updatePriceView();
                } else  {
                    String thumb = JsonUtils.getString(item, "img_thumb", "");
                    ((BaseActivity) ShopRV.this.getContext()).getRequestManager()
                            .load(Uri.parse(thumb))
                            .into(product_img);

                    product_name_tv.setText(JsonUtils.getString(this.item, "product_name", ""));

                    if (pager.state == 0) {

                        // A purchased skin hides the price. Otherwise a positive price shows as a
                        // number, for example 300 shows "300". Zero, or the -1 default, shows
                        // FREE, and a JSON null price shows empty text.
                        if (JsonUtils.getString(this.item, "purchase_yn", "").equalsIgnoreCase("Y")) {
                            product_info_tv.setVisibility(View.GONE);
                        } else {
                            product_info_tv.setVisibility(View.VISIBLE);

                            if (!((JsonObject) this.item).get("price").isJsonNull()) {
                                int price = JsonUtils.getInt((JsonObject) this.item, "price", -1);
                                if (price > 0) {
                                    product_info_tv.setText(String.valueOf(price));
                                } else {
                                    product_info_tv.setText("FREE");
                                }
                            } else {
                                product_info_tv.setText("");
                            }
                        }
                    }
                    else {
                        // Purchased skins show no price but keep its space, because INVISIBLE
                        // still takes up layout room.
                        product_info_tv.setVisibility(View.INVISIBLE);
                    }
                }
            }

            /**
             * Emoticon rows with buy_yn set to Y show the ownership view instead of the price.
             * Otherwise price text follows the same positive, FREE and null rules as skin rows.
             */
            public final void updatePriceView() {
                boolean buyYn = JsonUtils.getYesNoBoolean((JsonObject) this.item, "buy_yn", false);
                if (buyYn) {
                    product_info_tv.setVisibility(View.GONE);
                    product_have_tv.setVisibility(View.VISIBLE);
                } else {
                    product_info_tv.setVisibility(View.VISIBLE);
                    product_have_tv.setVisibility(View.GONE);

                    if (!((JsonObject) this.item).get("price").isJsonNull()) {
                        int price = JsonUtils.getInt((JsonObject) this.item, "price", -1);
                        if (price > 0) {
                            product_info_tv.setText(String.valueOf(price));
                        } else {
                            product_info_tv.setText("FREE");
                        }
                    } else {
                        product_info_tv.setText("");
                    }
                }
            }

            @Override
            public void onClick(View view) {

                if (pager.state == 1) {
                    final DlgSlideUpEmoticon dlg = new DlgSlideUpEmoticon();
                    // The dialog receives the row JSON both in jsonData and in its arguments under
                    // mJson.
                    dlg.jsonData = ((JsonObject)item).toString();
                    dlg.getArgs().putString("mJson", dlg.jsonData);
                    dlg.setCancelable(true);
                    // fail marks the row as bought only in memory and refreshes its views
                    // directly, without notifyItemChanged; reset does nothing.
                    dlg.dismissListener = new StubCallbacks() {
                        @Override
                        public void fail() {
                            ((JsonObject)item).addProperty("buy_yn", "Y");
                            updatePriceView();
                        }

                        @Override
                        public void reset() {
                        }
                    };
                    dlg.show(((LocaleReceiverActivity) getContext()).getSupportFragmentManager(), "emoticon_popup");
                } else {
                    // Skins open the detail screen with the row JSON. Its result returns under
                    // request code 30003 to purchaseResultListener.
                    Intent intent = new Intent(getContext(), ActSkinDetail.class);
                    intent.putExtra("EXTRA_JSON", ((JsonObject) item).toString());
                    ((LocaleReceiverActivity)getContext()).resultDispatcher.startForResult(intent, 30003, purchaseResultListener);
                }
            }
        }
    }
}
