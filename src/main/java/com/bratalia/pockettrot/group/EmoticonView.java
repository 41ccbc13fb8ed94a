/*
 * Presents an emoticon picker made of a horizontal strip of emoticon sets and a four-column grid,
 * both filled from JSON objects returned by the shop service. loadEmoticons fills the strip and
 * then calls selectTab. selectTab highlights the chosen set and then takes one of two paths: when
 * buy_yn is set it requests the set's detail through EmoticonCallback, otherwise it shows an empty
 * panel with the set's thumbnail, name and comment. Taps on grid cells go to the listener of the
 * EmoticonKeyboard given by setHelper, and the shop and download buttons open slide-up dialogs
 * whose dismiss callbacks reload the list or reselect the set. The view's context is cast to
 * LocaleReceiverActivity throughout, so it must be one.
 */
package com.bratalia.pockettrot.group;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.shop.DlgSlideUpEmoticon;

import app.dialog.StubCallbacks;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.emoticon.EmoticonCallback;
import app.emoticon.EmoticonKeyboard;
import app.purchase.result.ShopPointDialog;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import ui.widget.GridSpacingItemDecoration;

public class EmoticonView extends FrameLayout implements View.OnClickListener
{

    @BindView(R.id.emoticon_desc)
    public EnhancedTextView emoticon_desc;
    @BindView(R.id.emoticon_download_btn)
    public EnhancedTextView emoticon_download_btn;
    @BindView(R.id.emoticon_downloading_cancel_btn)
    public ImageView        emoticon_downloading_cancel_btn;
    @BindView(R.id.emoticon_downloading_layout)
    public ConstraintLayout emoticon_downloading_layout;
    @BindView(R.id.emoticon_empty)
    public ConstraintLayout emoticon_empty;
    @BindView(R.id.emoticon_img)
    public ImageView        emoticon_img;
    @BindView(R.id.emoticon_name)
    public EnhancedTextView emoticon_name;
    @BindView(R.id.emoticon_rv)
    public RVBase           emoticon_rv;
    @BindView(R.id.emoticon_tab_rv)
    public RVBase           emoticon_tab_rv;
    @BindView(R.id.shop_btn)
    public ImageView        shop_btn;

    /**
     * Kept so bind can read the span count when sizing grid cells.
     */
    public GridLayoutManager gridManager;
    public GridSpacingItemDecoration itemDecoration;
    /**
     * Both adapters use the same class; tabMode tells the strip (true) from the grid (false).
     */
    public EmoticonAdapter emoticonAdapter, tabAdapter;
    public HashMap<Integer, JsonObject> cachedItems = new HashMap<>();

    public EmoticonKeyboard helper;

    /**
     * Position of the highlighted set in tabAdapter. It survives reloads and is reset to
     * DEFAULT_POSITION when a new list is too short for it.
     */
    public int selectedIndex = 0;
    public static final int DEFAULT_POSITION = 0;

    /**
     * Binding must follow inflate so the ids exist under this view. The grid has four spans with
     * 20dp spacing, matching the sizing in EmoticonViewHolder.bind. The request in loadEmoticons
     * starts right away, so a view built outside a LocaleReceiverActivity fails here on the cast.
     */
    public EmoticonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(getContext(), R.layout.v_emoticon, this);
        ButterKnife.bind(this, this);
        shop_btn.setOnClickListener(this);
        emoticon_download_btn.setOnClickListener(this);
        emoticon_downloading_cancel_btn.setOnClickListener(this);

        tabAdapter = new EmoticonAdapter();
        emoticon_tab_rv.setLayoutManager(new RVLinearManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        emoticon_tab_rv.setAdapter(tabAdapter);

        emoticonAdapter = new EmoticonAdapter();
        emoticonAdapter.tabMode = false;

        emoticon_rv.setAdapter(emoticonAdapter);
        emoticon_rv.setLayoutManager(gridManager = new GridLayoutManager(getContext(), 4));
        emoticon_rv.addItemDecoration(itemDecoration = new GridSpacingItemDecoration(4, AppUtils.dpToPx(20.0F), false));

        loadEmoticons();
    }

    public void setHelper(EmoticonKeyboard helper)
    {
        this.helper = helper;
    }


    /**
     * Static, but it acts entirely on the given view. The old index is refreshed before
     * selectedIndex changes and the new one after, so the former tab loses its highlight and the
     * new tab gains it. position must be a valid index in tabAdapter.
     */
    public static void selectTab(EmoticonView view, int position)
    {
        JsonObject item = view.tabAdapter.getItem(position);
        String type = JsonUtils.getString(item, "type", "");

        view.tabAdapter.notifyItemChanged(view.selectedIndex);
        view.selectedIndex = position;
        view.tabAdapter.notifyItemChanged(position);

        // Sets marked by buy_yn have their detail fetched by number, -1 when emoticon_no is
        // missing. Otherwise the grid is emptied and hidden, and the empty panel describes the set
        // from its thumb, name and comment.
        if (JsonUtils.getYesNoBoolean(item, "buy_yn", false))
        {
            int emoticon_no = JsonUtils.getInt(item, "emoticon_no", -1);

            ApiService.ShopService apiService2 = ApiClient2.createService(ApiService.ShopService.class);
            apiService2.getEmoticonDetail(LocaleReceiver.currentLanguage(), emoticon_no, null).enqueue(new EmoticonCallback(view, (LocaleReceiverActivity)view.getContext(), emoticon_no, type));
        }
        else
        {
            view.emoticonAdapter.items.clear();
            view.emoticon_rv.setVisibility(View.GONE);
            view.emoticon_empty.setVisibility(VISIBLE);
            ((LocaleReceiverActivity)view.getContext()).getRequestManager().load(Uri.parse(JsonUtils.getString(item, "thumb", ""))).into(view.emoticon_img);
            view.emoticon_name.setText(JsonUtils.getString(item, "name", ""));
            view.emoticon_desc.setText(JsonUtils.getString(item, "comment", ""));
        }
    }

    @Override
    public void onClick(View view)
    {
        // At most one dialog is built per click. The cancel button only swaps visibility back and
        // shows no dialog.
        DlgSlideUpBase dialog = null;
        StubCallbacks callbacks = null;

        if (view == shop_btn)
        {
            dialog = new ShopPointDialog();
            dialog.setTitle(getContext().getString(R.string.shop));
            dialog.setFullScreen(false);
            dialog.setCancelable(true);

            // Whichever of the two callbacks the dialog invokes, the set list is fetched again and
            // the current selection is reapplied.
            callbacks = new StubCallbacks()
            {
                @Override
                public void reset()
                {
                    loadEmoticons();
                }

                @Override
                public void fail()
                {
                    loadEmoticons();
                }
            };
        }
        else if (view == emoticon_download_btn)
        {
            dialog = new DlgSlideUpEmoticon();
            ((DlgSlideUpEmoticon)dialog).jsonData = tabAdapter.getItem(selectedIndex).toString();
            dialog.getArgs().putString("mJson", ((DlgSlideUpEmoticon)dialog).jsonData);
            dialog.setCancelable(true);

            callbacks = new StubCallbacks()
            {
                @Override
                public void reset()
                {

                }

                @Override
                public void fail()
                {
                    // Mark the emoticon as bought and show it again
                    JsonObject item = tabAdapter.getItem(selectedIndex);
                    item.addProperty("buy_yn", "Y");

                    EmoticonView.selectTab(EmoticonView.this, selectedIndex);

                }
            };
        }
        else if (view == emoticon_downloading_cancel_btn)
        {
            emoticon_download_btn.setVisibility(View.VISIBLE);
            emoticon_downloading_layout.setVisibility(View.GONE);
        }

        // Each dialog gets its callbacks as dismissListener and is shown under the tag
        // emoticon_popup.
        if (dialog != null)
        {
            dialog.dismissListener = callbacks;
            dialog.show(((LocaleReceiverActivity)getContext()).getSupportFragmentManager(), "emoticon_popup");
        }
    }

    /**
     * Fetches the set list for the current language and rebuilds the strip. Example: with
     * selectedIndex 5 and three sets returned, the index falls back to 0. An empty list also
     * resets it to 0 but selects nothing, which leaves the grid as it was.
     */
    public final void loadEmoticons()
    {
        ApiClient2.createService(ApiService.ShopService.class).getEmoticons(LocaleReceiver.currentLanguage(), "Y").enqueue(new ApiCallback((LocaleReceiverActivity)getContext())
        {
            @Override
            public void onSuccessBody(JsonObject result)
            {
                tabAdapter.items.clear();

                ArrayList<JsonObject> list = JsonUtils.getJsonObjects(result, "emoticons");
                if(selectedIndex >= list.size()){
                    selectedIndex = DEFAULT_POSITION;
                }
                tabAdapter.items.addAll(list);

                tabAdapter.notifyDataSetChanged();

                if (!list.isEmpty())
                    EmoticonView.selectTab(EmoticonView.this, selectedIndex);
            }

            // On failure the server's msg text is shown in a dialog, and the strip has not been
            // touched.
            @Override
            public void onFailureBody(JsonObject jsonObject)
            {
                ((LocaleReceiverActivity)EmoticonView.this.getContext()).showMessageDialog(JsonUtils.getString(jsonObject, "msg", ""), "network_popup");
            }
        });
    }

    /**
     * Draws each JSON object's thumb image into a bare ImageView; the same class serves both the
     * strip and the grid.
     */
    public class EmoticonAdapter extends ItemListAdapter<JsonObject>
    {
        public boolean tabMode = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            ImageView img = new ImageView(getContext());
            EmoticonViewHolder viewHolder = new EmoticonViewHolder(img);

            // Strip cells are squares of the strip's height. Grid cells start as -1 wide
            // (MATCH_PARENT) and -2 tall (WRAP_CONTENT) and are resized to squares in bind.
            img.setLayoutParams((tabMode) ? new RecyclerView.LayoutParams(emoticon_tab_rv.getHeight(), emoticon_tab_rv.getHeight()) : new RecyclerView.LayoutParams(-1, -2));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            JsonObject item = getItem(position);
            ((EmoticonViewHolder)holder).bind(position, item);
        }

        public class EmoticonViewHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener
        {
            public EmoticonViewHolder(View itemView)
            {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int position, JsonObject item)
            {
                this.position = position;
                this.item = item;

                // The highlight depends on selectedIndex at bind time, which is why selectTab
                // refreshes both the old and the new positions.
                if (tabMode)
                {
                    if (selectedIndex == position)
                        itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    else
                        itemView.setBackground(null);
                }
                else
                {
                    // Square cells filling the grid width between the spacings
                    int width = emoticon_rv.getWidth();
                    int s;
                    if (gridManager.getSpanCount() == 4)
                    {
                        // With the constructor's four spans and 20dp gaps, a grid 1080px wide at
                        // 3px per dp gives (1080 - 3*60 - 96) / 4 = 201px cells. Other span counts
                        // use a 10dp gap.
                        int margin = AppUtils.dpToPx(20.0F);
                        s = (width - ((gridManager.getSpanCount() - 1) * margin) - AppUtils.dpToPx(32.0F)) / gridManager.getSpanCount();
                        itemView.setLayoutParams(new RecyclerView.LayoutParams(s, s));
                    }
                    else
                    {
                        int margin = AppUtils.dpToPx(10.0F);
                        s = (width - ((gridManager.getSpanCount() - 1) * margin) - AppUtils.dpToPx(32.0F)) / gridManager.getSpanCount();
                        itemView.setLayoutParams(new RecyclerView.LayoutParams(s, s));
                    }
                }

                ((LocaleReceiverActivity)getContext()).getRequestManager().load(Uri.parse(JsonUtils.getString(item, "thumb", ""))).into((ImageView)itemView);
            }

            @Override
            public void onClick(View v)
            {
                // In the strip, tapping the set that is already selected does nothing. In the
                // grid, the tapped emoticon's JSON goes to helper.listener, so setHelper must have
                // been called before grid cells are tapped.
                if (tabMode)
                {
                    if (position != selectedIndex)
                        selectTab(EmoticonView.this, position);
                }
                else
                {
                    if (helper.listener != null)
                        helper.listener.onEmoticonSelected(item);
                }

            }
        }
    }
}
