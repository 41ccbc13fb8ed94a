/*
 * Screen listing gift shipping orders for a logged-in user: the activity feeds one titled page to
 * a ViewPager2, each page holds a RecyclerView of orders, and each order row expands to show
 * sender details. A page starts a refresh when it is bound, then pulls the next 20 orders whenever
 * scrolling stops on the last row, passing the last loaded order's "no" as a cursor. Server
 * replies replace or extend ShopOrderAdapter.items and toggle the empty view. Row binding groups
 * orders by "regdate" by showing the date only on the first row of each run of equal dates.
 */
package com.bratalia.pockettrot.activity.setting;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import app.locale.LocaleReceiver;
import app.setting.ArtistDeliveryTabConfigurator;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.ShopService;
import app.user.UserSession;
import app.media.ActionBarHolder;
import app.util.AppHelper;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.SpacingItemDecoration;
import app.util2.AppUtils;
import app.util2.JsonUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The class-level onClick does nothing; row clicks are handled by ShopOrderAdapter.ItemHolder.
 */
public class ActArtistDelivery extends LocaleReceiverActivity implements View.OnClickListener {

    @BindView(R.id.act_artist_delivery_tablayout) public TabLayout act_artist_delivery_tablayout;
    @BindView(R.id.act_artist_delivery_viewpager) public ViewPager2 act_artist_delivery_viewpager;

    public ViewPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_artist_delivery);
        // Binding against the decor view resolves the activity's @BindView fields after
        // setContentView has inflated the layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBarHolder actionBar = new ActionBarHolder(this);
        actionBar.setTitle(getString(R.string.gift_shipping));

        // When the user is not logged in, no adapter is attached and pagerAdapter stays null, so
        // the pager shows nothing.
        if(UserSession.isLoggedIn(CApp.instance)) {
            pagerAdapter = new ViewPagerAdapter();
            // Only one page title is added, so the pager has exactly one page.
            String[] titles = { getString(R.string.gift_list) };
            Collections.addAll(pagerAdapter.items, titles);
            act_artist_delivery_viewpager.setAdapter(pagerAdapter);

            ArtistDeliveryTabConfigurator tabConfigurator = new ArtistDeliveryTabConfigurator(this);
            new TabLayoutMediator(act_artist_delivery_tablayout, act_artist_delivery_viewpager, tabConfigurator)
                    .attach();
        }

        // The tab strip is hidden whether or not the mediator was attached; with a single page, it
        // would show only one tab.
        act_artist_delivery_tablayout.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Pager adapter whose items are page titles; each page is an ItemHolder with its own order
     * list.
     */
    public class ViewPagerAdapter extends ItemListAdapter<String> {

        public CharSequence getPageTitle(int position) {
            return getItem(position);
        }

        public class ItemHolder extends ItemViewHolder implements View.OnClickListener {

            @BindView(R.id.rv_layout_rv) public RVBase rv_layout_rv;
            @BindView(R.id.rv_layout_empty) public LinearLayout rv_layout_empty;

            public RVLinearManager layoutManager;
            public ShopOrderAdapter shopOrderAdapter;

            public ItemHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                shopOrderAdapter = new ShopOrderAdapter();
                // The layout manager is kept in a field because the scroll listener reads
                // findLastVisibleItemPosition from it.
                layoutManager = new RVLinearManager(getBaseContext(), RecyclerView.VERTICAL, false);
                rv_layout_rv.setLayoutManager(layoutManager);
                rv_layout_rv.setAdapter(shopOrderAdapter);
                // The empty view is registered once here; whether it shows is decided after each
                // server reply.
                rv_layout_rv.setEmptyView(rv_layout_empty);
                int spacing = AppUtils.dpToPx(12f);
                rv_layout_rv.addItemDecoration(new SpacingItemDecoration(spacing, RecyclerView.VERTICAL));

                rv_layout_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    // Loads the next page once scrolling stops on the last item
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Example: with 20 orders loaded, the next page is requested only when
                            // row 19 is the last visible one when scrolling settles.
                            if(lastVisibleItem == shopOrderAdapter.getItemCount() - 1) {
                                loadData(false);
                            }
                        }
                    }
                });
            }

            /**
             * Each bind starts a fresh load, so rebinding a page throws away any pages already
             * appended.
             */
            @Override
            public void bind(int position, Object item) {
                String _item = (String) item;
                this.position = position;
                this.item = _item;

                loadData(true);
            }

            @Override
            public void onClick(View v) {

            }

            /**
             * With refresh true the request has no cursor and the reply replaces the list; with
             * false the "no" of the current last order is the cursor and the reply is appended.
             */
            public final void loadData(boolean refresh) {

                String lastNo = null;
                if(!refresh) {
                    JsonObject lastItem = shopOrderAdapter.getLastItem();
                    lastNo = JsonUtils.getString(lastItem, "no", null);
                }
                // The cursor is copied into a final local so the callback can compare it with the
                // list's end when the reply arrives.
                final String requestNo = lastNo;


                ShopService service = ApiClient2.createService(ShopService.class);
                // The page size is 20 and the current locale language goes with every request; a
                // null lastNo asks for the first page.
                service.getShipOrders(LocaleReceiver.currentLanguage(), 20, lastNo).enqueue(new ApiCallback(ActArtistDelivery.this) {
                    @Override
                    public void onSuccessBody(JsonObject body) {
                        if(refresh) {
                            // Clearing and refilling before notifyDataSetChanged keeps the
                            // adapter's data and the RecyclerView in step in a single update.
                            shopOrderAdapter.items.clear();
                            shopOrderAdapter.items.addAll(JsonUtils.getJsonObjects(body, "order"));
                            shopOrderAdapter.notifyDataSetChanged();
                        } else {
                            ArrayList<JsonObject> list = JsonUtils.getJsonObjects(body, "order");

                            // Skip a page whose cursor no longer matches the list end, since it
                            // was already appended or the list was reloaded.
                            JsonObject currentLast = shopOrderAdapter.getLastItem();
                            if(!TextUtils.equals(requestNo, JsonUtils.getString(currentLast, "no", null))) {
                                return;
                            }

                            shopOrderAdapter.items.addAll(list);
                            // items.addAll has already grown the list, so the new block starts at
                            // the count minus its size: 20 existing plus 20 new gives a count of
                            // 40 and a start index of 20.
                            int startIndex = shopOrderAdapter.getItemCount() - list.size();
                            shopOrderAdapter.notifyItemRangeInserted(startIndex, list.size());
                        }

                        // This runs after both refresh and append, so the empty view appears only
                        // when no orders remain at all.
                        rv_layout_rv.setShowEmptyView(shopOrderAdapter.getItemCount() <= 0);
                    }

                    @Override
                    public void onFailureBody(JsonObject body) {
                        // The failure dialog shows the server's "msg", or an empty string when the
                        // body lacks it.
                        String msg = JsonUtils.getString(body, "msg", "");
                        ActArtistDelivery.this.showMessageDialog(msg, "network_popup");
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_layout, parent, false);
            ItemHolder holder = new ItemHolder(view);
            // Each page fills the pager in both directions; the inflated layout params are
            // replaced with RecyclerView ones.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String item = getItem(position);

            ItemHolder tvh = (ItemHolder) holder;
            tvh.bind(position, item);
        }
    }

    /**
     * Adapter for the order rows; its items are the JsonObject entries from the server's "order"
     * array.
     */
    public class ShopOrderAdapter extends ItemListAdapter<JsonObject> {

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {

            @BindView(R.id.act_setting_delivery_item_date) public EnhancedTextView act_setting_delivery_item_date;
            @BindView(R.id.act_setting_delivery_item_img) public ImageView act_setting_delivery_item_img;
            @BindView(R.id.act_setting_delivery_item_name) public EnhancedTextView act_setting_delivery_item_name;
            @BindView(R.id.act_setting_delivery_item_status) public EnhancedTextView act_setting_delivery_item_status;
            @BindView(R.id.act_setting_delivery_item_price) public EnhancedTextView act_setting_delivery_item_price;
            @BindView(R.id.act_setting_delivery_item_arrow) public ImageView act_setting_delivery_item_arrow;
            @BindView(R.id.act_setting_delivery_item_detail_layout) public ConstraintLayout act_setting_delivery_item_detail_layout;

            @BindView(R.id.act_setting_delivery_item_profile_img) public ImageView act_setting_delivery_item_profile_img;
            @BindView(R.id.act_setting_delivery_item_fan_name) public EnhancedTextView act_setting_delivery_item_fan_name;
            @BindView(R.id.act_setting_delivery_item_msg) public EnhancedTextView act_setting_delivery_item_msg;

            public ItemHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);
                // The whole row is the click target, and a click toggles the detail section.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                act_setting_delivery_item_detail_layout.setVisibility(act_setting_delivery_item_detail_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // The arrow is chosen after the toggle, so an open section shows arrow_down and a
                // closed one shows arrow_list_next.
                act_setting_delivery_item_arrow.setImageResource(act_setting_delivery_item_detail_layout.getVisibility() == View.VISIBLE ? R.drawable.arrow_down : R.drawable.arrow_list_next);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_artist_delivery_item, parent, false);
            ItemHolder holder = new ItemHolder(view);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            JsonObject item = getItem(position);

            // Example: rows with regdates A, A, B show the date on row 0, hide it on row 1 and
            // show it again on row 2; blank dates never count as equal.
            boolean equalsPrevRegdate = false;

            // 이전 아이템
            if(position > 0) {
                JsonObject previousBag = getItem(position - 1);
                if(previousBag != null) {
                    String regdate = JsonUtils.getString(item, "regdate", "");
                    String prevRegdate = JsonUtils.getString(previousBag, "regdate", "");
                    if(!TextUtils.isEmpty(regdate) && !TextUtils.isEmpty(prevRegdate) && regdate.equalsIgnoreCase(prevRegdate)) {
                        equalsPrevRegdate = true;
                    }
                }
            }

            ItemHolder vh = (ItemHolder) holder;
            vh.position = position;
            vh.item = item;

            // Holders are recycled, so every bind collapses the detail section and resets the
            // arrow instead of keeping the state of an earlier row.
            vh.act_setting_delivery_item_detail_layout.setVisibility(View.GONE);
            vh.act_setting_delivery_item_arrow.setImageResource(R.drawable.arrow_list_next);

            if(equalsPrevRegdate) {
                vh.act_setting_delivery_item_date.setVisibility(View.GONE);
            } else {
                vh.act_setting_delivery_item_date.setVisibility(View.VISIBLE);
                vh.act_setting_delivery_item_date.setText(JsonUtils.getString(vh.item, "regdate", ""));
            }

            // Images are center-cropped and given 10 dp rounded corners on all four sides.
            RequestOptions imageOptions = new RequestOptions()
                    .transform(new CenterCrop(),
                               new GranularRoundedCorners(AppUtils.dpToPx(10f),
                                                     AppUtils.dpToPx(10f),
                                                     AppUtils.dpToPx(10f),
                                                     AppUtils.dpToPx(10f)));

            getRequestManager()
                    .load(Uri.parse(JsonUtils.getString(vh.item, "img1", "")))
                    .apply(imageOptions)
                    .into(vh.act_setting_delivery_item_img);

            vh.act_setting_delivery_item_name.setText(JsonUtils.getString(vh.item, "product_nm", ""));
            vh.act_setting_delivery_item_status.setText(JsonUtils.getString(vh.item, "order_status_nm", ""));

            int price = JsonUtils.getInt(vh.item, "total_payment_amt", 0);
            // The currency format is a shared static that is created lazily for Locale.KOREA, so
            // 15000 comes out as ₩15,000; a format already stored there by other code is used as
            // is.
            if(AppUtils.numberFormat == null) {
                AppUtils.numberFormat = NumberFormat.getCurrencyInstance(Locale.KOREA);
            }
            vh.act_setting_delivery_item_price.setText(AppUtils.numberFormat.format(price));

            JsonObject member = JsonUtils.getJsonObject(vh.item, "member");

            String profileUrl = JsonUtils.getString(member, "img", "");
            // profile_dumy_img is passed to AppHelper.loadImageInto together with the member's
            // "img" URL, which may be empty.
            AppHelper.loadImageInto(ActArtistDelivery.this, vh.act_setting_delivery_item_profile_img, profileUrl, R.drawable.profile_dumy_img);

            // The sender nickname comes from the nested "member" object, while the message is read
            // from the order itself.
            vh.act_setting_delivery_item_fan_name.setText(JsonUtils.getString(member, "mb_nick", ""));
            vh.act_setting_delivery_item_msg.setText(JsonUtils.getString(vh.item, "message", ""));
        }
    }
}
