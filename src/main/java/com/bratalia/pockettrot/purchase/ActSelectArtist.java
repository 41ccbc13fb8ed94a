/*
 * Lets the user pick artists from a three-column grid in one of two modes, read from the
 * EXTRA_TYPE extra. In mode 0 each tap toggles a bookmark on the server, and pressing back returns
 * the bookmarked set as a JSON array. In mode 1 the user picks one artist, and the done button
 * either starts a new Play Billing subscription or assigns an already bought slot passed in
 * EXTRA_SELECT_PURCHASE_JSON. The activity, its adapter and its item holders share state through
 * public fields: bookmarkedArtists, selectedArtist, the product and purchase lists, and the done
 * button's selected flag, which gates every done action. In mode 1, onCreate fires the artist,
 * product and billing-history requests together, and querySubscriptions returns early until all
 * three lists are set.
 */
package com.bratalia.pockettrot.purchase;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dialog.PurchaseInfoFragment;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.teldevex.ArtistListCallback;
import app.teldevex.BillingFlowLauncher;
import app.teldevex.BillingSetupListener;
import app.teldevex.BookmarkCallback;
import app.teldevex.CloseCallback;
import app.teldevex.FinishListener;
import app.teldevex.ProductCallback;
import app.teldevex.PurchaseHistoryListener;
import app.teldevex.PurchaseManager;
import app.teldevex.PurchaseResponseCallback;
import app.teldevex.RestoreTask;
import app.teldevex.SkuLoader;
import com.app.main.dialog.SubCompleteDialog;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MainService;
import app.network.ApiService.PurchaseService;
import app.user.UserSession;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActLogin;

import ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActSelectArtist extends LocaleReceiverActivity implements  View.OnClickListener {
    /**
     * Mode 0 is bookmark toggling and mode 1 is the single-artist subscription flow; any other
     * value leaves the grid empty, with no request made.
     */
    public static final int DEFAULT_TYPE = 0;

    @BindView(R.id.act_select_artist_back) public ImageView act_select_artist_back;
    @BindView(R.id.act_select_artist_help) public ImageView act_select_artist_help;
    @BindView(R.id.act_select_artist_done_btn) public EnhancedTextView act_select_artist_done_btn;
    @BindView(R.id.act_select_artist_rv) public RVBase act_select_artist_rv;

    public int type = DEFAULT_TYPE;
    public ListAdapter adapter;
    /**
     * The one artist chosen in mode 1, compared by reference with the adapter items; it is null
     * until the first tap and then only moves, because tapping the selected cell again does
     * nothing.
     */
    public JsonObject selectedArtist;
    /**
     * JSON of a purchase bought earlier; when null or empty, the done button sells a new
     * subscription, otherwise it assigns this purchase to the chosen artist.
     */
    public String purchaseJson = null;

    /**
     * Product picked by querySubscriptions; its product_id is what startPurchase hands to the
     * billing flow.
     */
    public JsonObject selectedProduct = null;
    /**
     * Set to null while loadArtists is in flight, so querySubscriptions cannot run on a stale
     * list.
     */
    public ArrayList<JsonObject> purchaseList = null;
    public ArrayList<JsonObject> subscriptionProducts = null;
    public ArrayList<JsonObject> purchasedList = null;
    /**
     * Keyed by artist_no; items without that key fall back to -1 and so share one entry. Mode 0
     * treats membership as bookmarked, and mode 1 draws a stroke around members.
     */
    public HashMap<Integer, JsonObject> bookmarkedArtists = new HashMap<>();

    public PurchaseManager billingHelper;
    /**
     * Must be non-null before the mode 1 done button does anything.
     */
    public SkuDetails sku;
    public List<PurchaseHistoryRecord> purchaseHistory;

    public ActSelectArtist() {
        super();
        selectedArtist = null;
    }

    /**
     * Only mode 0 sets a result. It must be set before super.onBackPressed finishes the activity,
     * or the caller would not receive it. The array order follows HashMap iteration, not grid
     * order.
     */
    @Override
    public void onBackPressed() {
        if(type == DEFAULT_TYPE) {
            Intent i = new Intent();
            JsonArray array = new JsonArray();
            for(Integer key : bookmarkedArtists.keySet()) {
                array.add(bookmarkedArtists.get(key));
            }
            i.putExtra("EXTRA_JSON", array.toString());
            setResult(RESULT_OK, i);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_artist);
        // Binding must come before the listener calls below, which dereference the bound views.
        ButterKnife.bind(this);

        // Without an intent the mode stays 0 and purchaseJson stays null.
        if (getIntent()!=null) {
            type = getIntent().getIntExtra("EXTRA_TYPE", DEFAULT_TYPE);
            purchaseJson = getIntent().getStringExtra("EXTRA_SELECT_PURCHASE_JSON");
        }

        act_select_artist_back.setOnClickListener(this);
        act_select_artist_help.setOnClickListener(this);
        act_select_artist_done_btn.setOnClickListener(this);

        adapter = new ListAdapter();
        // The span count of 3 must agree with the 3 given to the spacing decoration and with the
        // divide-by-3 in ItemHolder's card sizing.
        act_select_artist_rv.setLayoutManager(new GridLayoutManager(this, 3));
        act_select_artist_rv.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dpToPx(23), false));

        act_select_artist_rv.setAdapter(adapter);
        // Mode 0 only requests the main artist list, handled by ArtistListCallback; mode 1
        // restyles the done button and starts its three requests.
        switch(type) {
            case 0:
                ApiClient2.createService(MainService.class).searchMain(LocaleReceiver.currentLanguage(), null, null)
                        .enqueue(new ArtistListCallback(this, this));
                break;
            case 1:
                act_select_artist_done_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // The label reads superfan_reg for a new subscription and save_setting when an
                // existing purchase is reassigned.
                act_select_artist_done_btn.setText(TextUtils.isEmpty(purchaseJson) ? R.string.superfan_reg : R.string.save_setting);

                act_select_artist_done_btn.setBackgroundColors(Color.parseColor("#f5f5f5"), Color.parseColor("#955ed0"));

                EnhancedTextView btn = act_select_artist_done_btn;
                int disabledColor = Color.parseColor("#dddddd");
                // Text is grey (#dddddd) while the button is not selected and white (-1 is
                // 0xFFFFFFFF) when selected, so the selected flag also gives the enabled look that
                // onClick checks.
                btn.drawStyle.textNormalColor = disabledColor;
                btn.drawStyle.textSelectedColor = -1;
                ColorStateList cstl = btn.drawStyle.createTextColorStateList(android.R.attr.state_selected);
                if(cstl != null) {
                    btn.setTextColor(cstl);
                }

                // Constraining both start and end to id 0, which is ConstraintLayout's PARENT_ID,
                // centres the button horizontally.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)act_select_artist_done_btn.getLayoutParams();
                lp.startToStart = 0;
                lp.endToEnd = 0;
                act_select_artist_done_btn.setLayoutParams(lp);

                act_select_artist_done_btn.setPadding(AppUtils.dpToPx(30), 0, AppUtils.dpToPx(30), 0);
                act_select_artist_done_btn.setRoundRadius(AppUtils.dpToPx(10));

                // Must exist before querySubscriptions runs, which can happen as soon as the
                // artist response arrives.
                billingHelper = new PurchaseManager(ActSelectArtist.this, BillingClient.SkuType.SUBS);

                loadArtists();

                // Each request shows its own progress dialog, and loadArtists shows one as well.
                showProgressDialog();
                ApiClient2.createService(PurchaseService.class)
                        .getPurchaseList(LocaleReceiver.currentLanguage(), "subscription", null)
                        .enqueue(new ProductCallback(this, this));

                showProgressDialog();
                billingHelper.executeRequest(new BillingSetupListener(billingHelper, BillingClient.SkuType.SUBS,
                        new PurchaseHistoryListener(this)));

                break;
            default:
                break;
        }

    }

    /**
     * Fetches the artist and purchase lists, then rebuilds the grid with bookmarked artists first.
     * On success it also resets bookmarkedArtists and selectedProduct, so the map holds only the
     * server's flags before querySubscriptions is called.
     */
    public final void loadArtists() {
        showProgressDialog();
        purchaseList = null;
        ApiClient2.createService(PurchaseService.class).getArtist(LocaleReceiver.currentLanguage(), null)
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject responseJson) {
                        bookmarkedArtists.clear();
                        selectedProduct = null;
                        purchaseList = JsonUtils.getJsonObjects(responseJson, "purchase");
                        ArrayList<JsonObject> artists = JsonUtils.getJsonObjects(responseJson, "artists");
                        ArrayList<JsonObject> bookmarked = new ArrayList<>();
                        ArrayList<JsonObject> others = new ArrayList<>();
                        for(JsonObject item : artists) {
                            // Artists whose subscription flag is yes are skipped entirely, so they
                            // neither appear in the grid nor enter the map.
                            if (JsonUtils.getYesNoBoolean(item, "subscription", false)) continue;

                            boolean bookmark = JsonUtils.getYesNoBoolean(item, "bookmark", false);
                            int artistNo = JsonUtils.getInt(item, "artist_no", -1);

                            // For a duplicate artist_no the last entry decides the map, while both
                            // copies still appear in the grid; for example, artist 7 bookmarked
                            // followed by artist 7 not bookmarked leaves 7 out of the map.
                            if(bookmark) {
                                bookmarkedArtists.put(artistNo, item);
                                bookmarked.add(item);
                            }
                            else {
                                bookmarkedArtists.remove(artistNo);
                                others.add(item);
                            }
                        }
                        // Done is enabled here in either mode whenever at least one listed artist
                        // is bookmarked.
                        act_select_artist_done_btn.setSelected(bookmarkedArtists.size() > 0);
                        adapter.items.clear();
                        adapter.items.addAll(bookmarked);
                        adapter.items.addAll(others);
                        adapter.notifyDataSetChanged();

                        // Called after every success, but it returns at once unless
                        // subscriptionProducts and purchasedList are also set.
                        querySubscriptions(ActSelectArtist.this);
                    }

                    @Override
                    public void onFailureBody(JsonObject responseJson) {
                        // The message is empty when the response carries no msg.
                        showMessageDialog(JsonUtils.getString(responseJson, "msg", ""), "signup_network_popup");
                    }
                });
    }

    /**
     * Runs after a completed or skipped purchase. A new subscription gets the completion dialog,
     * whose FinishListener is handed this activity, while a reassigned purchase finishes the
     * activity at once.
     */
    public static void showDialogOrFinish(ActSelectArtist self) {
        if (TextUtils.isEmpty(self.purchaseJson)) {
            SubCompleteDialog dialog = new SubCompleteDialog(self);
            dialog.listener = new FinishListener(self);
            dialog.show();
        } else {
            self.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == act_select_artist_back) {
            onBackPressed();
        }
        else if (v == act_select_artist_done_btn) {
            // An unselected done button does nothing; loadArtists, bookmark toggles and the first
            // mode 1 selection are what set this flag.
            if(!v.isSelected()) return;

            switch(type) {
                case 0:
                    // In mode 0 done behaves like back, returning the bookmark list.
                    onBackPressed();
                    break;
                case 1:
                    // Without SKU details nothing happens. A logged-out user goes to ActLogin with
                    // request code 10001 first, and only a new subscription shows the confirmation
                    // sheet, whose CloseCallback is handed this activity.
                    if (sku != null) {
                        if(UserSession.isLoggedIn(CApp.instance)) {
                            if (TextUtils.isEmpty(purchaseJson)) {
                                JsonObject userInfo = billingHelper.userInfo;

                                String description = sku.getDescription();
                                String price = sku.getPrice();

                                String name = getString(R.string.purchase_product_name);
                                String desc = getString(R.string.purchase_product_desc);
                                String info = getString(R.string.purchase_sub_desc_info);
                                String artist = getString(R.string.purchase_product_artist);
                                String artistName = JsonUtils.getString(selectedArtist, "artist_name", "");
                                String subPrice = getString(R.string.sub_purchase_price);
                                String subCycle = getString(R.string.sub_purchase_cycle);
                                String subCycleDate = getString(R.string.sub_purchase_cycle_date);


                                // Each text is stored both in a field and in the fragment
                                // arguments; the arguments Bundle is what Android restores if the
                                // fragment is recreated, while plain fields would be lost.
                                PurchaseInfoFragment frg = new PurchaseInfoFragment();
                                frg.productInfoTitle = getString(R.string.purchase_product_info);
                                frg.getOrCreateArguments().putString("mProductInfoTitle", frg.productInfoTitle);

                                frg.subTermTitle = getString(R.string.purchase_sub_term_title);
                                frg.getOrCreateArguments().putString("mSubTermTitle", frg.subTermTitle);

                                frg.subTermContent = getString(R.string.subscription_term);
                                frg.getOrCreateArguments().putString("mSubTermContent", frg.subTermContent);

                                // Five "label : value" lines; the price comes from
                                // SkuDetails.getPrice, already formatted by Play Billing, while
                                // the cycle line is a fixed string.
                                frg.content = name + " : " + description + "\n" + desc + " : " + info + "\n"
                                    + artist + " : " + artistName + "\n"
                                    + subPrice + " : " + price + "\n"
                                    + subCycle + " : " + subCycleDate;

                                frg.getOrCreateArguments().putString("mContent", frg.content);
                                frg.setConfirmText(getString(R.string.accept_btn));
                                frg.setTitle(getString(R.string.mail_title));
                                frg.setCancelText(getString(android.R.string.cancel));
                                frg.setCancelable(true);

                                frg.listener = new CloseCallback(this);
                                frg.show(getSupportFragmentManager(), "purchase_msg_popup");
                            } else {
                                startPurchase();
                            }
                        } else {
                            startActivityForResult(new Intent(this, ActLogin.class), 10001);
                        }
                    }
                    break;
                default:
                    ;
            }
        }
    }

    /**
     * Carries out the mode 1 purchase along one of two paths chosen by purchaseJson. A new
     * subscription hands the chosen artist and owned items to billingHelper, installs a listener
     * and opens a billing connection whose BillingFlowLauncher gets the selected product_id. A
     * reassigned purchase calls setupPurchase on the server with purchase_no and artist_no, and
     * PurchaseResponseCallback carries the stored purchaseToken. Every listener callback sets
     * RESULT_OK, so the caller sees OK whatever the outcome.
     */
    public final void startPurchase() {
        if (TextUtils.isEmpty(purchaseJson)) {
            PurchaseManager manager = billingHelper;
            manager.userInfo = selectedArtist;
            manager.ownedItems = purchasedList;
            // An unset selectedProduct yields an empty product id.
            String productId = JsonUtils.getString(selectedProduct, "product_id", "");
            manager.listener = new PurchaseManager.PurchaseListener() {
                    @Override
                    public void onFailed(@Nullable BillingResult billingResult, @Nullable JsonObject errMsgObj) {
                        setResult(RESULT_OK);

                        if (errMsgObj != null) {
                            showMessageDialog(JsonUtils.getString(errMsgObj, "msg", ""), "purchase_fail_popup");
                        } else {
                            // The response code goes in brackets, or the text null when no
                            // BillingResult arrived; for example, code 6 gives
                            // network_exception_msg followed by [6].
                            String errMsg = (billingResult != null) ? String.valueOf(billingResult.getResponseCode()) : null;
                            errMsg = getString(R.string.network_exception_msg) + "[" + errMsg + "]";
                            showMessageDialog(errMsg, "purchase_fail_popup");
                        }
                    }

                    @Override
                    public void onVerified(@Nullable Purchase purchase) {
                        setResult(RESULT_OK);
                        // Only a pending purchase gets a message here; other verified states leave
                        // the screen as it is.
                        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            showMessageDialog(getString(R.string.purchase_pending), "purchase_pending");
                        }
                    }

                    @Override
                    public void onSkipped() {
                        setResult(RESULT_OK);
                        showDialogOrFinish(ActSelectArtist.this);
                    }
                };
            manager.billingClient.startConnection(new BillingFlowLauncher(manager, productId, "subscription"));
        } else {
            Integer artist_no = (selectedArtist != null) ? JsonUtils.getInt(selectedArtist, "artist_no", -1) : null;

            PurchaseManager manager = billingHelper;
            manager.retryCount = 0;
            manager.listener = new PurchaseManager.PurchaseListener() {
                    @Override
                    public void onFailed(@Nullable BillingResult billingResult, @Nullable JsonObject errMsgObj) {
                        setResult(RESULT_OK);
                        // Error code 9001 is handled like a skip: the completion dialog is shown
                        // or the activity finishes, instead of an error message.
                        if (JsonUtils.getInt(errMsgObj, "errorcode", -1) == 9001) {
                            showDialogOrFinish(ActSelectArtist.this);
                        } else {
                            if (errMsgObj != null) {
                                showMessageDialog(JsonUtils.getString(errMsgObj, "msg", ""), "purchase_fail_popup");
                            } else {
                                String errMsg =  (billingResult != null) ? String.valueOf(billingResult.getResponseCode()) : null;
                                errMsg = getString(R.string.network_exception_msg) + "[" + errMsg + "]";
                                showMessageDialog(errMsg, "purchase_fail_popup");
                            }
                        }
                    }

                    @Override
                    public void onVerified(@Nullable Purchase purchase) {
                        setResult(RESULT_OK);
                        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            showMessageDialog(getString(R.string.purchase_pending), "purchase_pending");
                        }
                    }

                    @Override
                    public void onSkipped() {
                        setResult(RESULT_OK);
                        showDialogOrFinish(ActSelectArtist.this);
                    }
            };

            // purchase_no and purchaseToken come from the stored purchase JSON, defaulting to -1
            // and to empty when absent.
            JsonObject purchase = JsonUtils.parseObject(purchaseJson);
            PurchaseManager helper = billingHelper;
            int purchaseNo = JsonUtils.getInt(purchase, "purchase_no", -1);
            int artistNo = artist_no;
            String purchaseToken = JsonUtils.getString(purchase, "purchaseToken", "");
            ApiClient2.createService(PurchaseService.class)
                    .setupPurchase(LocaleReceiver.currentLanguage(), purchaseNo, artistNo)
                    .enqueue(new PurchaseResponseCallback(helper, helper.context, purchaseToken));
        }
    }

    /**
     * Returns until purchaseList, subscriptionProducts and purchasedList are all non-null.
     * Otherwise it gathers every product_id for the SKU query and sets selectedProduct to the
     * first product that the purchased-list check leaves in place; a product already chosen is
     * kept.
     */
    public static void querySubscriptions(ActSelectArtist self) {
        if (self.purchaseList == null ||
            self.subscriptionProducts == null ||
            self.purchasedList == null) return;

        ArrayList<String> idList = new ArrayList<>();
        for(JsonObject item : self.subscriptionProducts) {
            String user_sku = JsonUtils.getString(item, "product_id", "");
            idList.add(user_sku);
            if (self.selectedProduct == null) {
                self.selectedProduct = item;
                for(JsonObject purchase : self.purchasedList) {
                    String sku = JsonUtils.getString(purchase, "product_id", "");
                    if (user_sku.equalsIgnoreCase(sku) && JsonUtils.getYesNoBoolean(item, "is_end", false))
                    {
                        self.selectedProduct = null;
                        break;
                    }
                }
            }
        }

        PurchaseManager manager = self.billingHelper;
        RestoreTask callback = new RestoreTask(self);
        // Cleared before the query so SKU details from an earlier call cannot mix in; RestoreTask
        // receives this activity for the result.
        manager.skuDetailsMap.clear();
        manager.executeRequest(new SkuLoader(manager, idList, BillingClient.SkuType.SUBS, callback));
    }

    /**
     * Adapter over the artist JSON objects held in the inherited items list, which loadArtists
     * fills; it reads and writes the activity's selection state directly.
     */
    public class ListAdapter extends ItemListAdapter<JsonObject> {
        public ActSelectArtist activity = ActSelectArtist.this;
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching lets RecyclerView add the view
            // itself; the params are then replaced with full width and wrapped height.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_select_artist_item, parent, false);
            RecyclerView.ViewHolder vh = new ItemHolder(v);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JsonObject i = getItem(position);

            ((ItemHolder)holder).bind(position, i);
        }

        /**
         * One holder per visible cell, reused as the grid scrolls, so bind must reset every visual
         * it changes.
         */
        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            public ListAdapter adapter = ListAdapter.this;
            @BindView(R.id.act_select_artist_item_img_card) public MaterialCardView act_select_artist_item_img_card;
            @BindView(R.id.act_select_artist_item_img) public ImageView act_select_artist_item_img;
            @BindView(R.id.act_select_artist_item_chk) public ImageView act_select_artist_item_chk;
            @BindView(R.id.act_select_artist_item_name) public EnhancedTextView act_select_artist_item_name;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);

                // Makes the image card a square one third of the width left after 60dp of margins
                // and 46dp of spacing; for example, a 1080px screen at 3 pixels per dp leaves 1080
                // - 180 - 138 = 762, so each card is 254px wide and tall.
                int screenWidth = CApp.getScreenSize(ActSelectArtist.this).x;
                int width_margin = AppUtils.dpToPx(20 * 3);
                int width_magazine = AppUtils.dpToPx(23 * 2);
                int width_artist = (screenWidth - width_margin - width_magazine) / 3;

                ViewGroup.LayoutParams lp = act_select_artist_item_img_card.getLayoutParams();
                lp.width = width_artist;
                lp.height = width_artist;
                act_select_artist_item_img_card.setLayoutParams(lp);
            }

            @Override
            public void bind(int position, JsonObject item) {
                this.position = position;
                this.item = item;

                // Remember the adapter position so a later selection change can refresh this cell
                item.addProperty("list_position", position);

                ActSelectArtist f = ActSelectArtist.this;
                String url = JsonUtils.getString(item, "img", "");
                f.getRequestManager().load(Uri.parse(url)).into(act_select_artist_item_img);

                act_select_artist_item_name.setText(JsonUtils.getString(item, "artist_name", ""));

                switch(f.type) {
                    case 0:
                        setChecked(f.bookmarkedArtists.get(JsonUtils.getInt(this.item, "artist_no", -1)) != null);
                        break;
                    case 1:
                        // In mode 1, membership in bookmarkedArtists draws a 2dp purple stroke;
                        // the else branch sets the width to 0 so a recycled holder loses the
                        // stroke of its previous item.
                        boolean isSubscriber = (f.bookmarkedArtists.get(JsonUtils.getInt(this.item, "artist_no", -1)) != null);
                        if (isSubscriber) {
                            act_select_artist_item_img_card.setStrokeWidth(AppUtils.dpToPx(2));
                            act_select_artist_item_img_card.setStrokeColor(Color.parseColor("#9d59d7"));
                        } else {
                            act_select_artist_item_img_card.setStrokeWidth(0);
                        }
                        // The reference check works because onClick sets selectedArtist to the
                        // very object this holder binds.
                        setChecked((f.selectedArtist == item));
                        break;
                    default:
                        break;
                }
            }

            public final void setChecked(boolean checked) {
                act_select_artist_item_chk.setVisibility(checked?View.VISIBLE:View.GONE);
            }

            /**
             * Mode 0 toggles the bookmark locally at once and then tells the server; mode 1 moves
             * the single selection.
             */
            @Override
            public void onClick(View v) {
                ActSelectArtist f = ActSelectArtist.this;
                switch (f.type) {
                    case 0:
                        final int artist_no = JsonUtils.getInt(item, "artist_no", -1);
                        final JsonObject alreadyAdded = f.bookmarkedArtists.get(artist_no);

                        // A second tap on the same artist removes it. The check mark and done
                        // button change before the server answers, and BookmarkCallback gets this
                        // holder and the activity for the response.
                        if (alreadyAdded != null) {
                            f.bookmarkedArtists.remove(artist_no);
                        }
                        else {
                            f.bookmarkedArtists.put(artist_no, item);
                        }

                        f.act_select_artist_done_btn.setSelected(f.bookmarkedArtists.size() > 0);

                        setChecked(!(alreadyAdded != null));

                        f.showProgressDialog();
                        ApiClient2.createService(MainService.class).toggleBookmark(LocaleReceiver.currentLanguage(), artist_no)
                                .enqueue(new BookmarkCallback(this, f));
                        break;
                    case 1:
                        // Tapping the already selected artist does nothing, so a selection can
                        // move but can never be cleared.
                        if (f.selectedArtist != this.item) {
                            if (f.selectedArtist != null) {
                                // The previous cell is refreshed through its stored list_position;
                                // its bind then finds it no longer equals selectedArtist and hides
                                // its check. A missing position defaults to 0.
                                int selectedPosition = JsonUtils.getInt(f.selectedArtist, "list_position", 0);
                                f.selectedArtist = (JsonObject) this.item;
                                ListAdapter.this.notifyItemChanged(selectedPosition);
                            } else {
                                // Only the first selection needs to enable the done button.
                                f.act_select_artist_done_btn.setSelected(true);
                                f.selectedArtist = (JsonObject) this.item;
                            }
                            setChecked(true);
                        }
                        break;
                    default:
                        ;
                }
            }
        }
    }
}
