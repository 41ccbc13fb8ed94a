/*
 * Shows a shop screen with two swipeable tabs under a header that holds the selected artist's name
 * and a heart label. onCreateView binds the header, builds a PagerAdapter whose tab titles set the
 * page count, links it to the tab strip and picks the first artist from the host activity's list.
 * The selected artist lives in the shared artist field, which the picker dialog replaces and
 * product links read. Page 0 is a plain ShopRV list; page 1 is a ShopProductHolder that requests
 * products over the network and shows them as ShopProductAdapter rows. Tapping a row opens its
 * link, tapping the heart label opens the purchase screen, and tapping the name opens the artist
 * picker.
 */
package com.bratalia.pockettrot.group.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActPurchasePocket;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.feed.DlgSlideUpSelectArtist;

import app.util.AppHelper;
import app.ui.BaseActivity;
import app.ui.HelperFragment;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.SpacingItemDecoration;
import app.ui.ResultDispatcher.OnResultListener;
import app.util2.AppUtils;
import app.util2.GlideSize;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.purchase.result.ShopHeartRefresher;
import app.purchase.result.ShopPageChangeListener;
import app.purchase.result.ShopProductCallback;
import app.purchase.result.ShopProductReloader;
import app.purchase.result.ShopTabConfigurator;
import app.network.ApiClient2;
import app.network.ApiService.ShopService;
import app.user.UserSession;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class FrmIdolShop extends HelperFragment implements View.OnClickListener
{
    public static final int DEFAULT_VALUE = 0;

    /**
     * Host activity, cast in onCreateView; it supplies artistList and loadArtistList, so the
     * fragment must sit in an ActGroup or that cast throws.
     */
    public ActGroup group;

    @BindView(R.id.frm_idol_shop_artist_heart_tv)
    public EnhancedTextView frm_idol_shop_artist_heart_tv;

    @BindView(R.id.frm_idol_shop_artist_name)
    public EnhancedTextView frm_idol_shop_artist_name;

    @BindView(R.id.frm_idol_shop_tablayout)
    public TabLayout frm_idol_shop_tablayout;

    @BindView(R.id.frm_idol_shop_viewpager)
    public ViewPager2 frm_idol_shop_viewpager;

    public PagerAdapter pagerAdapter;

    // 현재 탭 정보
    public int currentPage = 0;

    /**
     * Selected artist as JSON; null until initArtist or the picker sets it. Its artist_no is read
     * with -1 as the fallback by the picker and by product links.
     */
    public JsonObject artist;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Cast first because group is read further down this method.
        group = (ActGroup)getActivity();
        // Inflated without attaching; the returned view is added to the container by the fragment
        // framework.
        cachedView = inflater.inflate(R.layout.frm_idol_skin_shop, container, false);
        ButterKnife.bind(this, cachedView);

        cachedView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Consumes every touch on the root, so touches no child handles do not fall
                // through to views beneath this fragment.
                return true;
            }
        });

        frm_idol_shop_artist_heart_tv.setOnClickListener(this);
        frm_idol_shop_artist_name.setOnClickListener(this);

        // With only two tabs, a limit of five keeps both pages attached, so swiping between them
        // does not rebind a page and resend its product request.
        frm_idol_shop_viewpager.setOffscreenPageLimit(5);
        pagerAdapter = new PagerAdapter();

        // Tab order fixes the page kind: getItemViewType returns the position, so the first title
        // gets a ShopRV page and the second the product page.
        String title = getString(R.string.shop_item_tab);
        if(title != null)
            pagerAdapter.tabTitles.add(title);

        title = getString(R.string.shop_gift_tab);
        if(title != null)
            pagerAdapter.tabTitles.add(title);

        frm_idol_shop_viewpager.setAdapter(pagerAdapter);

        // attach needs the adapter set above; TabLayoutMediator throws if the pager has none.
        // ShopTabConfigurator sets up each tab.
        new TabLayoutMediator(frm_idol_shop_tablayout, frm_idol_shop_viewpager, new ShopTabConfigurator(this)).attach();

        frm_idol_shop_viewpager.registerOnPageChangeCallback(new ShopPageChangeListener(this));

        // The pager already starts on page 0, so only a later page needs selecting; on a fresh
        // fragment currentPage is 0 and this is skipped.
        if(currentPage > 0)
            frm_idol_shop_viewpager.setCurrentItem(currentPage);

        // Uses the list the activity already holds, if any; logged-in users also get a reload
        // through ShopProductReloader below.
        ArrayList<JsonObject> list = group.artistList;
        if(null != list)
            initArtist(list);

        if(UserSession.isLoggedIn(getActivity()))
        {
            group.loadArtistList(new ShopProductReloader(this));
        }
        return cachedView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // User info is refreshed on every resume with ShopHeartRefresher as the callback; the cast
        // needs a LocaleReceiverActivity host.
        UserSession.refreshUserInfo((LocaleReceiverActivity)getActivity(), new ShopHeartRefresher(this));
    }

    // <하트 구입 / 아티스트 선택 클릭 리스너>
    @Override
    public void onClick(View v) {
        if(v == frm_idol_shop_artist_heart_tv)
        {
            Intent intent = new Intent(getActivity(), ActPurchasePocket.class);
            BaseActivity act = (LocaleReceiverActivity)getActivity();
            // 30002 is the request code. The listener ignores the result code, so returning from
            // the purchase screen refreshes user info even after a cancel.
            act.resultDispatcher.startForResult(intent, 30002, new OnResultListener() {
                @Override
                public void onResult(int request, int result, Intent data) {
                    UserSession.refreshUserInfo((LocaleReceiverActivity)FrmIdolShop.this.getActivity(), new ShopHeartRefresher(FrmIdolShop.this));
                }
            });
        }
        else  if(v == frm_idol_shop_artist_name)
        {
            DlgSlideUpSelectArtist dlgArtist = new DlgSlideUpSelectArtist();
            // The current artist number goes both to the dialog field and to its arguments under
            // mArtistNo; it is -1 when artist_no is absent.
            dlgArtist.artistNo = JsonUtils.getInt(artist, "artist_no", -1);
            dlgArtist.getArgs().putInt("mArtistNo", dlgArtist.artistNo);
            dlgArtist.setTitleRes(R.drawable.rect_round_ffffff_top_only_6dp);
            dlgArtist.setTitle( getString( R.string.dlg_select_artist_title ) );
            dlgArtist.setCancelable(true);
            dlgArtist.setFullScreen(false);
            dlgArtist.listener = new DlgSlideUpSelectArtist.TeldeVexListener() {
                @Override
                public void onArtistSelected(ArrayList<JsonObject> artists, JsonObject selectedArtist) {
                    // A null selection falls back to the first artist of the list; with a null or
                    // empty list selectedArtist stays null.
                    if(null == selectedArtist && null != artists && artists.size() > 0)
                        selectedArtist = artists.get(0);
                    final int nPrevArtist = JsonUtils.getInt(artist, "artist_no", -1);
                    final int nNewArtist = JsonUtils.getInt(selectedArtist, "artist_no", -1);
                    // Picking the artist already shown changes nothing. Example: current artist_no
                    // 7 and chosen 7 returns here; chosen 9 replaces artist and the name label.
                    if(nPrevArtist == nNewArtist)
                        return;

                    artist = selectedArtist;
                    frm_idol_shop_artist_name.setText(JsonUtils.getString(artist, "artist_name", ""));
                }
            };

            dlgArtist.show(getParentFragmentManager(), "popup");
        }
    }

    /**
     * Reloads the artist list for logged-in users, then notifyDataSetChanged rebinds both pages,
     * so the product page sends a fresh product request.
     */
    @Override
    public void release()
    {
        if(UserSession.isLoggedIn(getActivity()))
        {
            group.loadArtistList(new ShopProductReloader(this));
        }

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * An empty list leaves artist and the label as they were; a null list would throw on size,
     * which is why onCreateView checks for null first.
     */
    public void initArtist(ArrayList<JsonObject> list)
    {
        if(list.size() > 0)
        {
            artist = list.get(0);
            frm_idol_shop_artist_name.setText(JsonUtils.getString(artist, "artist_name", ""));
        }
    }


    /**
     * Pages of the ViewPager2; the item count equals the number of tab titles, so adding a title
     * adds a page.
     */
    public class PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public ArrayList<String> tabTitles = new ArrayList<>();
        public FrmIdolShop shop = FrmIdolShop.this;

        @Override
        public int getItemCount() {
            return tabTitles.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Position as view type lets onCreateViewHolder pick the page kind by tab index and
            // keeps RecyclerView from reusing one page's holder for another.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            RecyclerView.ViewHolder holder = null;

            View view;
            // Type 0 and any type above 1 get a ShopRV list; only type 1 inflates the product
            // page.
            if(viewType == 0)
            {
                ShopRV ivShopView = new ShopRV(parent.getContext(), null);
                view = ivShopView;
                holder = new RVHolder(ivShopView);
            }
            else if(viewType == 1)
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_community_letter_holder, parent, false);
                holder = new ShopProductHolder(view);
            }
            else
            {
                ShopRV ivShopView = new ShopRV(parent.getContext(), null);
                view = ivShopView;
                holder = new RVHolder(ivShopView);
            }

            // ViewPager2 requires each page to fill it and throws otherwise, so both sizes are
            // MATCH_PARENT.
            ViewGroup.MarginLayoutParams layoutParams =
                    new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            String title = tabTitles.get(position);
            // Both holder kinds created above extend ItemViewHolder, so this cast holds for every
            // page.
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            itemHolder.bind(position, title);
        }

        public class RVHolder extends ItemViewHolder<String>
        {
            public RVBase listView;

            public RVHolder(View view)
            {
                super(view);
                listView = (RVBase)view;
            }

            @Override
            public void bind(int position, String title)
            {
                this.position = position;
                this.item = title;
                // Each bind calls onEmptyStateChanged(0) on the list; this holder loads no data of
                // its own.
                listView.onEmptyStateChanged(0);
            }
        }

        public class ShopProductHolder extends ItemViewHolder
        {
            public ShopProductAdapter adapter;
            public PagerAdapter pagerAdapter = PagerAdapter.this;

            @BindView(R.id.frm_community_letter_holder_my_btn)
            public EnhancedTextView frm_community_letter_holder_my_btn;

            @BindView(R.id.frm_community_letter_holder_rv)
            public RVBase frm_community_letter_holder_rv;

            @BindView(R.id.frm_community_letter_holder_empty)
            public LinearLayout frm_community_letter_holder_empty;

            public ShopProductHolder(View view)
            {
                super(view);
                ButterKnife.bind(this, view);
                // The letter-holder layout's button has no use on the product page, so it is
                // hidden.
                frm_community_letter_holder_my_btn.setVisibility(View.GONE);
                adapter = new FrmIdolShop.ShopProductAdapter();
                frm_community_letter_holder_rv.setAdapter(adapter);
                // Rows are spaced by 30dp converted to pixels.
                SpacingItemDecoration sid = new SpacingItemDecoration(AppUtils.dpToPx(30), 1);
                frm_community_letter_holder_rv.addItemDecoration(sid);

                // The empty container is handed to the list as its empty view.
                frm_community_letter_holder_rv.setEmptyView(frm_community_letter_holder_empty);
            }

            @Override
            public void bind(int position, Object object)
            {
                String title = (String)object;

                this.position = position;
                this.item = title;

                // 상품 정보 가져오기
                ShopService service = ApiClient2.createService(ShopService.class);
                // Each bind starts a new asynchronous request with the current language and three
                // null filters. ShopProductCallback gets this holder, whose adapter field holds
                // the rows, and the activity.
                service.getShopProducts(LocaleReceiver.currentLanguage(), null, null, null)
                        .enqueue(new ShopProductCallback(this, (LocaleReceiverActivity)FrmIdolShop.this.getActivity()));
            }
        }
    }

    /**
     * Rows of product JSON objects on the product page; items come from ItemListAdapter's storage
     * through getItem.
     */
    public class ShopProductAdapter extends ItemListAdapter<JsonObject>
    {
        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener
        {
            @BindView(R.id.frm_shop_product_item_img_card)
            public MaterialCardView frm_shop_product_item_img_card;

            @BindView(R.id.frm_shop_product_item_img)
            public ImageView frm_shop_product_item_img;

            @BindView(R.id.frm_shop_product_item_title)
            public EnhancedTextView frm_shop_product_item_title;

            @BindView(R.id.frm_shop_product_item_desc)
            public EnhancedTextView frm_shop_product_item_desc;

            public ItemHolder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int position, JsonObject item)
            {
                this.position = position;
                this.item = item;

                String strImg = JsonUtils.getString(item, "img1", "");
                // With an empty image URL the whole card is hidden.
                if(TextUtils.isEmpty(strImg))
                {
                    frm_shop_product_item_img_card.setVisibility(View.GONE);
                }
                else
                {
                    frm_shop_product_item_img_card.setVisibility(View.VISIBLE);
                    // 40dp of horizontal margin is subtracted from the screen width before
                    // scaling.
                    int margin = AppUtils.dpToPx(40);
                    // getImageSize returns null when img1_width or img1_height is missing or not
                    // positive.
                    GlideSize glideSize = getImageSize(item, margin);
                    AppHelper.applySize(frm_shop_product_item_img_card, glideSize);
                }

                LocaleReceiverActivity act = (LocaleReceiverActivity)FrmIdolShop.this.getActivity();
                // The activity's request manager loads img1 into the image view; the sizing above
                // only shapes the card around it.
                act.getRequestManager().load(Uri.parse(JsonUtils.getString(item, "img1", ""))).into(frm_shop_product_item_img);

                String name = JsonUtils.getString(item, "product_nm", "");
                frm_shop_product_item_title.setText(name);

                String desc = JsonUtils.getString(item, "short_description", "");
                frm_shop_product_item_desc.setText(desc);
            }

            /**
             * Scales the image so its width fills the screen minus the margin, then caps the
             * height at the scaled width. Example: screen 1080px, margin 120px, image 480x800:
             * scale = (1080-120)/480 = 2.0, view 960x1600, height capped to 960, then viewX
             * becomes MATCH_PARENT. Returns null unless both dimensions are positive.
             */
            protected GlideSize getImageSize(JsonObject obj, int margin)
            {
                GlideSize   glideSize = null;

                int imgWidth = JsonUtils.getInt( obj, "img1_width", 0 );
                int imgHeight = JsonUtils.getInt( obj, "img1_height", 0 );
                if( imgWidth > 0 && imgHeight > 0)
                {
                    // The fragment's context must be an Activity for this cast.
                    Point screenSize = CApp.getScreenSize( (Activity)FrmIdolShop.this.getContext() );
                    // 화면 가로에서 마진을 뺀 폭에 맞춰 이미지 배율 산정
                    float scale = screenSize.x;
                    scale -= margin;
                    // Float division; imgWidth is known positive here, so there is no division by
                    // zero.
                    scale /= imgWidth;

                    glideSize = new GlideSize(imgWidth, imgHeight, (int)(imgWidth * scale), (int)(imgHeight * scale));
                    if(glideSize.viewY > glideSize.viewX )
                    {
                        glideSize.viewY = glideSize.viewX;
                    }
                    glideSize.scale = scale;
                }
                if(glideSize != null)
                    glideSize.viewX = ViewGroup.LayoutParams.MATCH_PARENT;

                return glideSize;
            }

            @Override
            public void onClick(View v)
            {
                JsonObject obj = item;

                String link = JsonUtils.getString(obj, "link_url", "");
                // Rows without link_url ignore taps.
                if(TextUtils.isEmpty(link))
                    return;

                // The artist number is joined with '&', so the link is expected to carry a query
                // already. Example: a link ending in ?id=3 with artist_no 12 gives
                // ?id=3&artist_no=12; with no artist the number is -1.
                Uri uri = Uri.parse(link + "&artist_no=" + JsonUtils.getInt(artist, "artist_no", -1));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can handle the URI, startActivity throws ActivityNotFoundException.
                FrmIdolShop.this.startActivity(intent);
            }
        }

        public ShopProductAdapter()
        {
            new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            // Only ItemHolder instances are created below, so this cast holds.
            ItemHolder itemHolder = (ItemHolder)holder;
            JsonObject item = getItem(position);
            itemHolder.bind(position, item);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_shop_product_item, parent, false);
            ItemHolder itemHolder = new ItemHolder(view);

            // Rows take the full width and their own height.
            ViewGroup.MarginLayoutParams layoutParams =
                                            new ViewGroup.MarginLayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);

            return itemHolder;
        }
    }
}
