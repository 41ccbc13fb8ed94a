/*
 * Shows the message list for one room, laid out bottom-up, and pages messages from the server in
 * both directions. A drag that ends at the bottom edge calls loadPreviousMessages, which asks for
 * messages in ascending order from the adapter's first number and inserts them at index 0. A drag
 * that ends at the top edge asks for older messages in descending order after the last item. A
 * push handler, registered while the view is attached, reloads when a push names this room, and
 * the requesting flag is checked by both paths before a new request starts.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.fcm.FCMService;

import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.lormerel.ChatAdapter;
import app.lormerel.ChatHistoryCallback;
import app.lormerel.ChatItem;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MessageService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatRecyclerView extends RecyclerView {

  public ChatAdapter adapter;
  public LinearLayoutManager layoutManager;
  /**
   * -1 means no room is set, and both paging paths skip their requests while it is negative.
   */
  public int roomNum = -1;
  public JsonObject userData;
  /**
   * Returns true only when the push is handled here: a URI whose host equals "secret", ignoring
   * case, and whose first path segment parses to this view's room number. For example, host secret
   * with path "/12" reloads when roomNum is 12, while a non-numeric segment throws inside the try
   * and yields false.
   */
  public FCMService.MessageHandler fcmListener = new FCMService.MessageHandler() {
    @Override
    public boolean handle(String message) {
      if (TextUtils.isEmpty(message)) return false;
      if((getContext() != null) && (getContext() instanceof LocaleReceiverActivity)
          && (!((LocaleReceiverActivity) getContext()).isDestroyed())) {
        try {

          // host "secret", first path segment is the room number
          Uri uri = Uri.parse(message);
          if ("secret".equalsIgnoreCase(uri.getHost())) {
            List<String> paths = uri.getPathSegments();
            if (paths != null && paths.size() >= 1) {
              int roomNum = Integer.valueOf(paths.get(0));
              if (ChatRecyclerView.this.roomNum == roomNum) {
                loadPreviousMessages();
                return true;  // handled
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return false;
      } else {
        FCMService.removeHandler(ChatRecyclerView.this.fcmListener);
        return false;
      }
    }
  };

  public OnScrollListener scrollListener = new OnScrollListener() {
    // Set when the user starts dragging and cleared on the next idle, so only a user-driven scroll
    // can trigger loading. The smoothScrollToPosition after an insert settles to idle without a
    // drag and loads nothing, while a fling keeps the flag set through settling until idle.
    public boolean dragging = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      switch (newState) {
        case RecyclerView.SCROLL_STATE_IDLE:
          if (dragging) {
            // With reverse layout, position 0 is drawn at the bottom, so reaching it loads the
            // next messages; the last position is the top edge, where older history is fetched.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
              // 데이터 추가 로딩
              loadPreviousMessages();
            } else if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
              if (!requesting && roomNum >= 0) {
                if (!reachedEnd) {
                  requesting = true;
                  MessageService messageService = ApiClient2.createService(MessageService.class);
                  String language = LocaleReceiver.currentLanguage();
                  int size = adapter.items.size();
                  // The cursor for older history is the msg_no of the last, topmost item. It is -1
                  // when the list is empty or the field is missing, and then no cursor is sent.
                  int lastMsgNo = -1;
                  if (size > 0) {
                    lastMsgNo = JsonUtils.getInt(adapter.items.get(size - 1).msg, "msg_no", -1);
                  }
                  messageService.getMessages(
                      language
                      , roomNum
                      , 20
                      , lastMsgNo < 0 ? null : Integer.valueOf(lastMsgNo)
                      , "desc"
                      , null)
                      .enqueue(new ChatHistoryCallback(ChatRecyclerView.this, (LocaleReceiverActivity) getContext()));
                }
              }
            }
          }
          dragging = false;
          break;
        case RecyclerView.SCROLL_STATE_DRAGGING:
          dragging = true;
          break;
      }
    }
  };
  public boolean reachedEnd = false;// 추가 메시지들을 다 읽음
  /**
   * Set before each request, cleared by both callbacks of loadPreviousMessages, and checked by
   * both paging paths.
   */
  public boolean requesting = false;  // ongoing transaction...

  public ChatRecyclerView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    layoutManager = new RVLinearManager(getContext());
    // Reverse layout puts adapter index 0 at the bottom, where loadPreviousMessages inserts its
    // pages.
    layoutManager.setReverseLayout(true);
    setLayoutManager(layoutManager);
    addOnScrollListener(scrollListener);
  }

  public void setUserData(JsonObject userData) {
    this.userData = userData;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The shared handler list is created lazily; the listener is added on every attach and removed
    // on each detach.
    if (FCMService.handlers == null) {
      FCMService.handlers = new ArrayList<>();
    }
    FCMService.handlers.add(fcmListener);
  }

  /**
   * Requests messages in ascending order starting from the adapter's first message number.
   */
  public void loadPreviousMessages() {
    if (requesting) return;

    if (roomNum >= 0) {
      // The request goes ahead when firstMsgNo is null or zero and above; a negative first number
      // such as -1 blocks it.
      if (!((adapter.firstMsgNo() != null) && (adapter.firstMsgNo() < 0))) {
        requesting = true;
        MessageService messageService = ApiClient2.createService(MessageService.class);
        messageService.getMessages(
            LocaleReceiver.currentLanguage()
            , roomNum
            , 20
            , adapter.firstMsgNo()
            , "asc"
            , null)
            .enqueue(new ApiCallback((LocaleReceiverActivity) getContext()) {
          @Override
          public void onFailureBody(JsonObject obj) {
            // Clearing the flag on failure lets the next scroll or push try again.
            requesting = false;
          }

          @Override
          public void onSuccessBody(JsonObject obj) {
            requesting = false;

            JsonArray msgs = JsonUtils.getJsonArray(obj, "msgs");

            // requesting is already cleared, so an empty page simply leaves the list as it is.
            if (msgs.size() == 0) {
              // 읽을 게 없이
              return;
            }
            List<ChatItem> items = new ArrayList<>();
            for (JsonElement msg : msgs) {

              // Inserting each message at 0 reverses the batch: ascending msgs A, B, C become C,
              // B, A, so the last message received sits at index 0, the bottom row.
              items.add(0, new ChatItem(msg.getAsJsonObject(), userData));
            }
            adapter.items.addAll(0, items);
            int itemCount = items.size();
            adapter.notifyItemRangeInserted(0, itemCount);

            // scroll to the newly added item
            smoothScrollToPosition(0);

            // items.get(0) is the last element of the response, and the size check above makes
            // sure it exists. Its number is sent as the read mark for this room.
            ActLormeRel.markRead((LocaleReceiverActivity) ChatRecyclerView.this.getContext(), roomNum, items.get(0).getMsgNo());

          }
        });
      }
    }
  }

  public int getFirstVisibleItemPosition() {
    return layoutManager.findFirstVisibleItemPosition();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    FCMService.removeHandler(fcmListener);
  }

  @Override
  public void setAdapter(Adapter adapter) {
    super.setAdapter(adapter);
    // The adapter must be a ChatAdapter, or this cast throws; both paging paths read this field.
    this.adapter = (ChatAdapter) adapter;
  }

  public void setRoomNum(int roomNum) {
    this.roomNum = roomNum;
  }

}
