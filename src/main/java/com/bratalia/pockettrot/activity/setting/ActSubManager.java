/*
 * Shows the member's active subscriptions, fetched in one request whose reply holds "purchase"
 * rows and the "artist" objects they refer to. The artists are kept in a map by artist_no, and
 * each row finds its artist there when it is bound. Tapping a row opens the Play Store's
 * subscription page for this app. The register button opens ActSuperFanReg and reloads the list
 * when it returns.
 */
package com.bratalia.pockettrot.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.purchase.ActSuperFanReg;
import com.google.gson.JsonObject;

import app.locale.LocaleReceiver;
import app.media.ActionBarHolder;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.ui.ItemListAdapter;
import app.util.AppHelper;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

import java.util.HashMap;

/**
 * The member's super fan subscriptions, one row per subscribed artist. A row opens the store's
 * subscription management; the button below the list registers a new subscription.
 */
public class ActSubManager extends LocaleReceiverActivity implements View.OnClickListener {
    public RVBase act_setting_sub_mgr_rv;
    public View act_setting_sub_mgr_empty;
    public View act_setting_sub_manager_item_purchase_btn;
    public ListAdapter adapter;
    /** Artists of the listed subscriptions, keyed by artist_no. */
    public HashMap<Integer, JsonObject> artistsByNo = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_sub_manager);
        new ActionBarHolder(this).setTitleRes(R.string.sub_manager_title);
        act_setting_sub_mgr_rv = findViewById(R.id.act_setting_sub_mgr_rv);
        act_setting_sub_mgr_empty = findViewById(R.id.act_setting_sub_mgr_empty);
        ((TextView) findViewById(R.id.act_setting_sub_mgr_empty_tv)).setText(R.string.superfan_empty);
        act_setting_sub_manager_item_purchase_btn = findViewById(R.id.act_setting_sub_manager_item_purchase_btn);

        adapter = new ListAdapter();
        act_setting_sub_mgr_rv.setAdapter(adapter);
        act_setting_sub_mgr_rv.setEmptyView(act_setting_sub_mgr_empty);
        ((TextView) act_setting_sub_manager_item_purchase_btn).setText(R.string.superfan_new_reg);
        act_setting_sub_manager_item_purchase_btn.setOnClickListener(this);
        // Fetches the subscriptions as soon as the views are set up.
        loadSubscriptions();
    }

    public void loadSubscriptions() {
        ApiClient2.createService(ApiService.PurchaseService.class)
                .getPurchaseList(LocaleReceiver.currentLanguage(), "subscription", "Y")
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        // Fills the artist map before the rows are redrawn, so every bind can find
                        // its artist. An artist without a number is stored under -1.
                        for (JsonObject artist : JsonUtils.getJsonObjects(json, "artist")) {
                            artistsByNo.put(JsonUtils.getInt(artist, "artist_no", -1), artist);
                        }
                        // Replaces the rows rather than appending, so a reload after registration
                        // shows no duplicates.
                        adapter.items.clear();
                        adapter.items.addAll(JsonUtils.getJsonObjects(json, "purchase"));
                        adapter.notifyDataSetChanged();
                        // Shows the empty view when the reply holds no purchases.
                        act_setting_sub_mgr_rv.setShowEmptyView(adapter.getItemCount() == 0);
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        showMessageDialog(JsonUtils.getString(json, "msg", ""), "network_popup");
                    }
                });
    }

    /**
     * The register button is the only view given this listener.
     */
    @Override
    public void onClick(View v) {
        // A new subscription reloads the list, whatever the result.
        resultDispatcher.startForResult(new Intent(this, ActSuperFanReg.class), 11000, (requestCode, resultCode, data) -> loadSubscriptions());
    }

    public class ListAdapter extends ItemListAdapter<JsonObject> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_setting_sub_manager_item, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JsonObject purchase = getItem(position);
            // Finds the row's artist in the map by the purchase's artist_no, using -1 when it is
            // missing.
            JsonObject artist = artistsByNo.get(JsonUtils.getInt(purchase, "artist_no", -1));
            View view = holder.itemView;
            AppHelper.loadImageInto(ActSubManager.this, (ImageView) view.findViewById(R.id.act_setting_sub_manager_item_img), JsonUtils.getString(artist, "img", ""), R.drawable.profile_dumy_img);
            ((TextView) view.findViewById(R.id.act_setting_sub_manager_item_name)).setText(JsonUtils.getString(artist, "artist_name", ""));
            ((TextView) view.findViewById(R.id.act_setting_sub_manager_item_date)).setText(JsonUtils.getString(purchase, "end_date", ""));
            // Opens the Play Store's subscription page for this app, where the member manages
            // renewals.
            view.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getPackageName()))));
        }
    }
}
