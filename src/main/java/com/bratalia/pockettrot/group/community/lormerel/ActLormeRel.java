/*
 * Runs the chat screen for one message room. It takes the room and user JSON from the launch
 * intent, loads the room's background image and its newest 20 messages, and lets the user write
 * text with an optional image, video or emoticon attachment. A send runs from onClick, through a
 * point check and confirmation dialog for level-2 users, then sendWithVideoEncode, then
 * sendMessage. sendMessage posts a multipart request and at once shows a pending item at position
 * 0, tagged with its index, which the success callback swaps for the server's message. The staged
 * attachment, the cached room object and the adapter's item list are shared by all these paths,
 * and updateSendButton has to run after any change to the text or the attachment.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActPurchasePocket;
import com.bratalia.pockettrot.activity.ActVideo;
import com.bratalia.pockettrot.group.EmoticonView;
import com.bratalia.pockettrot.views.ZoomImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.normal.TedPermission;
import app.util.AppHelper;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.session.SessionPrefs;
import com.app.core.common.ui.AnimationEndListener;
import app.ui.BaseActivity;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.api.ApiTaskListener;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.emoticon.EmoticonKeyboard;
import app.lormerel.ChatAdapter;
import app.lormerel.ChatAlertListener;
import app.lormerel.ChatAttachListener;
import app.lormerel.ChatEmoticonListener;
import app.lormerel.ChatHeartUpdater;
import app.lormerel.ChatItem;
import app.lormerel.ChatPermissionListener;
import app.media.ActionBarHolder;
import app.media.MediaItem;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MessageService;
import app.user.UserSession;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * One click listener serves every button by comparing view identity in onClick, and one touch
 * listener hides the soft keyboard for both the root layout and the message list.
 */
public class ActLormeRel extends LocaleReceiverActivity implements View.OnClickListener, View.OnTouchListener {
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.act_main_chat_heart_tv) public EnhancedTextView act_main_chat_heart_tv;
    @BindView(R.id.act_main_chat_et) public EditText act_main_chat_et;
    @BindView(R.id.act_main_chat_rv) public ChatRecyclerView act_main_chat_rv;

    @BindView(R.id.act_main_chat_send_btn) public ImageView act_main_chat_send_btn;
    @BindView(R.id.act_main_chat_camera_btn) public ImageView act_main_chat_camera_btn;
    /**
     * Emoticon panel whose visibility the EmoticonKeyboard controls; onClick reads that visibility
     * to decide which way the emoji button toggles it.
     */
    @BindView(R.id.act_main_chat_emoticon) public EmoticonView act_main_chat_emoticon;
    @BindView(R.id.act_main_chat_emoticon_btn) public ImageView act_main_chat_emoticon_btn;

    @BindView(R.id.act_main_chat_skin) public ImageView act_main_chat_skin;

    @BindView(R.id.act_main_chat_layout) public FrameLayout act_main_chat_layout;
    @BindView(R.id.act_main_chat_attach_item) public ImageView act_main_chat_attach_item;
    @BindView(R.id.act_main_chat_attach_item_play_btn) public ImageView act_main_chat_attach_item_play_btn;
    /**
     * Attachment preview container, shown exactly when an attachment is staged; updateSendButton
     * toggles it.
     */
    @BindView(R.id.act_main_chat_attach_rv_layout) public ConstraintLayout act_main_chat_attach_rv_layout;
    /**
     * Full-screen zoom view; while it is visible, the back key only hides it.
     */
    @BindView(R.id.act_mail_chat_zoom_img) public ZoomImageView act_mail_chat_zoom_img;
    @BindView(R.id.act_attach_remove_btn) public ImageView act_attach_remove_btn;

    @BindView(R.id.act_main_chat_attach_item_cardview) public MaterialCardView act_main_chat_attach_item_cardview;


    /**
     * Raw room JSON from the intent, returned to the caller through setResult and parsed lazily by
     * getRoom.
     */
    public String roomJson;
    /**
     * Cache for getRoom; null means roomJson must be parsed again, so it has to be cleared
     * whenever roomJson is replaced.
     */
    public JsonObject room;
    /**
     * User data given to the adapter and the chat list; its mb_no goes out with each sent message,
     * and it may be null when no user extra was passed.
     */
    public JsonObject userJson;
    public String userNick;

    /**
     * Media staged for the next send; null means a text-only message. It is cleared after a
     * successful send, by the remove button and when the room switches.
     */
    public MediaItem attachment;
    /**
     * The adapter's items are kept newest first: fresh loads scroll to position 0, the read marker
     * uses item 0 and pending messages are inserted at 0.
     */
    public ChatAdapter adapter;
    public ActionBarHolder toolbar;
    public EmoticonKeyboard keyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mail_chat);
        // Bind before anything touches the annotated view fields, which stay null until this call.
        ButterKnife.bind(this);

        toolbar = new ActionBarHolder(this);
        common.util.EditTextUtils.setUp(this, act_main_chat_et);

        if (getIntent() != null) {
            roomJson = getIntent().getStringExtra("EXTRA_JSON");
            String user = getIntent().getStringExtra("EXTRA_USER_JOSN");

            // Without room JSON, getRoom and every request that needs room_no would have nothing
            // to parse, so the screen closes instead.
            if (TextUtils.isEmpty(roomJson)) {
                /* room json must be present */
                finish();
                return;
            }
            // The user extra is optional; when it is absent, userJson stays null and the title
            // falls back to the unknown-user string.
            if (user != null) {
                userJson = JsonUtils.parseObject(user);
            }
        }

        if (userJson != null) {
            userNick = JsonUtils.getString(userJson, "mb_nick", "");
            toolbar.setTitle(userNick);
        } else {
            userNick = null;
            toolbar.setTitleRes(R.string.unknown_user);
        }


        // The adapter gets the user data at construction, so a different user needs the list
        // refreshed, as onNewIntent does through setUserData.
        adapter = new ChatAdapter(this, userJson);
        act_main_chat_rv.setAdapter(adapter);

        // room_no falls back to -1 when the room JSON lacks it.
        act_main_chat_rv.setRoomNum(JsonUtils.getInt(getRoom(), "room_no", -1));
        act_main_chat_rv.setUserData(userJson);

        // Both loads are asynchronous and go through getRoom, which parses and caches the room on
        // first use.
        loadRoomSkin();
        loadMessages();

        /* refresh latest heart */
        UserSession.refreshUserInfo(this, new ChatHeartUpdater(this));

        /* set click */
        toolbar.backButton.setOnClickListener(this);

        // The camera button starts a permission check; the chosen media later arrives through
        // setAttachment.
        act_main_chat_camera_btn.setOnClickListener(this);

        act_main_chat_emoticon_btn.setOnClickListener(this);
        act_main_chat_send_btn.setOnClickListener(this);

        act_main_chat_heart_tv.setOnClickListener(this);

        // The caller receives RESULT_OK with the room JSON however the screen is closed, because
        // the result is set up front.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_JSON", roomJson);
        setResult(RESULT_OK, intent);


        /* hide keyboard on touch */
        act_main_chat_layout.setOnTouchListener(this);
        // Returning false from onTouch keeps list scrolling working while the keyboard is
        // dismissed.
        act_main_chat_rv.setOnTouchListener(this);

        /* update send button and preview area */
        act_main_chat_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit re-evaluates the send button and preview; the other two watcher
                // methods are intentionally empty.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        act_attach_remove_btn.setOnClickListener(this);

        // The keyboard helper links the root layout, the emoticon panel and the input field;
        // picked emoticons go to ChatEmoticonListener, and the panel gets the same helper back.
        keyboard = new EmoticonKeyboard(this, act_main_chat_layout, act_main_chat_emoticon, act_main_chat_et);
        keyboard.listener = new ChatEmoticonListener(this);
        act_main_chat_emoticon.setHelper(keyboard);

        // Sets the starting state: with no text and no attachment, the button is disabled and
        // slides out if it is visible.
        updateSendButton();

        // The alert dialog appears on every open while the config value is false or absent; it
        // cannot be dismissed by tapping outside, and ChatAlertListener handles the answer.
        if (!AppHelper.getConfigBoolean("CHAT_ALERT_IS_ACCET", false)) {
            ImageMessageDialog dialog = new ImageMessageDialog();
            dialog.setMessage(getString(R.string.mail_alert_msg));
            dialog.setTitle(getString(R.string.mail_alert_title));
            dialog.setConfirmText(getString(R.string.accept_btn));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setCancelable(false);
            dialog.listener = new ChatAlertListener(this);
            dialog.show(getSupportFragmentManager(), "mail_alert");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String newRoom = intent.getStringExtra("EXTRA_JSON");
            String newUser = intent.getStringExtra("EXTRA_USER_JOSN");
            if (!TextUtils.isEmpty(newRoom) && !TextUtils.isEmpty(newUser)) {
                if (!TextUtils.isEmpty(roomJson)) {
                    int oldRoomId = JsonUtils.getInt(getRoom(), "room_no", -1);
                    int newRoomId = JsonUtils.getInt(JsonUtils.parseObject(newRoom), "room_no", oldRoomId);

                    if (oldRoomId == newRoomId) {
                        return;
                    }
                    roomJson = newRoom;
                    // Clear the cache before loadRoomSkin and loadMessages, which both call
                    // getRoom; otherwise they would query the old room.
                    room = null;
                    userJson = JsonUtils.parseObject(newUser);

                    loadRoomSkin();
                    loadMessages();

                    if (userJson != null) {
                        userNick = JsonUtils.getString(userJson, "mb_nick", "");
                        toolbar.setTitle(JsonUtils.getString(userJson, "mb_nick", ""));
                    } else {
                        userNick = null;
                        toolbar.setTitleRes(R.string.unknown_user);
                    }

                    // The chat list gets the new room number and user, so its own loading follows
                    // the new room.
                    act_main_chat_rv.setRoomNum(JsonUtils.getInt(getRoom(), "room_no", -1));
                    act_main_chat_rv.setUserData(userJson);

                    // Replaces the earlier result so the caller gets the room that was last shown.
                    Intent i = new Intent();
                    i.putExtra("EXTRA_JSON", roomJson);
                    setResult(RESULT_OK, i);

                    // A draft or attachment from the previous room must not be sent to the new
                    // one, so both are dropped and the button state is refreshed.
                    act_main_chat_et.setText("");
                    attachment = null;
                    updateSendButton();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 69) {
            Uri cropUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            MediaItem newAttachment = new MediaItem(cropUri);
            setAttachment(newAttachment);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (act_mail_chat_zoom_img.getVisibility() == View.VISIBLE) {
            act_mail_chat_zoom_img.hideWithAnimation();
            return;
        }

        if (!keyboard.hidePanel()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == toolbar.backButton) {
            onBackPressed();

        } else if (view == act_main_chat_camera_btn) {
            // Camera and media permissions go through TedPermission, and ChatPermissionListener
            // handles the outcome. Users for whom isMbLevelFive is true are also asked for audio
            // recording.
            TedPermission.Builder builder = TedPermission.create();
            builder.setPermissionListener(new ChatPermissionListener(this));
            builder.setDeniedMessage("앱을 실행하기 위해서는 필요한 권한입니다. [Setting] > [Permission]에서 다시 설정해주세요.");
            if (SessionPrefs.isMbLevelFive(CApp.instance)) {
                builder.setPermissions(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA});
            } else {
                builder.setPermissions(new String[] {Manifest.permission.CAMERA});
            }
            builder.check();

        } else if (view == act_main_chat_emoticon_btn) {
            // Passes true to open the panel when it is hidden, and false to close it when it is
            // showing.
            keyboard.togglePanel(act_main_chat_emoticon.getVisibility() != View.VISIBLE);

        } else if (view == act_main_chat_send_btn) {
            // Only users whose stored mb_level is 2 go through the point check; every other level,
            // including the -1 default, sends directly.
            if (SessionPrefs.getUserInt(CApp.instance, "mb_level", -1) == 2) {

                int point = JsonUtils.getInt(SessionPrefs.loadUserData(CApp.instance), "mb_point", -1);
                // With mb_point 14, the purchase dialog appears; with 15 or more, the empty check
                // and the cost confirmation follow.
                if (point >= 15) {
                    // This empty check exists only on the level-2 path; other levels rely on the
                    // send button being disabled when there is nothing to send.
                    if (attachment == null && TextUtils.isEmpty(act_main_chat_et.getText())) {
                        AppHelper.showToastResource(CApp.instance, R.string.contact_empty);
                        return;
                    }

                    ImageMessageDialog dialog = new ImageMessageDialog();
                    dialog.setMessage(getString(R.string.chat_letter_consum_msg));
                    dialog.setConfirmText(getString(android.R.string.ok));
                    dialog.setCancelText(getString(R.string.cancel));
                    dialog.setCancelable(false);
                    // The send starts from the dialog listener's fail callback; reset does
                    // nothing, so the other outcome just closes the dialog.
                    dialog.listener = new StubCallbacks() {
                        @Override
                        public void fail() {
                            sendWithVideoEncode();
                        }

                        @Override
                        public void reset() {
                        }
                    };
                    dialog.show(getSupportFragmentManager(), "send_chat_popup");

                } else {
                    ImageMessageDialog dialog = new ImageMessageDialog();
                    dialog.setMessage(getString(R.string.chat_letter_empty_msg));
                    dialog.setConfirmText(getString(android.R.string.ok));
                    dialog.setCancelText(getString(R.string.cancel));
                    dialog.setCancelable(false);
                    dialog.listener = new StubCallbacks() {
                        @Override
                        public void fail() {
                            Intent intent = new Intent(ActLormeRel.this, ActPurchasePocket.class);
                            // Opens the purchase screen through resultDispatcher with request code
                            // 11000; whatever result returns, reloadChat refreshes the user info.
                            resultDispatcher.startForResult(intent, 11000, (requestCode, resultCode, data) -> reloadChat(ActLormeRel.this));
                        }

                        @Override
                        public void reset() {
                        }
                    };
                    dialog.show(getSupportFragmentManager(), "purchase_latter_popup");
                }
            } else {
                sendWithVideoEncode();
            }

        } else if (view == act_main_chat_heart_tv) {
            // Tapping the heart counter opens the same purchase flow, with the same refresh on
            // return.
            Intent intent = new Intent(this, ActPurchasePocket.class);
            resultDispatcher.startForResult(intent, 11000, (requestCode, resultCode, data) -> reloadChat(ActLormeRel.this));

        } else if (view == act_attach_remove_btn) {
            // Unstaging only clears the field; updateSendButton then hides the preview and may
            // slide the send button out.
            attachment = null;
            updateSendButton();

        } else if (view == act_main_chat_attach_item_play_btn) {
            // Only videos are played; the preview image itself has no click handling here.
            if (attachment.type.equalsIgnoreCase("video")) {
                Intent intent = new Intent(this, ActVideo.class);
                intent.putExtra("EXTRA_URL", URLUtil.isValidUrl(attachment.uri.getPath()) ? attachment.uri.getPath() : Uri.fromFile(new File(attachment.uri.getPath())).toString());
                startActivity(intent);
            }
        }
    }

    /**
     * Disables and slides out the send button first, so a second tap cannot start a parallel send.
     * Then it validates and builds the multipart body, queues the request and inserts the pending
     * item.
     */
    public final void sendMessage() {
        act_main_chat_send_btn.setEnabled(false);
        animateSendButton(false);

        final String message = act_main_chat_et.getText().toString();

        final MultipartBody.Part filePart;
        final MultipartBody.Part thumbPart;

        final int lastMsgNo;
        if (adapter.getItemCount() > 0) {
            // This is the message number of the newest item, at adapter position 0, or -1 for an
            // empty list. The read call after a successful send is made only when it is 0 or more.
            lastMsgNo = adapter.getItem(0).getMsgNo();
        } else {
            lastMsgNo = -1;
        }

        // The item count before the pending item is added doubles as the send's index. For
        // example, with 12 items the request carries index 12 and the pending item gets viewType
        // 12, which the success handler matches against the index the server returns.
        final int index = adapter.getItemCount();

        HashMap<String, RequestBody> patcher = new HashMap<>();

        if (attachment != null) {
            // Emoticons carry no file; any other attachment must pass the MIME filter. A rejection
            // re-enables the button and returns before the progress dialog is shown.
            if (!attachment.type.equalsIgnoreCase("emoticon")) {
                String mimeType = AppUtils.getMimeType(CApp.instance, attachment.uri.toString());
                String filterMime = BaseActivity.filterMimeType(mimeType);

                if (filterMime == null) {
                    showMessageResource(R.string.error_invalid_image, "invalid_image");
                    act_main_chat_send_btn.setEnabled(true);
                    animateSendButton(true);
                    return;
                }

                // The file goes in the img part and a thumbnail in the thumb part, while
                // addSizeParts adds the width and height fields to the same map as the text
                // fields.
                filePart = attachment.toUploadPart("img", getContentResolver());
                thumbPart = attachment.toImagePart("thumb");

                /* video width, height patcher */
                attachment.addSizeParts(patcher);
            } else {
                // Emoticons are sent by reference: detail_no and emoticon_no come from the
                // payload, each as an empty string when missing.
                filePart = null;
                thumbPart = null;

                /* add emoticon patcher */
                patcher.put("detail_no",
                        RequestBody.create(MediaType.parse("text/plain"),
                                JsonUtils.getString(attachment.payload, "detail_no", "")));
                patcher.put("emoticon_no",
                        RequestBody.create(MediaType.parse("text/plain"),
                                JsonUtils.getString(attachment.payload, "emoticon_no", "")));
            }
        } else {
            filePart = null;
            thumbPart = null;
        }

        // The progress dialog is shown only once validation has passed.
        showProgressDialog();

        /* patch text data */
        patcher.put("mb_no", RequestBody.create(MediaType.parse("text/plain"), JsonUtils.getString(userJson, "mb_no", "")));
        // Every send carries the user's mb_no, or an empty string when absent, a fixed tran_type
        // of A, the pending index and the raw input text.
        patcher.put("tran_type", RequestBody.create(MediaType.parse("text/plain"), "A"));
        patcher.put("index", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(index)));
        patcher.put("contents", RequestBody.create(MediaType.parse("text/plain"), message));

        ApiClient2.createService(MessageService.class)
                .sendMessage(patcher, filePart, thumbPart)
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject jsonObject) {
                        attachment = null;
                        if (lastMsgNo >= 0) {
                            ApiClient2.createService(MessageService.class)
                                    .readMessage(LocaleReceiver.currentLanguage(), JsonUtils.getInt(getRoom(), "room_no", -1), lastMsgNo)
                                    .enqueue(new ApiCallback(ActLormeRel.this) {
                                        @Override
                                        public void onSuccessBody(JsonObject jsonObject) {
                                            reloadChat(ActLormeRel.this);
                                        }

                                        @Override
                                        public void onFailureBody(JsonObject jsonResponse) {

                                        }
                                    });
                        }

                        /* replace the pending item with the sent message */
                        int sentIndex = JsonUtils.getInt(jsonObject, "index", -1);
                        // Finds the first item whose viewType equals the index returned by the
                        // server and replaces its msg with the server's msgs object. It keeps the
                        // locally typed message text and sets viewType to -1 to mark the item as
                        // confirmed. With no match, the list is left unchanged.
                        for (int i = 0; i < adapter.items.size(); i++) {
                            ChatItem item = adapter.items.get(i);
                            if (item.viewType != sentIndex) {
                                continue;
                            }
                            String sentMessage = JsonUtils.getString(item.msg, "message", "");
                            JsonObject sent = JsonUtils.getJsonObject(jsonObject, "msgs");
                            item.msg = sent;
                            sent.addProperty("message", sentMessage);
                            item.viewType = -1;
                            adapter.notifyItemChanged(i);
                            break;
                        }

                        // Clearing the text also fires the text watcher; the explicit
                        // updateSendButton still covers the cleared attachment.
                        act_main_chat_et.setText("");
                        attachment = null;

                        updateSendButton();
                    }

                    @Override
                    public void onFailureBody(JsonObject jsonResponse) {
                        adapter.removeFirstItem();
                        updateSendButton();
                        showMessageDialog(JsonUtils.getString(jsonResponse, "msg", ""), "chat_popup");
                    }

                    @Override
                    public boolean isNetworkError(Throwable error) {
                        adapter.removeFirstItem();
                        act_main_chat_rv.loadPreviousMessages();
                        updateSendButton();
                        return true;
                    }
                });

        /* show the message at once, marked with its pending index */
        JsonObject pending = new JsonObject();
        // The pending item is built from the current user's id and the input text, which is
        // cleared only on success, with dates formatted from the device clock.
        pending.addProperty("mb_no", SessionPrefs.getUserSeq(CApp.instance));
        pending.addProperty("message", act_main_chat_et.getText().toString());
        pending.addProperty("regdate", AppHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        pending.addProperty("regdate_string", AppHelper.formatCurrentDate("yyyy.MM.dd"));
        // The attachment fields depend on the type: emoticons get type and url from their payload,
        // videos get the video URI and a thumbnail path, images get the URI as attachment_url, and
        // every non-emoticon also gets width and height as strings.
        if (attachment != null) {
            if (attachment.type.equalsIgnoreCase("emoticon")) {
                pending.addProperty("type", JsonUtils.getString(attachment.payload, "type", ""));
                pending.addProperty("attachment_url", JsonUtils.getString(attachment.payload, "url", ""));
            } else {
                if (attachment.type.equalsIgnoreCase("video")) {
                    pending.addProperty("attachment_type", attachment.type);
                    pending.addProperty("attachment_video", attachment.uri.toString());
                    pending.addProperty("attachment_thumb", attachment.filePath);
                } else if (attachment.type.equalsIgnoreCase("image")) {
                    pending.addProperty("attachment_url", attachment.uri.toString());
                }
                pending.addProperty("attachment_width", String.valueOf(attachment.width));
                pending.addProperty("attachment_height", String.valueOf(attachment.height));
            }
        } else {
            // Without an attachment, every attachment field is present as an empty string rather
            // than left out.
            pending.addProperty("attachment_type", "");
            pending.addProperty("attachment_video", "");
            pending.addProperty("attachment_thumb", "");
            pending.addProperty("attachment_url", "");
            pending.addProperty("attachment_width", "");
            pending.addProperty("attachment_height", "");
        }
        pending.addProperty("tran", "");
        ChatItem pendingItem = new ChatItem(pending, userJson);
        // A viewType of 0 or more marks the item as pending until the success handler sets it to
        // -1.
        pendingItem.viewType = index;
        adapter.items.add(0, pendingItem);
        adapter.notifyItemInserted(0);
        act_main_chat_rv.smoothScrollToPosition(0);
    }

    public final void sendWithVideoEncode() {
        // A staged video not yet flagged noResize is re-encoded into the video cache path before
        // sending. Every other case, including no attachment at all, calls sendMessage at once.
        if (attachment != null) {
            if (attachment.type.equalsIgnoreCase("video") && !attachment.noResize) {
                int width = 720;
                int height = 1280;

                // The task is given the source path, the cache output path, a width of 720, a
                // height of 1280 and the value 3000000. Its a callback shows the progress dialog,
                // b ignores progress and c hides the dialog and handles the outcome.
                AppHelper.startApiTask(attachment.uri.getPath(), AppHelper.getVideoCachePath(CApp.instance), width, height, 3000000, new ApiTaskListener() {
                    @Override
                    public void c(boolean success) {
                        hideProgressDialog();
                        if (success) {
                            // The attachment now points at the encoded output, and noResize is
                            // set, so this method sends directly instead of encoding the result
                            // again.
                            attachment.uri = Uri.fromFile(new File(AppHelper.getVideoCachePath(CApp.instance)));
                            attachment.noResize = true;
                            sendMessage();
                        } else {
                            Toast.makeText(ActLormeRel.this, "Video Encode failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void b(float progress) {
                    }

                    @Override
                    public void a() {
                        showProgressDialog();
                    }
                });
                return;
            }
        }
        sendMessage();
    }

    /**
     * Stages the media and refreshes the button and preview, then fills the preview. Passing null
     * only updates the button and hides the preview.
     */
    public final void setAttachment(MediaItem attachment) {
        this.attachment = attachment;
        updateSendButton();

        if (this.attachment != null) {
            // Clears the old image so a previous attachment is not shown while the new one loads.
            act_main_chat_attach_item.setImageDrawable(null);

            // Emoticons are drawn by EmoticonKeyboard on a transparent card, fitted rather than
            // cropped, and without a play button.
            if (this.attachment.type.equalsIgnoreCase("emoticon")) {
                act_main_chat_attach_item_play_btn.setVisibility(View.GONE);
                act_main_chat_attach_item.setScaleType(ImageView.ScaleType.FIT_CENTER);
                EmoticonKeyboard.showEmoticon(this, act_main_chat_attach_item, this.attachment);
                act_main_chat_attach_item_cardview.setCardBackgroundColor(Color.TRANSPARENT);
            } else {
                act_main_chat_attach_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
                act_main_chat_attach_item_cardview.setCardBackgroundColor(Color.WHITE);

                RequestBuilder builder = getRequestManager().load(this.attachment.uri);
                // When the item's ok flag is set, Glide skips both the memory and the disk cache,
                // so the preview is read from the URI again instead of reusing a cached image for
                // it.
                if (this.attachment.ok) {
                    ((RequestBuilder) builder.skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE);
                }
                builder.into(act_main_chat_attach_item);

                // Only videos get a visible play button with a listener; other media have the
                // listener removed, so a stale click cannot reach onClick.
                if (this.attachment.type.equalsIgnoreCase("video")) {
                    act_main_chat_attach_item_play_btn.setVisibility(View.VISIBLE);
                    act_main_chat_attach_item_play_btn.setOnClickListener(this);
                } else {
                    act_main_chat_attach_item_play_btn.setVisibility(View.GONE);
                    act_main_chat_attach_item_play_btn.setOnClickListener(null);
                }
            }
        }
    }

    public final void updateSendButton() {
        // The button is enabled when an attachment is staged or the text is non-empty;
        // whitespace-only text still counts as non-empty.
        boolean enabled = attachment != null || !TextUtils.isEmpty(act_main_chat_et.getText().toString());
        act_main_chat_send_btn.setEnabled(enabled);

        // The button is animated only when its visibility disagrees with its enabled state. Typing
        // a second character, for example, leaves a visible enabled button alone instead of
        // restarting the slide.
        if (act_main_chat_send_btn.isEnabled() && act_main_chat_send_btn.getVisibility() != View.VISIBLE) {
            animateSendButton(true);
        } else if (!act_main_chat_send_btn.isEnabled() && act_main_chat_send_btn.getVisibility() == View.VISIBLE) {
            animateSendButton(false);
        }

        // The preview container follows the attachment field, and its visibility is changed only
        // when it differs.
        if (attachment != null) {
            if (act_main_chat_attach_rv_layout.getVisibility() != View.VISIBLE) {
                act_main_chat_attach_rv_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (act_main_chat_attach_rv_layout.getVisibility() == View.VISIBLE) {
                act_main_chat_attach_rv_layout.setVisibility(View.GONE);
            }
        }
    }

    public final JsonObject getRoom() {
        // The room is parsed on first use, and callers see the cached object until room is reset
        // to null.
        if (room == null) {
            room = JsonUtils.parseObject(roomJson);
        }
        return room;
    }

    public final void loadMessages() {
        // Requests the newest 20 messages in descending order for the room; this call reads
        // room_no straight from the room object, with no -1 fallback.
        ApiClient2.createService(MessageService.class)
                .getMessages(LocaleReceiver.currentLanguage(), getRoom().get("room_no").getAsInt(), 20, null, "desc", null)
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject jsonObject) {
                        // A response without a non-null msgs member leaves the current list
                        // untouched.
                        if (!JsonUtils.hasNonNullMember(jsonObject, "msgs")) {
                            return;
                        }
                        JsonArray msgs = JsonUtils.getJsonArray(jsonObject, "msgs");
                        List<ChatItem> items = new ArrayList<>();
                        for (JsonElement msg : msgs) {
                            items.add(new ChatItem(msg.getAsJsonObject(), userJson));
                        }
                        // A successful load replaces the whole list, which also drops any pending
                        // items still in it.
                        adapter.items.clear();
                        adapter.items.addAll(items);
                        adapter.notifyDataSetChanged();
                        act_main_chat_rv.smoothScrollToPosition(0);

                        // The newest message, at position 0, is marked read only when at least one
                        // message came back.
                        if (items.size() > 0) {
                            markRead(ActLormeRel.this, JsonUtils.getInt(getRoom(), "room_no", -1), items.get(0).getMsgNo());
                        }
                    }

                    @Override
                    public void onFailureBody(JsonObject jsonResponse) {

                    }
                });
    }

    public final void loadRoomSkin() {
        // Queries the room's details for its background image; an empty rooms array changes
        // nothing.
        ApiClient2.createService(MessageService.class)
                .getMessageRoom(LocaleReceiver.currentLanguage(), JsonUtils.getInt(getRoom(), "room_no", -1), null, null, null, null)
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject jsonObject) {
                        JsonArray rooms = JsonUtils.getJsonArray(jsonObject, "rooms");
                        if (rooms.size() > 0) {
                            // The first room's img_bg_android URL is loaded with bg_sc as both
                            // placeholder and error image and a 300 ms crossfade.
                            String skinUrl = JsonUtils.getString(rooms.get(0).getAsJsonObject(), "img_bg_android", "");
                            RequestBuilder builder = (RequestBuilder) ((RequestBuilder) ActLormeRel.this.getRequestManager()
                                    .load(skinUrl)
                                    .placeholder(R.drawable.bg_sc))
                                    .error(R.drawable.bg_sc);
                            DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(300);
                            builder.transition(transition);
                            builder.into(act_main_chat_skin);
                        }
                    }

                    @Override
                    public void onFailureBody(JsonObject jsonResponse) {
                        // On failure, the skin view gets the same placeholder, error image and
                        // crossfade, using a builder with no real source.
                        RequestBuilder emptyBuilder = ActLormeRel.this.getRequestManager().asDrawable();
                        emptyBuilder.load("");
                        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) emptyBuilder
                                .placeholder(R.drawable.bg_sc))
                                .error(R.drawable.bg_sc);
                        DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(300);
                        builder.transition(transition);
                        builder.into(act_main_chat_skin);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* UPDATE AREA for UI */
    public final void animateSendButton(boolean enabling) {
        // The send button slides by its own width. When enabling, it starts one width to the right
        // and slides to 0 while the emoticon button moves one width left; for a 48 px button, that
        // is +48 to 0 and 0 to -48.
        if (enabling) {
            act_main_chat_send_btn.setVisibility(View.VISIBLE);

            act_main_chat_send_btn.setTranslationX(act_main_chat_send_btn.getWidth());
            // Clearing the listener stops an end listener left from an earlier hide from making
            // the button invisible after this slide-in.
            act_main_chat_send_btn.animate()
                    .translationX(0f)
                    .setDuration(400L)
                    .setListener(null)
                    .start();

            act_main_chat_emoticon_btn.animate()
                    .translationX(-act_main_chat_send_btn.getWidth())
                    .setDuration(400L)
                    .start();
        } else {
            // When disabling, the button slides right by its width and the emoticon button returns
            // to its resting position.
            act_main_chat_send_btn.setTranslationX(0f);
            act_main_chat_send_btn.animate()
                    .translationX(act_main_chat_send_btn.getWidth())
                    .setDuration(400L)
                    .setListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // INVISIBLE rather than GONE keeps the button laid out, so getWidth
                            // still gives a real offset for the next slide-in.
                            act_main_chat_send_btn.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
            act_main_chat_emoticon_btn.animate()
                    .translationX(0f)
                    .setDuration(400L)
                    .start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is hidden only on the initial press, not on every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtils.hideKeyboard(this);
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls and
        // handles clicks.
        return false;
    }



    /**
     * Refreshes the user info through ChatHeartUpdater and does not reload the message list; both
     * the purchase return and the post-send read use it.
     */
    public static void reloadChat(ActLormeRel activity) {
        UserSession.refreshUserInfo(activity, new ChatHeartUpdater(activity));
    }

    /**
     * Opens the bottom media picker for this activity with the given value as its media type, and
     * hands picked items to ChatAttachListener.
     */
    public static void showLoadingDialog(ActLormeRel activity, int count) {
        TedBottomSheetDialogFragment.Builder builder = TedBottomPicker.with(activity);
        builder.setOnImageSelectedListener(new ChatAttachListener(activity));
        builder.setMediaType(count);
        builder.create().show(activity.getSupportFragmentManager());
    }

    /**
     * Sends a read marker up to lastMsg for the room and ignores both success and failure, so
     * callers never wait on it.
     */
    public static void markRead(LocaleReceiverActivity activity, Integer roomNo, Integer lastMsg) {
        ApiClient2.createService(MessageService.class)
                .readMessage(LocaleReceiver.currentLanguage(), roomNo, lastMsg)
                .enqueue(new ApiCallback(activity) {
                    @Override
                    public void onSuccessBody(JsonObject jsonObject) {

                    }

                    @Override
                    public void onFailureBody(JsonObject jsonResponse) {

                    }
                });
    }
}
