/*
 * Lists the rooms a bought skin can be applied to. onCreate parses EXTRA_JSON into productJson,
 * sets up the list and calls loadArtists, which fills the adapter from the server. A tap on a row
 * sends that row's room_no, together with productJson's shop_product_no, to purchaseRoomSkin.
 * SkinApplyCallback handles the reply. productJson is the state the activity and its row holders
 * share, so it must be set before any row can be tapped.
 */
package com.bratalia.pockettrot.group.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.google.gson.JsonObject;

import app.locale.LocaleReceiver;
import app.media.ActionBarHolder;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.purchase.result.SkinApplyCallback;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.util.AppHelper;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

/**
 * Lists the member's artist rooms; tapping one applies the bought skin of EXTRA_JSON to it.
 */
public class ActSelectSkinArtist extends LocaleReceiverActivity {
    public RVBase act_select_skin_artist_rv;
    public ListAdapter adapter;
    /**
     * Set in onCreate before the list exists. If parsing gives null, the activity finishes, so a
     * shown row always has a product to read.
     */
    public JsonObject productJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_skin_artist);
        new ActionBarHolder(this).setTitleRes(R.string.shop_skin_apply);

        // A null parse ends the screen before the list is built, since no skin could be applied
        // without shop_product_no.
        productJson = JsonUtils.parseObject(getIntent().getStringExtra("EXTRA_JSON"));
        if (productJson == null) {
            finish();
            return;
        }

        act_select_skin_artist_rv = findViewById(R.id.act_select_skin_artist_rv);
        adapter = new ListAdapter();
        act_select_skin_artist_rv.setAdapter(adapter);
        // This only registers the placeholder. It appears only when setShowEmptyView(true) is
        // called after a load.
        act_select_skin_artist_rv.setEmptyView(findViewById(R.id.act_select_skin_artist_empty));
        loadArtists();
    }

    /** Replaces the list with the rooms the server returns. */
    public void loadArtists() {
        showProgressDialog();
        ApiClient2.createService(ApiService.ShopService.class).getRoomList(LocaleReceiver.currentLanguage())
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        // Clearing before addAll makes each load replace the list instead of
                        // appending, so calling loadArtists again never duplicates rooms.
                        adapter.items.clear();
                        // Each element of the response's rooms array becomes one row, in the
                        // server's order.
                        adapter.items.addAll(JsonUtils.getJsonObjects(json, "rooms"));
                        adapter.notifyDataSetChanged();
                        // For example, a response with zero rooms gives a count of 0, so the empty
                        // view shows; one room or more hides it.
                        act_select_skin_artist_rv.setShowEmptyView(adapter.getItemCount() <= 0);
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        // On failure the current rows stay as they were and the server's msg text
                        // is shown. A response without msg shows an empty message.
                        showMessageDialog(JsonUtils.getString(json, "msg", ""), "network_popup");
                    }
                });
    }

    public class ListAdapter extends ItemListAdapter<JsonObject> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout must contain the image and name ids that ItemHolder looks up.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_select_skin_artist_item, parent, false);
            return new ItemHolder(v);
        }

        /**
         * The cast below holds because onCreateViewHolder creates only ItemHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bind(position, getItem(position));
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            public ImageView act_select_skin_artist_item_img;
            public EnhancedTextView act_select_skin_artist_item_name;

            public ItemHolder(View v) {
                super(v);
                act_select_skin_artist_item_img = v.findViewById(R.id.act_select_skin_artist_item_img);
                act_select_skin_artist_item_name = v.findViewById(R.id.act_select_skin_artist_item_name);
                v.setOnClickListener(this);
            }

            @Override
            public void bind(int position, JsonObject item) {
                // super.bind keeps the row's item, which onClick later reads for room_no.
                super.bind(position, item);
                AppHelper.loadImageInto(ActSelectSkinArtist.this, act_select_skin_artist_item_img, JsonUtils.getString(item, "img", ""), R.drawable.profile_dumy_img);
                act_select_skin_artist_item_name.setText(JsonUtils.getString(item, "artist_name", ""));
            }

            @Override
            public void onClick(View v) {
                // Every tap sends its own request. room_no and shop_product_no go as strings, and
                // each becomes an empty string when its key is missing.
                showProgressDialog();
                ApiClient2.createService(ApiService.ShopService.class)
                        .purchaseRoomSkin(LocaleReceiver.currentLanguage(), JsonUtils.getString(item, "room_no", ""),
                                JsonUtils.getString(productJson, "shop_product_no", ""))
                        .enqueue(new SkinApplyCallback(ActSelectSkinArtist.this, ActSelectSkinArtist.this));
            }
        }
    }
}
