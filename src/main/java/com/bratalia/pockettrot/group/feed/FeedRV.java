/*
 * Vertical feed list that loads one page of posts and draws each one as a FeedRVItem. The
 * constructor sets up a snapping linear layout, a 100dp bottom padding, 10dp gray dividers, a
 * FeedScrollListener and the adapter. loadFeeds turns feedType or superOnly into query filters,
 * asks for 20 feeds after the cursor, merges the returned users into membersByNo and replaces the
 * adapter's items with the new feeds. setType and feedFragment must be set before loading and
 * before cells are created, because both are read at those points.
 */
package com.bratalia.pockettrot.group.feed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.utils.SnappingLinearLayoutManager;

import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.feed.FeedItem;
import app.feed.FeedScrollListener;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.FeedService;
import app.ui.ItemListAdapter;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class FeedRV extends RVBase {
    public SnappingLinearLayoutManager layoutManager;
    public FeedRV.FeedAdapter feedAdapter;
    public FrmIdolFeed feedFragment;

    /**
     * Keyed by mb_no, with -1 for users lacking it. Entries are added on every successful load,
     * and a later user with the same number overwrites the earlier one.
     */
    public HashMap<Integer, JsonObject> membersByNo = new HashMap<Integer, JsonObject>();


    /**
     * Type 1 sends the "Y" filter, 2 sends code "A", 3 sends code "C", and any other value sends
     * no filter. It is also passed to each cell when the cell is created.
     */
    public int feedType=0;
    /**
     * When true, the "super" list is requested and the type filters are not sent.
     */
    public boolean superOnly=false;
    public Integer cursor=null;

    public boolean hasYFilter = false;
    public String filterCode = null;
    public String pendingKey =null;

    public boolean isLoading = false;


    public FeedRV(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The manager is kept in a field as well as installed on the view.
        setLayoutManager(layoutManager = new SnappingLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Without clipping, items draw through the 100dp bottom padding, so the last post can
        // scroll 100dp above the bottom edge.
        setClipToPadding(false);
        int bottomGap = AppUtils.dpToPx(100);
        setPadding(0,0,0,bottomGap);

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getContext());
        // The divider is also drawn after the last item.
        builder.showLastDivider();
        builder.color(Color.parseColor("#eeeeee"));
        builder.size(AppUtils.dpToPx(10));
        addItemDecoration(builder.build());

        addOnScrollListener(new FeedScrollListener(this));

        setAdapter(feedAdapter = new FeedAdapter());

    }


    public void loadFeeds(Integer cursor, String pendingKey){
        this.cursor = cursor;
        // Reset on each call so a flag from an earlier type does not carry over.
        hasYFilter=false;
        this.pendingKey = null;

        String codeFilter=null;
        if(feedType==2){
            codeFilter = "A";
        }else if(feedType==3){
            codeFilter = "C";
        }else{
            if(feedType==1){
                hasYFilter=true;
            }
        }
        // The cursor goes through String.valueOf, so a null cursor is sent as the text "null".
        // Page size is fixed at 20.
        this.filterCode = codeFilter;
        (superOnly?
                ApiClient2.createService(FeedService.class).getFeedList(LocaleReceiver.currentLanguage(), "super", String.valueOf(this.cursor), null, null, 20, null,null, null) :
                ApiClient2.createService(FeedService.class).getFeedList(LocaleReceiver.currentLanguage(), null, String.valueOf(this.cursor),hasYFilter?"Y":null, codeFilter, 20, null,null, null))
                .enqueue(new ApiCallback((LocaleReceiverActivity) getContext()) {
            @Override
            public void onSuccessBody(JsonObject obj) {
                // Each successful load replaces the list instead of appending, so only the latest
                // page is shown.
                feedAdapter.items.clear();
                isLoading = false;

                JsonArray memberList = JsonUtils.getJsonArray(obj, "users");

                for (int i = 0; i < memberList.size(); i++) {
                    // Null user entries are skipped. Each remaining user is stored under its
                    // mb_no.
                    if (!(memberList.get(i) instanceof JsonNull)) {
                        JsonObject member = memberList.get(i).getAsJsonObject();
                        membersByNo.put(JsonUtils.getInt(member, "mb_no", -1), member);
                    }
                }

                JsonArray feedList = JsonUtils.getJsonArray(obj,"feeds");

                for (int i = 0; i < feedList.size(); i++) {
                    // Every feed is wrapped with view type 0 and its author from membersByNo,
                    // which is null when the author's number is unknown.
                    feedAdapter.items.add(new FeedItem(0, feedList.get(i).getAsJsonObject(), membersByNo.get(JsonUtils.getInt(feedList.get(i).getAsJsonObject(), "mb_no", -1))));
                }

                feedAdapter.notifyDataSetChanged();

                // The empty view shows exactly when the page returned no feeds.
                setShowEmptyView(feedAdapter.getItemCount()<=0);
            }

            @Override
            public void onFailureBody(JsonObject obj2) {

            }
        });
    }

    public void setType(int type){
        this.feedType=type;
    }
    // --------------------------------------------------------------------------------
    public class FeedAdapter  extends ItemListAdapter<FeedItem>{
        public FeedAdapter(){
            super();
        }
        /**
         * Returns the "no" of the last item, or null when the list is empty or that value is
         * missing or negative. For example, a last feed with no 512 gives 512, while a missing no
         * reads -1 and gives null.
         */
        public Integer getOffset(){
            int no=-1;
            if(getLastItem()!=null)
                no = JsonUtils.getInt(((FeedItem)getLastItem()).obj,"no",-1);
            if(no<0) return null;
            return no;

        }

        @Override
        public int getItemViewType(int position) {
            // Feeds loaded by loadFeeds all carry type 0.
            return (((FeedItem) getItem(position)).feedType);
        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FeedItem item = getItem(position);

            FeedViewHolder vh = (FeedViewHolder) holder;
            // The author is looked up again at bind time, so it reflects the map's latest entry
            // for that mb_no.
            JsonObject member = membersByNo.get(JsonUtils.getInt(item.obj,"mb_no",-1));
            ((FeedRVItem)vh.itemView).bind(item, member);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // feedType is read when the cell is built, so the cell gets the type that was set at
            // that moment.
            View itemView = new FeedRVItem(parent.getContext(), feedFragment, feedType, this);

            FeedViewHolder holder = new FeedViewHolder(itemView, this);

            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return holder;
        }


        public class FeedViewHolder extends RecyclerView.ViewHolder {
            /**
             * The adapter argument is accepted but not stored.
             */
            public FeedViewHolder(View itemView, FeedAdapter adapter) {
                super(itemView);
            }
        }


    }

}
