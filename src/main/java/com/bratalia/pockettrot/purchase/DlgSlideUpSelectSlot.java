/*
 * Shows a slide-up dialog listing purchase slots in a three-column grid, each cell in an empty,
 * paid-but-unassigned or artist-assigned state. onCreateView reads a JSON string from the
 * arguments, indexes its purchase entries by product_id and its artist entries by artist_no, then
 * hands the products list to the inner Adapter. Each ItemHolder.bind looks up a product's
 * purchase, and that purchase's artist, in those two maps to choose the cell's look. The maps must
 * be filled before any cell binds, and the adapter's purchase and artist fields are shared by all
 * holders. Cancelling or tapping close dismisses the dialog and resets dismissListener.
 */
package com.bratalia.pockettrot.purchase;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.AutoSizeableTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.app.main.activity.LocaleReceiverActivity;

import app.util.AppHelper;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.util2.AppUtils;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

import ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class DlgSlideUpSelectSlot
        extends DlgSlideUpBase
        implements View.OnClickListener {

    @BindView(R.id.dlg_slideup_sel_artist_rv)
    public RVBase dlg_slideup_sel_artist_rv;
    @BindView(R.id.dlg_slideup_sel_artist_btn)
    public EnhancedTextView dlg_slideup_sel_artist_btn;

    /**
     * Raw JSON holding products, purchase and artist arrays; onCreateView overwrites it from the
     * mSlotJsonObj argument, keeping the earlier field value when that key is absent.
     */
    public String slotJson;

    /**
     * Artists keyed by artist_no; an artist without that key is stored under -1, and a later
     * duplicate number replaces the earlier entry.
     */
    public HashMap<Integer, JsonObject> artistsByNo = new HashMap<>();
    /**
     * Purchases keyed by product_id; one without that key is stored under the empty string, and
     * bind adds purchase_json to these same map objects.
     */
    public HashMap<String, JsonObject> purchasesByProductId = new HashMap<>();

    public DlgSlideUpSelectSlot.Adapter adapter5;
    /**
     * Product entries in JSON order; each becomes one grid cell.
     */
    public ArrayList<JsonObject> products = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {

        // getArguments() must be non-null here.
        slotJson = getArguments().getString("mSlotJsonObj", slotJson);

        View v = inflater.inflate( R.layout.dlg_slideup_select_artist, vg, false );
        // The views bound next are looked up from the parent of dlg_slideup_layout, so they must
        // sit under that parent once v is added to dlg_slideup_content.
        dlg_slideup_content.addView(v);
        ButterKnife.bind(DlgSlideUpSelectSlot.this, (View) dlg_slideup_layout.getParent());

        dlg_slideup_content.setBackgroundColor(Color.WHITE);
        dlg_slideup_title.setTextColor(Color.parseColor( "#333333" ));

        adapter5 = new DlgSlideUpSelectSlot.Adapter();

        // Parses once and fills both lookup maps before the adapter receives products, because
        // bind reads the maps for every cell.
        JsonObject json = JsonUtils.parseObject(slotJson);
        products = JsonUtils.getJsonObjects(json, "products");

        for( JsonObject pur : JsonUtils.getJsonObjects(json, "purchase") ){
            // Example: two purchases sharing product_id p1 leave only the second in the map, so
            // the p1 cell shows that later purchase.
            purchasesByProductId.put( JsonUtils.getString(pur, "product_id", ""), pur );
        }
        for( JsonObject artist : JsonUtils.getJsonObjects(json, "artist") ){
            artistsByNo.put( JsonUtils.getInt(artist, "artist_no", -1), artist );
        }

        adapter5.items.addAll( products );

        dlg_slideup_sel_artist_rv.setLayoutManager( new GridLayoutManager(getActivity(), 3 ));
        // Three columns, matching the divisor in the holder's width formula, with 14 dp spacing.
        dlg_slideup_sel_artist_rv.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dpToPx(14), false));
        dlg_slideup_sel_artist_rv.setAdapter(adapter5);

        dlg_slideup_sel_artist_btn.setOnClickListener( this );

        return null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Sends a back press or outside tap through the close-button path, so cancelling also
        // resets dismissListener.
        onClick(dlg_slideup_close);
    }

    @Override
    public void onClick(View v) {
        // Only dlg_slideup_close passes this test; other views, the select button included, do
        // nothing here. dismiss runs before the listener reset.
        if( v != dlg_slideup_sel_artist_btn && v == dlg_slideup_close ){
            dismiss();
            if(dismissListener != null){
                dismissListener.reset();
            }
        }
    }

    public class Adapter
            extends ItemListAdapter<JsonObject> {
        /**
         * Shared by all holders: each bind overwrites purchase and artist with the last bound
         * cell's values, and a holder click sets artist, so their contents depend on the order of
         * binds and clicks.
         */
        public JsonObject purchase;
        public JsonObject artist;

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            @BindView(R.id.v_slot_rv_item_layout)
            public ConstraintLayout v_slot_rv_item_layout;
            @BindView(R.id.v_slot_rv_item_bg_img)
            public ImageView v_slot_rv_item_bg_img;
            @BindView(R.id.v_slot_rv_item_profile_img)
            public ImageView v_slot_rv_item_profile_img;
            @BindView(R.id.v_slot_rv_item_name_tv)
            public EnhancedTextView v_slot_rv_item_name_tv;
            @BindView(R.id.v_slot_rv_item_add_img)
            public ImageView v_slot_rv_item_add_img;

            public ItemHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);

                v.setOnClickListener(this);

                // three square items per row
                int sizePosX = (CApp.getScreenSize(DlgSlideUpSelectSlot.this.getActivity()).x - AppUtils.dpToPx(60) - AppUtils.dpToPx(46)) / 3;

                // Worked example: with a 1080 px screen and dpToPx giving 180 for 60 and 138 for
                // 46, the side is (1080 - 180 - 138) / 3 = 254 px, with integer division dropping
                // any remainder; width and height take the same value, so each cell is square.
                ViewGroup.LayoutParams layoutParams = v_slot_rv_item_layout.getLayoutParams();

                layoutParams.width = sizePosX;
                layoutParams.height = sizePosX;

                v_slot_rv_item_layout.setLayoutParams(layoutParams);
            }
            @Override
            public void onClick(View view) {
                // A repeat tap on the object already held in artist does nothing; otherwise the
                // tapped product object is stored in artist and the dialog closes.
                if(artist == item) return;

                artist = (JsonObject)item;
                DlgSlideUpSelectSlot.this.dismiss();
            }

            @Override
            public void bind(int pos, JsonObject item) {
                // position and item are the base holder's fields; onClick reads item, and the
                // purchase_json branch reads position.
                position = pos;
                this.item = item;

                // A product counts as an empty slot when no purchase shares its product_id; a
                // product without product_id looks up the empty-string key.
                purchase = purchasesByProductId.get(JsonUtils.getString(item, "product_id", ""));
                if(purchase == null){ // 빈 Slot이다.
                    v_slot_rv_item_bg_img.setImageResource(R.drawable.list_bg01_off);
                    v_slot_rv_item_profile_img.setVisibility(View.GONE);
                    v_slot_rv_item_name_tv.setVisibility(View.GONE);
                    v_slot_rv_item_add_img.setVisibility(View.VISIBLE);
                    v_slot_rv_item_add_img.setImageResource(R.drawable.btn_add);
                }else{ // 결제내역. 결제를 한 Slot이다.
                    // A purchase without artist_no looks up -1, which matches only an artist entry
                    // that also lacked artist_no.
                    artist = artistsByNo.get(JsonUtils.getInt( purchase, "artist_no", -1));
                    v_slot_rv_item_bg_img.setImageResource(R.drawable.list_bg01_on);
                    if(artist == null){ // 할당 되지 않은 Slot일 때
                        v_slot_rv_item_profile_img.setVisibility(View.GONE);
                        v_slot_rv_item_name_tv.setVisibility(View.GONE);
                        v_slot_rv_item_add_img.setVisibility(View.VISIBLE);
                        v_slot_rv_item_add_img.setImageResource(R.drawable.btn_add_sub);

                        // Builds purchase_json once per purchase: the property lands on the map's
                        // own object, so later binds of the same cell skip this block.
                        if(!JsonUtils.hasNonNullMember(purchase, "purchase_json")) {
                            JsonObject purcapasejson = new JsonObject();
                            // The id comes from the adapter position, not from the product entry:
                            // position 0 gives android_pds_subscription_1, position 2 gives
                            // android_pds_subscription_3.
                            purcapasejson.addProperty("productId", "android_pds_subscription_" + (this.position + 1));
                            purcapasejson.addProperty("purchaseToken", JsonUtils.getString(purchase, "purchaseToken", ""));
                            purcapasejson.addProperty("packageName", CApp.packageName);
                            purcapasejson.addProperty("orderId", JsonUtils.getString(purchase, "orderId", ""));
                            // Stored as a JSON string rather than a nested object; a missing
                            // purchaseToken or orderId becomes an empty string.
                            purchase.addProperty("purchase_json", purcapasejson.toString());
                        }
                    }else{
                        v_slot_rv_item_profile_img.setVisibility(View.VISIBLE);
                        v_slot_rv_item_name_tv.setVisibility(View.VISIBLE);
                        v_slot_rv_item_add_img.setVisibility(View.GONE);
                        v_slot_rv_item_add_img.setImageResource(R.drawable.btn_add);

                        String uri = JsonUtils.getString(artist, "img", "");
                        // The cast requires the host activity to be a LocaleReceiverActivity,
                        // otherwise binding this cell throws ClassCastException; profile_dumy_img
                        // is passed as the fallback resource.
                        AppHelper.loadImageInto((LocaleReceiverActivity) DlgSlideUpSelectSlot.this.getActivity(), v_slot_rv_item_profile_img, uri, R.drawable.profile_dumy_img);
                        v_slot_rv_item_name_tv.setText( JsonUtils.getString(artist, "artist_name", ""));
                        // From API 27 TextView supports autosizing itself; below that the call
                        // runs only when the view implements AutoSizeableTextView, and otherwise
                        // the name keeps its fixed text size.
                        if (Build.VERSION.SDK_INT >= 27) {
                            v_slot_rv_item_name_tv.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        } else if (v_slot_rv_item_name_tv instanceof AutoSizeableTextView) {
                            v_slot_rv_item_name_tv.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        }
                    }
                }
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Holder construction sizes the inner layout, then the root's params are replaced with
            // a MATCH_PARENT width so the row fills its grid column.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_slot_rv_item, parent, false);
            DlgSlideUpSelectSlot.Adapter.ItemHolder itemHolder = new DlgSlideUpSelectSlot.Adapter.ItemHolder(v);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return itemHolder;
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder creates only ItemHolder instances.
            JsonObject article = (JsonObject)getItem(position);
            ((DlgSlideUpSelectSlot.Adapter.ItemHolder) viewHolder).bind(position, article);
        }
    }

}
