/*
 * Shows one feed post followed by its replies, with refresh, paging and a reply box. onCreate gets
 * the post either by number, fetched through loadFeed, or as JSON in the intent, and then builds
 * the list. loadComments either rebuilds the list from the post and the first page of replies, or
 * appends the next page when the user scrolls to the bottom. Users returned with each page go into
 * userMap, which the inner adapter shares, and each reply is paired with its author by mb_no. The
 * post is view type 0 at index 0, and replies are type 1.
 */
package com.bratalia.pockettrot.group.feed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenex.just.enhancedview.view.EnhancedEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.views.ZoomImageView;

import app.ui.ItemListAdapter;
import app.session.SessionPrefs;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.feed.FeedItem;
import app.feed.FeedReplyCallback;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.FeedService;
import app.media.ActionBarHolder;
import app.user.UserSession;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;

/**
 * Also handles clicks on the refresh and send buttons, and touches that hide the keyboard.
 */
public class ActFeedReply extends LocaleReceiverActivity implements View.OnClickListener, View.OnTouchListener {
  public static final int FIRST_POSITION = 0;
  @BindView(R.id.act_feed_reply_layout)
  public LinearLayout act_feed_reply_layout;
  @BindView(R.id.act_feed_reply_zoom_img)
  public ZoomImageView act_feed_reply_zoom_img;
  @BindView(R.id.act_feed_reply_rv)
  public RecyclerView act_feed_reply_rv;
  @BindView(R.id.act_feed_reply_refresh_btn)
  public ImageView act_feed_reply_refresh_btn;
  @BindView(R.id.act_feed_reply_send_btn)
  public EnhancedTextView act_feed_reply_send_btn;
  @BindView(R.id.act_feed_reply_et)
  public EnhancedEditText act_feed_reply_et;
  @BindView(R.id.act_feed_reply_input_layout)
  public ConstraintLayout act_feed_reply_input_layout;
  @BindView(R.id.act_feed_reply_profile_img)
  public SimpleDraweeView act_feed_reply_profile_img;
  public LinearLayoutManager layoutManager;
  /**
   * Created in onCreate only after a usable feed number is found.
   */
  public FeedReplyAdapter adapter;
  /**
   * Stays -1 until a number comes from the intent extras or from the passed JSON; onCreate stops
   * early while it is negative.
   */
  public int feedNo = -1;
  /**
   * When true, each request sends "super" as its second argument, otherwise null. The flag is also
   * passed to every reply row and to a restarted screen.
   */
  public boolean superFan = false;
  public FeedItem feed;
  /**
   * Holds author JSON keyed by mb_no. addUsers fills it and each reply reads it when built, and a
   * later entry for the same number replaces the earlier one.
   */
  public HashMap<Integer, JsonObject> userMap = new HashMap<>();

  /**
   * With refresh, no cursor is sent and the list is rebuilt; otherwise the "no" of the last item
   * is the cursor, and up to 20 replies are appended in descending order.
   */
  public final void loadComments(boolean refresh) {

    Integer lastNo = null;
    if (!refresh) {
      FeedItem lastItem = adapter.getLastItem();
      if (lastItem != null) {
        // A last item without "no" gives -1, which is sent as the cursor as it is.
        lastNo = JsonUtils.getInt(lastItem.obj, "no", -1);
      }
    }

    // The last item when the page was asked for; a page asked for at an older end is dropped.
    final FeedItem pageEnd = adapter.getLastItem();
    FeedService feedService = ApiClient2.createService(FeedService.class);
    feedService.getFeedComments(LocaleReceiver.currentLanguage()
        , superFan ? "super": null
        , feedNo
        , 20
        , lastNo
        , "desc")
        .enqueue(new ApiCallback(this) {

      @Override
      public void onSuccessBody(JsonObject jsonObject) {
        if (refresh) {
          // Clearing and then re-adding the post keeps it at index 0, ahead of the first page of
          // replies.
          adapter.items.clear();
          adapter.items.add(feed);
          JsonArray comments = JsonUtils.getJsonArray(jsonObject, "comments");
          // Users are added before the loop so each reply finds its author in userMap; an unknown
          // author gives null.
          adapter.addUsers(JsonUtils.getJsonArray(jsonObject, "users"));
          for (int i = 0; i < comments.size(); ++i) {
            JsonObject item = comments.get(i).getAsJsonObject();
            adapter.items.add(new FeedItem(1, item, userMap.get(JsonUtils.getInt(item, "mb_no", -1))));
          }
          adapter.notifyDataSetChanged();
        } else {
          // Example: two scrolls send the same cursor. The first response appends its page, so
          // when the second arrives the last item no longer matches its pageEnd and it is dropped
          // instead of adding the same page twice. A refresh in between also changes the last
          // item.
          if (adapter.getLastItem() != pageEnd) return;
          // A missing comments member, or a cnt of zero or below, leaves the list unchanged, for
          // example past the last reply.
          if (JsonUtils.hasNonNullMember(jsonObject, "comments")
              && JsonUtils.getInt(jsonObject, "cnt", -1) > 0) {
            adapter.addUsers(JsonUtils.getJsonArray(jsonObject, "users"));
            JsonArray comments = JsonUtils.getJsonArray(jsonObject, "comments");
            for (int i = 0; i < comments.size(); ++i) {
              JsonObject item = comments.get(i).getAsJsonObject();
              adapter.items.add(new FeedItem(1, item, userMap.get(JsonUtils.getInt(item, "mb_no", -1))));
            }
            // The range is counted back from the end, if getItemCount counts the items list: one
            // post plus 20 replies, with 20 more appended, gives 41 items and an insert starting
            // at 21.
            adapter.notifyItemRangeInserted(adapter.getItemCount() - comments.size(), comments.size());
          }
        }
      }

      @Override
      public void onFailureBody(JsonObject obj) {
        // On failure, the server's "msg" text is shown in a dialog, or an empty one when it is
        // absent.
        showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back first closes the zoomed image if it is showing; only the next press leaves the screen.
    if (act_feed_reply_zoom_img.getVisibility() == View.VISIBLE) {
      act_feed_reply_zoom_img.hideWithAnimation();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    if (view == act_feed_reply_refresh_btn) {
      // The button is disabled for 1000 ms so quick repeated taps do not start several refreshes.
      AppUtils.disableForDelay(act_feed_reply_refresh_btn, 1000);
      loadComments(true);
    } else if (view == act_feed_reply_send_btn) {
      AppUtils.disableForDelay(act_feed_reply_send_btn, 1000);
      String content = act_feed_reply_et.getText().toString();
      // Empty input sends nothing, though the button is still disabled for the delay.
      if (!TextUtils.isEmpty(content)) {
        showProgressDialog();

        AppUtils.hideKeyboard(ActFeedReply.this);
        FeedService feedService = ApiClient2.createService(FeedService.class);
        // The current language is passed twice, as the first and the fourth argument.
        feedService.addFeedComment(LocaleReceiver.currentLanguage()
            , superFan ? "super": null
            , feedNo
            , LocaleReceiver.currentLanguage()
            , content)
            .enqueue(new FeedReplyCallback(this, ActFeedReply.this));
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_feed_reply);
    ButterKnife.bind(this, getWindow().getDecorView());
    new ActionBarHolder(this).setTitleRes(R.string.reply);

    // The post arrives either by number in EXTRA_FEED_NO, to be fetched from the server, or as
    // JSON in EXTRA_JSON with its author in EXTRA_FEED_USER_JSON. In the JSON case, feedNo is read
    // from the post's "no".
    if (getIntent() != null) {
      feedNo = getIntent().getIntExtra("EXTRA_FEED_NO", -1);
      superFan = getIntent().getBooleanExtra("EXTRA_IS_SUPER_FAN", false);
      if (feedNo >= 0) {
        loadFeed();
      } else {
        String feedJson = getIntent().getStringExtra("EXTRA_JSON");
        String userJson = getIntent().getStringExtra("EXTRA_FEED_USER_JSON");
        if (!TextUtils.isEmpty(feedJson)) {
          JsonObject feed = JsonUtils.parseObject(feedJson);
          JsonObject user = TextUtils.isEmpty(userJson) ? null : JsonUtils.parseObject(userJson);
          this.feed = new FeedItem(0, feed, user);
          feedNo = JsonUtils.getInt(feed, "no", -1);
        }
      }
    }

    // Without a usable number the screen stops here, with no list setup and no adapter.
    if (feedNo < 0)
      return;

    // Logged-in users see their own profile image beside the input, or an empty one; for users who
    // are not logged in, the input row is hidden.
    if (UserSession.isLoggedIn(CApp.instance)) {
      JsonObject myData = SessionPrefs.loadUserData(CApp.instance);
      String profileImg = JsonUtils.getString(myData, "img", "");
      if (!TextUtils.isEmpty(profileImg)) {
        act_feed_reply_profile_img.setImageURI(profileImg);
      } else
        act_feed_reply_profile_img.setImageURI("");
    } else {
      act_feed_reply_input_layout.setVisibility(View.GONE);
    }

    layoutManager = new RVLinearManager(this);
    act_feed_reply_rv.setLayoutManager(layoutManager);
    HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
    // The divider is also drawn after the last row.
    dividerBuilder.showLastDivider();
    dividerBuilder.color(Color.parseColor("#eeeeee"));
    dividerBuilder.size(AppUtils.dpToPx(0.3f));
    act_feed_reply_rv.addItemDecoration(dividerBuilder.build());

    act_feed_reply_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Each time scrolling stops with the last row visible, the next page is requested. The
          // pageEnd check in loadComments keeps only one of the responses that share a cursor.
          if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            loadComments(false);
          }
        }
      }
    });

    adapter = new FeedReplyAdapter();
    act_feed_reply_rv.setAdapter(adapter);

    act_feed_reply_refresh_btn.setOnClickListener(this);
    act_feed_reply_send_btn.setOnClickListener(this);

    // When the post came as JSON, only the replies need loading; otherwise the post itself is
    // fetched first.
    if (feed != null) {
      loadComments(true);
    } else
      loadFeed();

    // Touching the background or the list hides the keyboard through onTouch.
    act_feed_reply_layout.setOnTouchListener(this);
    act_feed_reply_rv.setOnTouchListener(this);
  }

  /**
   * Fetches the post by number. On success it stores the post, starts a refresh of the replies,
   * records the users and shows the post at index 0 at once; the refresh response later clears the
   * list and puts the post back at index 0 with its replies.
   */
  public final void loadFeed() {
    FeedService feedService = ApiClient2.createService(FeedService.class);
    feedService.getFeed(LocaleReceiver.currentLanguage()
        , superFan ? "super": null
        , String.valueOf(feedNo))
        .enqueue(new ApiCallback(this) {
      @Override
      public void onSuccessBody(JsonObject obj) {
        JsonArray users = JsonUtils.getJsonArray(obj, "users");
        // Only the first entry of each array is used, and a response with no post is ignored.
        JsonObject userJson = users.size() > 0 ? users.get(0).getAsJsonObject() : null;
        JsonArray feeds = JsonUtils.getJsonArray(obj, "feeds");
        JsonObject feedJson = feeds.size() > 0 ? feeds.get(0).getAsJsonObject() : null;
        if (feedJson == null) return;
        feed = new FeedItem(0, feedJson, userJson);
        loadComments(true);
        adapter.addUsers(users);
        adapter.addItem(FIRST_POSITION, feed);
      }

      @Override
      public void onFailureBody(JsonObject obj) {
      }
    });
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    if (intent != null) {
      int notifNo = intent.getIntExtra("EXTRA_FEED_NO", -1);
      if (notifNo < 0)
        return;

      // A different post number restarts the screen for that post and keeps the current super-fan
      // flag; the same number, or no number, leaves the screen as it is.
      if (feedNo != notifNo) {
        Intent newIntent = new Intent(this, ActFeedReply.class);
        newIntent.putExtra("EXTRA_FEED_NO", notifNo);
        newIntent.putExtra("EXTRA_IS_SUPER_FAN", superFan);
        startActivity(newIntent);
        finish();
      }
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      AppUtils.hideKeyboard(ActFeedReply.this);
    }
    // Returning false lets the list and layout still handle the touch, so scrolling keeps working.
    return false;
  }

  /**
   * Told by a reply row once the server has deleted that reply.
   */
  public interface ReplyListener {
    void onReplyDeleted(FeedItem reply);
  }

  /**
   * The view type is the item's feedType: 0 builds a post row, and any other value builds a reply
   * row that gets this adapter as its ReplyListener.
   */
  public class FeedReplyAdapter extends ItemListAdapter<FeedItem> implements ReplyListener {

    /**
     * Drops the deleted reply from the list.
     */
    @Override
    public void onReplyDeleted(FeedItem reply) {
      removeItem(reply);
    }

    public void addUsers(JsonArray array) {
      for (int i = 0; i < array.size(); ++i) {
        JsonObject user = array.get(i).getAsJsonObject();
        // A user without mb_no is stored under -1.
        userMap.put(JsonUtils.getInt(user, "mb_no", -1), user);
      }
    }

    @Override
    public int getItemViewType(int position) {
      return getItem(position).feedType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (getItem(position).feedType == 0) {
        FeedItemViewHolder vh = (FeedItemViewHolder) holder;
        vh.bind(position, getItem(position));
      } else {
        ReplyItemViewHolder vh = (ReplyItemViewHolder) holder;
        vh.bind(position, getItem(position));
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View view;

      RecyclerView.ViewHolder holder;
      RecyclerView.LayoutParams params;
      if (viewType == 0) {
        view = new FeedRVItem(viewGroup.getContext(), null, -2, null);
        holder = new FeedItemViewHolder(view, null);
        params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      } else {
        // Each reply row gets the super-fan flag and this adapter, through which it reports
        // deletions.
        view = new ActFeedReplyItem(viewGroup.getContext(), superFan, this);
        holder = new ReplyItemViewHolder(view, this);
        params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      view.setLayoutParams(params);
      return holder;
    }

    public class FeedItemViewHolder extends RecyclerView.ViewHolder {

      public FeedItemViewHolder(View itemView, FeedReplyAdapter owner) {
        super(itemView);
      }

      /**
       * The post row gets the item and its author JSON, which may be null.
       */
      public void bind(int position, FeedItem jsonObject) {
        FeedRVItem rv = (FeedRVItem) itemView;
        rv.bind(jsonObject, jsonObject.userObj);
      }
    }

    /**
     * Reuses the post holder type but overrides bind to hand the whole FeedItem to the reply row;
     * a null item is skipped.
     */
    public class ReplyItemViewHolder extends FeedItemViewHolder {

      public ReplyItemViewHolder(View itemView, FeedReplyAdapter owner) {
        super(itemView, owner);
      }

      @Override
      public void bind(int position, FeedItem jsonObject) {
        if (jsonObject != null) {
          ActFeedReplyItem r = (ActFeedReplyItem) itemView;
          r.setJsonObj(jsonObject);
        }
      }
    }

  }
}
