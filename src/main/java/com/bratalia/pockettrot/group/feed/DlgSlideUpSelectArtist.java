/*
 * Bottom-sheet dialog that lists the signed-in user's bookmarked artists in a three-column grid
 * and marks the one whose artist_no equals artistNo. onCreateView reads the arguments, inflates
 * the grid into the base dialog's content area, binds views, installs the adapter and starts
 * loadBookmarks, whose response replaces the adapter's list and picks selectedBookmark. Tapping a
 * cell makes that bookmark the selection, dismisses the dialog and hands the full list plus the
 * selection to listener. Cancelling reports the current selection the same way, and the bottom
 * button opens ActSelectArtist and reloads the bookmarks when it returns.
 */
package com.bratalia.pockettrot.group.feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.purchase.ActSelectArtist;

import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MainService;
import app.user.UserSession;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.ResultDispatcher;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import com.google.gson.JsonObject;
import ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;

public class DlgSlideUpSelectArtist extends DlgSlideUpBase implements View.OnClickListener {
    public static final int DEFAULT_ARTIST_NO = 0;
    @BindView(R.id.dlg_slideup_sel_artist_rv)
    public RVBase dlg_slideup_sel_artist_rv;
    @BindView(R.id.dlg_slideup_sel_artist_btn)
    public EnhancedTextView dlg_slideup_sel_artist_btn;

    /**
     * Filled from the "mArtistNo" argument in onCreateView, keeping its current value (0 for a new
     * instance) when the key is absent.
     */
    public int artistNo;
    /**
     * Compared by reference in ItemHolder, so it must be the exact JsonObject held in
     * adapter3.items, not an equal copy. It stays null when no bookmark matches artistNo.
     */
    public JsonObject selectedBookmark;


    /**
     * The selection argument may be null when nothing was chosen or matched.
     */
    public interface TeldeVexListener {
        void onArtistSelected(ArrayList<JsonObject> items, JsonObject selected);
    }
    public TeldeVexListener listener;

    /**
     * Created in onCreateView; onCancel and the load callback both use it, so it must exist before
     * either runs.
     */
    public Adapter adapter3;
    public DlgSlideUpSelectArtist(){}

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reuses the close-button path so dismiss and dismissListener.reset run, then still
        // reports the list and selection to the listener.
        onClick(dlg_slideup_close);
        if(listener!=null) listener.onArtistSelected(adapter3.items, selectedBookmark);
    }

    @Override
    public void onClick(View v) {
        if(v==dlg_slideup_sel_artist_btn){
            // The result callback ignores resultCode and data and always reloads, so bookmarks
            // changed in ActSelectArtist show up in this grid.
            Intent it = new Intent(getActivity(), ActSelectArtist.class);
            ((LocaleReceiverActivity)getActivity()).resultDispatcher.startForResult(it, 40101, new ResultDispatcher.OnResultListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    loadBookmarks();
                }
            });
        }else if(v==dlg_slideup_close) {
            dismiss();
            if (dismissListener!=null) dismissListener.reset();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here or this line throws.
        artistNo = getArguments().getInt("mArtistNo", artistNo);
        dlg_slideup_content.addView(inflater.inflate(R.layout.dlg_slideup_select_artist, container, false));

        // Binding from the parent of the base layout puts the views just added to
        // dlg_slideup_content inside the searched tree.
        ButterKnife.bind(this, (View)(dlg_slideup_layout.getParent()));
        dlg_slideup_content.setBackgroundColor(Color.WHITE);
        dlg_slideup_title.setTextColor(Color.parseColor("#333333"));

        // The adapter must be installed before loadBookmarks, because its success callback fills
        // adapter3.items.
        adapter3 = new Adapter();
        dlg_slideup_sel_artist_rv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        // Three columns with 14dp gaps, matching the cell width worked out in ItemHolder.
        dlg_slideup_sel_artist_rv.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dpToPx(14), false));
        dlg_slideup_sel_artist_rv.setAdapter(adapter3);
        dlg_slideup_sel_artist_btn.setOnClickListener(this);

        loadBookmarks();
        return null;
    }

    public final void loadBookmarks(){
        // When not logged in, no request is made and the grid and selection keep their current
        // state.
        if(UserSession.isLoggedIn(getActivity())) {
            ApiClient2.createService(MainService.class).toggleBookmark(LocaleReceiver.currentLanguage(), null).enqueue(new ApiCallback((LocaleReceiverActivity) getActivity()) {
                @Override
                public void onSuccessBody(JsonObject obj) {
                    // Cleared first so a reference into the previous list cannot survive a reload.
                    selectedBookmark = null;
                    ArrayList<JsonObject> list = JsonUtils.getJsonObjects(obj,"bookmark");

                    for(JsonObject v : list){
                        // Entries without artist_no read as -1, so they never match a non-negative
                        // artistNo; the first match wins. For example, with artistNo 7 and entries
                        // numbered 3, 7 and 7, the first 7 is chosen.
                        if(JsonUtils.getInt(v,"artist_no",-1) == artistNo){
                            selectedBookmark = v;
                            break;
                        }
                    }

                    // The same items list is refilled and fully redrawn, so each bind rechecks the
                    // check mark against the new selectedBookmark.
                    adapter3.items.clear();
                    adapter3.items.addAll(list);
                    adapter3.notifyDataSetChanged();
                }

                @Override
                public void onFailureBody(JsonObject obj) {

                }
            });
        }
    }

    // ------------------------------------------------------------
    public class Adapter extends ItemListAdapter<JsonObject> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_select_artist_item, parent, false);

            ItemHolder holder = new ItemHolder(itemView);
            // Full width within its column and height following content, replacing whatever params
            // the inflated root had.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ItemHolder instances are created by this adapter, so the cast holds.
            JsonObject obj = getItem(position);
            ((ItemHolder) holder).bind(position, obj);
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            @BindView(R.id.act_select_artist_item_img_card)
            public MaterialCardView act_select_artist_item_img_card;
            @BindView(R.id.act_select_artist_item_img)
            public ImageView act_select_artist_item_img;
            @BindView(R.id.act_select_artist_item_chk)
            public ImageView act_select_artist_item_chk;
            @BindView(R.id.act_select_artist_item_name)
            public EnhancedTextView act_select_artist_item_name;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);

                // Three square cells across the screen, minus padding and gaps
                int itemWidth = (CApp.getScreenSize(DlgSlideUpSelectArtist.this.getActivity()).x - AppUtils.dpToPx(60) - AppUtils.dpToPx(46)) / 3;
                // The width is floor-divided and applied to both sides of the card. For example, a
                // 1080px screen at 3px per dp gives (1080 - 180 - 138) / 3 = 254px square.
                ViewGroup.LayoutParams lp = act_select_artist_item_img_card.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemWidth;
                act_select_artist_item_img_card.setLayoutParams(lp);
            }

            @Override
            public void bind(int position, JsonObject item) {
                // Keeping the bound item lets onClick know which bookmark this cell shows after it
                // is recycled.
                this.position = position;
                this.item = item;

                ((LocaleReceiverActivity)DlgSlideUpSelectArtist.this.getActivity()).getRequestManager()
                        .load(Uri.parse(JsonUtils.getString(item,"img","")))
                        .into(act_select_artist_item_img);

                // A missing artist_name shows empty text, and a missing img loads an empty Uri.
                act_select_artist_item_name.setText(JsonUtils.getString(item,"artist_name",""));

                boolean checked = false;
                // Only the very object held in selectedBookmark shows the check mark, so after a
                // reload only the matched entry of the new list is marked.
                if(selectedBookmark==item) checked=true;
                act_select_artist_item_chk.setVisibility(checked?View.VISIBLE:View.GONE);
            }

            @Override
            public void onClick(View view) {
                // Tapping the already selected cell does nothing: no dismiss and no callback.
                if(selectedBookmark==item) return;
                selectedBookmark = item;

                boolean checked = selectedBookmark!=null;
                act_select_artist_item_chk.setVisibility(checked?View.VISIBLE:View.GONE);

                // This dismiss does not go through the close-button path, so dismissListener.reset
                // is not called here, unlike on cancel.
                DlgSlideUpSelectArtist.this.dismiss();

                if(listener!=null) listener.onArtistSelected(adapter3.items, selectedBookmark);
            }

        }
    }
}
