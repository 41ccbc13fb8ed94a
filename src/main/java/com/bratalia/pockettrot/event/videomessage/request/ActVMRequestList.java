/*
 * Shows a paged list of video-message requests. For members that SessionPrefs.isMbLevelFive
 * accepts, it lists stories sent to the artist, each with a thumbnail and the sender's nick; for
 * everyone else it lists the user's own requests. onCreate wires the recycler view, the adapter
 * and a scroll listener, then calls loadRequests(true). Reaching the last row calls
 * loadRequests(false), which uses the last item's apply_no as the page cursor. In artist mode each
 * response first fills memberById from "users", and ArtistSentVMHolder.bind reads that map
 * afterwards. Tapping a row opens a detail screen, a preview dialog or the player, and the
 * player's result replaces that row's JSON.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;
import com.bratalia.pockettrot.event.videomessage.DlgSlideUpVMPreview;

import app.util.AppHelper;
import app.dialog.StubCallbacks;
import app.session.SessionPrefs;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.SpacingItemDecoration;
import app.ui.ResultDispatcher.OnResultListener;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import app.media.ActionBarHolder;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.request.ArtistImageLoadListener;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.StoryService;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class ActVMRequestList extends LocaleReceiverActivity implements
  View.OnClickListener {

  public static final int DEFAULT_INDEX = 0;

  @BindView(R.id.act_setting_sub_mgr_rv)		public RVBase				act_setting_sub_mgr_rv;
  /**
   * Scrolls the list back to position 0 when tapped.
   */
  @BindView(R.id.act_setting_sub_mgr_top_btn) 		public MaterialCardView 		act_setting_sub_mgr_top_btn;
  @BindView(R.id.act_setting_sub_mgr_empty)		public LinearLayout			act_setting_sub_mgr_empty;
  @BindView(R.id.act_setting_sub_mgr_empty_tv)		public EnhancedTextView		act_setting_sub_mgr_empty_tv;
  /**
   * Hidden for level-five members. For other users it opens the request screen, and the list
   * reloads when that screen returns.
   */
  @BindView(R.id.act_setting_sub_manager_item_purchase_btn)		public EnhancedTextView		act_setting_sub_manager_item_purchase_btn;

  /**
   * Kept in a field so the scroll listener can ask for the last visible position.
   */
  public RVLinearManager	layoutManager;
  public ListAdapter		adapter;

  /**
   * Maps mb_no to the member object from each response's "users" array. Entries are only added or
   * overwritten, never removed, so a reload keeps members from earlier pages.
   */
  public HashMap<Integer, JsonObject>		memberById = new HashMap<>();


  /**
   * Rows are JsonObject items held in the inherited items list. The holder type is chosen by the
   * member level rather than by viewType, so every row in one session has the same type.
   */
  public class ListAdapter extends ItemListAdapter<JsonObject> {

    /**
     * Width divided by height for artist rows. For example, a 1080 px wide list gives rows 1080 /
     * 2.25 = 480 px tall.
     */
    public float		aspectRatio = 2.25f;
    public ActVMRequestList activity = ActVMRequestList.this;
    /**
     * Null until the first artist cell is created. It is then computed once from the recycler
     * view's width and reused for every later cell.
     */
    public Point		itemSize;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View						view;
      ItemViewHolder				cell;
      RecyclerView.LayoutParams			params;

      if (SessionPrefs.isMbLevelFive(ActVMRequestList.this)) {//아티스트
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_secretstory_holder_item, parent, false);
        cell = new ArtistSentVMHolder(view);
        if (itemSize == null) {
          // The width is read when the cell is created, after the list has been laid out, so
          // getWidth() is already the real pixel width.
          int width = act_setting_sub_mgr_rv.getWidth() - 0;
          itemSize = new Point(width, (int) (width/aspectRatio));
        }
        // Artist rows get a fixed pixel size. Request rows below match the parent's width and wrap
        // their content height.
        params = new RecyclerView.LayoutParams(itemSize.x, itemSize.y);
      } else {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_vm_request_list_item, parent, false);
        cell = new ItemHolder(view);
        params = new RecyclerView.LayoutParams(
          RecyclerView.LayoutParams.MATCH_PARENT,
          RecyclerView.LayoutParams.WRAP_CONTENT);
      }

      view.setLayoutParams(params);
      return cell;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      JsonObject					item;

      // Both holder types extend ItemViewHolder, so this cast holds and bind() dispatches to
      // whichever holder was created.
      ItemViewHolder				cell = (ItemViewHolder) holder;
      item = getItem(position);

      cell.bind(position, item);
    }

    /**
     * Row for non-artist users, showing the artist, the category and text line, and the date of
     * one request.
     */
    public class ItemHolder extends ItemViewHolder implements View.OnClickListener {

      @BindView(R.id.act_vm_request_list_item_img) public ImageView act_vm_request_list_item_img;
      @BindView(R.id.act_vm_request_list_item_name) public EnhancedTextView act_vm_request_list_item_name;
      @BindView(R.id.act_vm_request_list_item_desc) public EnhancedTextView act_vm_request_list_item_desc;
      @BindView(R.id.act_vm_request_list_item_date) public EnhancedTextView act_vm_request_list_item_date;

      public ItemHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
      }

      @Override
      public void bind(int i, Object data) {
        JsonObject			item;

        item = (JsonObject) data;
        // Position and item are kept in the inherited fields because onClick later reads item
        // instead of the adapter.
        this.position = i;
        this.item = item;

        String artist_name = JsonUtils.getString(item, "artist_name", "");
        AppHelper.loadImageInto(ActVMRequestList.this, act_vm_request_list_item_img, JsonUtils.getString(item, "artist_img", ""), R.drawable.profile_dumy_img);
        act_vm_request_list_item_name.setContentDescription(artist_name);
        act_vm_request_list_item_name.setText(artist_name);

        // A missing category_no falls back to 0. The line reads "[category] text_3", so category
        // "A" with text_3 "Hi" gives "[A] Hi".
        int category_no = JsonUtils.getInt(item, "category_no", 0);
        String category_name = AppHelper.getVideoTypeName(category_no);
        act_vm_request_list_item_desc.setText(new StringBuilder().append("[").append(category_name).append("] ").append(JsonUtils.getString(item, "text_3", "")).toString());
        act_vm_request_list_item_date.setText(JsonUtils.getString(item, "regdate", ""));
      }

      @Override
      public void onClick(View v) {
        Intent					intent;

        // The whole row JSON is passed as a string. ActVMRequestView parses it back and closes
        // itself if parsing yields nothing.
        intent = new Intent(ActVMRequestList.this, ActVMRequestView.class);
        intent.putExtra("EXTRA_JSON", item.toString());
        startActivity(intent);
      }
    }

    /**
     * Row for level-five members showing one sent story. The adapter field lets the player result
     * listener replace this row in the list.
     */
    public class ArtistSentVMHolder extends ItemViewHolder implements View.OnClickListener {
      public ListAdapter adapter = ListAdapter.this;
      @BindView(R.id.frm_secretstory_holder_item_img) public ImageView frm_secretstory_holder_item_img;
      @BindView(R.id.frm_secretstory_holder_item_img_dimm) public View frm_secretstory_holder_item_img_dimm;
      @BindView(R.id.frm_secretstory_holder_item_category) public EnhancedTextView frm_secretstory_holder_item_category;
      @BindView(R.id.frm_secretstory_holder_item_group) public EnhancedTextView frm_secretstory_holder_item_group;
      @BindView(R.id.frm_secretstory_holder_item_date) public EnhancedTextView frm_secretstory_holder_item_date;

      public ArtistSentVMHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
      }

      @Override
      public void bind(int i, Object data) {
        JsonObject item = (JsonObject) data;
        this.position = i;
        this.item = item;

        // Holders are recycled, so the overlay is hidden first. Only the no-thumbnail branch shows
        // it again.
        frm_secretstory_holder_item_img_dimm.setVisibility(View.GONE);

        String thumb = JsonUtils.getString(item,"thumb", "");
        // An empty or missing thumb shows the centered placeholder with the dim overlay on top.
        if (TextUtils.isEmpty(thumb)) {
          frm_secretstory_holder_item_img.setScaleType(ImageView.ScaleType.CENTER);
          frm_secretstory_holder_item_img.setImageResource(R.drawable.img_video_placeholder);
          frm_secretstory_holder_item_img_dimm.setVisibility(View.VISIBLE);
        } else {
          frm_secretstory_holder_item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
          // Loaded through the inherited getRequestManager(). submit() runs the load without a
          // view target, so the picture reaches this row only through ArtistImageLoadListener,
          // which is given this holder.
          RequestBuilder request = getRequestManager().load(thumb);
          // replaces any request listeners set before
          request.listener(null);
          request.addListener(new ArtistImageLoadListener(this));
          request.submit();
        }

        String video = JsonUtils.getString(item, "video", "");
        // With no video the date text is replaced by the no-video message, and onClick opens the
        // preview dialog instead of the player.
        if (TextUtils.isEmpty(video)) {
          frm_secretstory_holder_item_date.setText(R.string.event_vm_mystory_novideo_msg);
        } else {
          frm_secretstory_holder_item_date.setText(JsonUtils.getString(item, "regdate", ""));
        }

        // A missing mb_no becomes -1. The sender's nick and image are looked up in memberById,
        // which the response filled before any row was bound.
        int mb_no = JsonUtils.getInt(item, "mb_no", -1);
        JsonObject childMember 		= memberById.get(mb_no);
        String nick		= JsonUtils.getString(childMember, "mb_nick", "");
        // Writing sub_mb_nick and sub_mb_img into the item means the JSON later passed to the
        // dialog or the player carries the sender's data.
        item.addProperty("sub_mb_nick", nick);
        item.addProperty("sub_mb_img", JsonUtils.getString(memberById.get(mb_no), "img", ""));
        itemView.setTag(nick);
        itemView.setContentDescription(nick);
        frm_secretstory_holder_item_category.setText(AppHelper.getVideoTypeName(JsonUtils.getInt(item, "category_no", -1)));
        frm_secretstory_holder_item_group.setText(nick);
      }

      @Override
      public void onClick(View v) {
        Intent					intent;

        // Same video test as bind(), so the row's text and the tap action always agree.
        String video = JsonUtils.getString((JsonObject) item, "video", "");
        if (TextUtils.isEmpty(video)) {
          DlgSlideUpVMPreview dlgInput = new DlgSlideUpVMPreview();
          // Each value is set both on the dialog field and in its args, as mType and mJson.
          dlgInput.type = 1;
          dlgInput.getArgs().putInt("mType", dlgInput.type);
          dlgInput.jsonData = item.toString();
          dlgInput.getArgs().putString("mJson", dlgInput.jsonData);
          dlgInput.setTitle(getString(R.string.request_vm_my_story_list_title));
          dlgInput.setCancelable(true);
          dlgInput.dismissListener = new StubCallbacks(){
            @Override
            public void reset(){

            }

            @Override
            public void fail(){

            }
          }; //리스너 달기
          dlgInput.show(getSupportFragmentManager(), "preview_popup");
        } else {
          intent = new Intent(ActVMRequestList.this, ActVideoMessagePlayer.class);
          ((JsonObject) item).addProperty("ActVideoMessagePlayer", "ARTIST");
          intent.putExtra("EXTRA_JSON", item.toString());
          // Wider than tall gives sensor landscape; anything else is portrait. For example,
          // 1920x1080 is landscape, while 1080x1920, equal sizes or missing sizes (both 0) are
          // portrait.
          int orientation = JsonUtils.getInt((JsonObject) item, "video_width", 0) > JsonUtils.getInt((JsonObject) item, "video_height", 0) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :  ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          intent.putExtra("EXTRA_ORIENTATION", orientation);
          OnResultListener 	listener = new OnResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent resultIntent) {
              JsonObject				json;

              switch (requestCode) {
                // 2007 matches the code passed to startForResult below.
                case 2007:
                  if (resultCode == Activity.RESULT_OK && resultIntent != null) {
                    json = JsonUtils.parseObject(resultIntent.getStringExtra("EXTRA_JSON"));
                    if (json != null) {
                      // The index is looked up before item is reassigned, because indexOf needs
                      // the old object. If the row is no longer in the list, for example after a
                      // reload, only the holder's item changes.
                      int idx = adapter.items.indexOf(item);
                      item = json;
                      if (idx >= 0) {
                        adapter.items.set(idx, json);
                        adapter.notifyItemChanged(idx);
                      }
                    }
                  }
                  break;
              }
            }
          };
          // The inherited resultDispatcher calls the listener with this request code when the
          // player returns.
          resultDispatcher.startForResult(intent, 2007, listener);
        }

      }


    }
  }

  @Override
  public void onClick(View v) {
    Intent			intent;
    OnResultListener lsn;

    // Rows are not checked here because each holder handles its own clicks. Only the two activity
    // buttons reach this method.
    if (v == act_setting_sub_manager_item_purchase_btn) {

      intent = new Intent(this, ActRequestVideoMessage.class);

      lsn = new OnResultListener() {
        @Override
        public void onResult(int requestCode, int resultCode, Intent resultIntent) {
          // Reloads from scratch whatever the result code, so requests added on that screen
          // appear.
          loadRequests(true);
        }
      };
      resultDispatcher.startForResult(intent, 30001, lsn);

    } else if (v == act_setting_sub_mgr_top_btn) {
      act_setting_sub_mgr_rv.smoothScrollToPosition(0);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_setting_sub_manager);
    ButterKnife.bind(this);

    ActionBarHolder actionBar = new ActionBarHolder(this);
    actionBar.setTitle(getString(R.string.event_vm_response_msg));
    actionBar.actionButton.setVisibility(View.GONE);

    act_setting_sub_mgr_top_btn.setOnClickListener(this);

    // Vertical and not reversed, so index 0 is at the top. That is where the top button scrolls
    // to.
    layoutManager = new RVLinearManager(this, RecyclerView.VERTICAL, false);
    act_setting_sub_mgr_rv.setLayoutManager(layoutManager);

    adapter = new ListAdapter();
    act_setting_sub_mgr_rv.setAdapter(adapter);

    // Adds 12 dp of vertical spacing, converted to pixels once here.
    SpacingItemDecoration itemDecoration = new SpacingItemDecoration(AppUtils.dpToPx(12.0f), RecyclerView.VERTICAL);
    act_setting_sub_mgr_rv.addItemDecoration(itemDecoration);

    act_setting_sub_mgr_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only when scrolling stops and the last item is visible is the next page requested, which
        // avoids a request for every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          int lastPosition = layoutManager.findLastVisibleItemPosition();
          if (lastPosition == adapter.getItemCount() - 1) {
            loadRequests(false);
          }
        }
      }
    });

    // RVBase shows this empty layout when setShowEmptyView(true) is called after each load.
    act_setting_sub_mgr_rv.setEmptyView(act_setting_sub_mgr_empty);
    // The purchase button gets a click listener only for non-artists, so its branch in onClick is
    // reachable only for them.
    if (SessionPrefs.isMbLevelFive(this)) {
      act_setting_sub_manager_item_purchase_btn.setVisibility(View.GONE);
      this.act_setting_sub_mgr_empty_tv.setText(R.string.event_vm_empty_my_request);
    } else {
      this.act_setting_sub_mgr_empty_tv.setText(R.string.event_request_empty);
      act_setting_sub_manager_item_purchase_btn.setOnClickListener(this);
      act_setting_sub_manager_item_purchase_btn.setText(R.string.video_msg_request);
    }

    // The first load starts with no cursor and replaces the list.
    loadRequests(true);

  }

  /**
   * With needClear the cursor is null and the result replaces the list. Otherwise the cursor is
   * the last item's apply_no, or null when the list is empty, and the result is appended.
   */
  public final void loadRequests(final boolean needClear) {
    String				part3;
    String				apply_no;

    if (needClear) {
      apply_no = null;
    } else {
      apply_no = JsonUtils.getString(adapter.getLastItem(), "apply_no", null);
    }

    // The stored sort preference defaults to latest-first, which sends part3 as null; otherwise it
    // sends "old". Only the artist request uses part3.
    boolean sort = AppHelper.getPrefBoolean("secret_story", "SS_FILTER_IS_LATEST", true);
    part3 = sort ? null : "old";
    boolean isArtist = SessionPrefs.isMbLevelFive(this);

    // The cursor is captured as a final value so the callback can check whether the list has moved
    // on since this request.
    final String cursor = apply_no;
    // Both calls ask for 20 items. Artists call getStoryArtists and other users call getMyStories,
    // with the flags "Y" and "N" respectively.
    StoryService storyService = ApiClient2.createService(StoryService.class);

    (isArtist
      ? storyService.getStoryArtists(LocaleReceiver.currentLanguage(), 20, apply_no, part3, null, null, "Y", null)
      : storyService.getMyStories(LocaleReceiver.currentLanguage(), 20, apply_no, "N", null))
      .enqueue(new ApiCallback(this) {

      @Override
      public void onSuccessBody(@NonNull JsonObject root) {
        ArrayList<JsonObject>			list;
        int								insertIdx, insertCount;
        String				items;
        // The level is read again when the response arrives, and it picks both the array name and
        // whether members are parsed.
        boolean isArtist = SessionPrefs.isMbLevelFive(ActVMRequestList.this);

        items = "stories";

        //아티스트면 멤버들을 파싱
        if (isArtist) {

          items = "applys";
          // JSON null entries and members without a non-null mb_no are skipped. A duplicate mb_no
          // overwrites the earlier entry.
          JsonArray mbs_arr = JsonUtils.getJsonArray(root, "users");

          int size =  mbs_arr.size();

          JsonObject member;
          for(int i = 0; i < size; i++) {
            JsonElement jele = mbs_arr.get(i);
            if(jele instanceof JsonNull==false) {
              member = mbs_arr.get(i).getAsJsonObject();
              if (JsonUtils.hasNonNullMember(member, "mb_no")) {
                memberById.put(JsonUtils.getInt(member, "mb_no", -1), member);
              }
            }
          }
        }


        // The member map is filled before this notify, so the rebinds triggered here already see
        // the new nicks.
        if (needClear) {
          adapter.items.clear();
          adapter.items.addAll(JsonUtils.getJsonObjects(root, items));
          adapter.notifyDataSetChanged();
        } else {
          // A page whose cursor is no longer the last item's apply_no was already appended or is
          // stale, so it is dropped.
          if (!TextUtils.equals(cursor, JsonUtils.getString(adapter.getLastItem(), "apply_no", null))) {
            return;
          }
          list = JsonUtils.getJsonObjects(root, items);
          adapter.items.addAll(list);
          // The inserted range starts at the old size. For example, with 20 rows and a page of 20,
          // the count is 40, insertIdx is 20 and insertCount is 20.
          insertIdx = adapter.getItemCount() - list.size();
          insertCount = list.size();
          adapter.notifyItemRangeInserted(insertIdx, insertCount);
        }

        // Runs after both the reload and the append paths. A page dropped as stale returns before
        // reaching it.
        act_setting_sub_mgr_rv.setShowEmptyView(adapter.getItemCount() <= 0);

      }

      @Override
      public void onFailureBody(@NonNull JsonObject root) {
        // The server's "msg" text is shown in a dialog tagged network_popup, and the list is left
        // unchanged.
        showMessageDialog(JsonUtils.getString(root, "msg", ""), "network_popup");
      }
    });
  }

}
