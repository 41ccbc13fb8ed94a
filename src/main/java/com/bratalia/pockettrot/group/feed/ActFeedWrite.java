/*
 * Provides one text-entry screen reused for five jobs, chosen by the EXTRA_WRITE_TYPE intent
 * extra: writing or editing a feed post (0), sending a support inquiry (1), sending a message (2),
 * sending a birthday message (3), and handing plain text back to the caller (4). onCreate reads
 * the extras and sets the type buttons, the length limit and which controls are visible for each
 * type. A TextWatcher and addAttachment both call updateConfirmState, which keeps the confirm
 * button's selected state in step with the text and the attachment list. Tapping confirm may first
 * re-encode a video, then runs submit, which builds multipart parameters from the text, the first
 * attachment and the type, and enqueues the matching Retrofit call. writeType, editFeed, artistNo
 * and isSuperFan are set in onCreate and read later by submit.
 */
package com.bratalia.pockettrot.group.feed;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppHelper;
import app.ui.BaseActivity;
import app.ui.SpacingItemDecoration;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.session.SessionPrefs;
import app.util2.AppUtils;
import com.app.common.lib.util.CryptoConstants;
import app.util2.JsonUtils;
import app.api.ApiTaskListener;
import app.locale.LocaleReceiver;
import app.db.DbProvider;
import app.db.Purchase2;
import app.emoticon.EmoticonKeyboard;
import app.feed.FeedWriteConfirmCallback;
import app.feed.FeedWriteEmoticonListener;
import app.feed.FeedWriteLoadCallback;
import app.feed.FeedWritePermissionListener;
import app.feed.FeedWriteAttachListener;
import app.feed.FeedWriteReportCallback;
import app.feed.FeedWriteSaveCallback;
import app.network.ApiClient2;
import app.network.ApiService;
import com.app.main.activity.LocaleReceiverActivity;
import app.media.ActionBarHolder;
import app.media.MediaItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.normal.TedPermission;
import com.albenex.just.enhancedview.view.EnhancedEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.albenex.just.enhancedview.view.SegmentedView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.AttachListAdapter;
import com.bratalia.pockettrot.group.EmoticonView;
import com.yalantis.ucrop.UCrop;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import retrofit2.Call;

public class ActFeedWrite extends LocaleReceiverActivity implements View.OnClickListener {

    /**
     * Type used when the intent carries no EXTRA_WRITE_TYPE; 0 selects the feed-post branch in
     * both onCreate and submit.
     */
    public static final int defaultWriteType = 0;

    /**
     * Chooses the branch taken in onCreate, submit and the upload part name: 0 feed post, 1
     * inquiry, 2 message, 3 birthday message, 4 text returned to the caller.
     */
    public int writeType = defaultWriteType;

    /**
     * Artist the post belongs to. It comes from editFeed's artist_no when editing, otherwise from
     * EXTRA_SEQ, and submit sends it as artist_no for type 0.
     */
    public int artistNo;
    /**
     * Feed being edited, parsed from EXTRA_JSON. When it is non-null, submit calls updateFeed with
     * feed_no instead of addFeed.
     */
    public JsonObject editFeed;
    public JsonObject feedData;
    /**
     * Read only in type 0, where true makes submit add type=super to the request.
     */
    public boolean isSuperFan = false;

    /**
     * Holds the category options in types 1 to 3. submit turns its selected index into the inquiry
     * category or tran_type, so the order in which options are added matters.
     */
    @BindView(R.id.act_feed_write_type_btns) public SegmentedView act_feed_write_type_btns;
    @BindView(R.id.act_feed_write_layout) public ConstraintLayout act_feed_write_layout;
    @BindView(R.id.act_feed_write_attach_rv) public RVBase act_feed_write_attach_rv;
    @BindView(R.id.act_feed_write_et) public EnhancedEditText act_feed_write_et;
    @BindView(R.id.act_feed_write_insert_nick) public ImageView act_feed_write_insert_nick;
    @BindView(R.id.act_feed_write_emoticon_btn) public ImageView act_feed_write_emoticon_btn;
    @BindView(R.id.act_feed_write_emoticon) public EmoticonView act_feed_write_emoticon;
    @BindView(R.id.act_feed_write_camera) public ImageView act_feed_write_camera;
    @BindView(R.id.act_feed_write_confirm) public EnhancedTextView act_feed_write_confirm;
    @BindView(R.id.act_feed_write_txt_cnt) public EnhancedTextView act_feed_write_txt_cnt;

    /**
     * Created only in type 2 and null in every other type; onBackPressed checks for null before
     * using it.
     */
    public EmoticonKeyboard emoticonHelper;
    public ActionBarHolder titleBar;
    /**
     * submit and onClick only ever read its first item, and every add goes through
     * setSingleItem(-1, ...).
     */
    public AttachListAdapter attachAdapter;

    /**
     * Current character limit, shown in the counter as "length/max". setMaxLength changes it
     * together with the input filter, so the two always match.
     */
    public int maxLength = 400;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feed_write);
        // Binding has to run before any bound view is touched; every branch below uses those
        // fields.
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBarHolder actionBar = new ActionBarHolder(this);
        actionBar.setTitleRes(R.string.feed_write_title);
        titleBar = actionBar;
        common.util.EditTextUtils.setUp(this, act_feed_write_et);

        // The listener overrides nothing, so this screen does not react to adapter events.
        attachAdapter = new AttachListAdapter(this, act_feed_write_attach_rv, new AttachListAdapter.Listener() {
        });

        // With no intent, writeType keeps its default and no branch-specific setup runs.
        if(getIntent() != null) {
            writeType = getIntent().getIntExtra("EXTRA_WRITE_TYPE", defaultWriteType);
            if(writeType == 0) {

                isSuperFan = getIntent().getBooleanExtra("EXTRA_IS_SUPER_FAN", false);

                // Feed posts allow 1000 characters; every other type sets 400.
                setMaxLength(1000);
                String json = getIntent().getStringExtra("EXTRA_JSON");
                if(!TextUtils.isEmpty(json)) {
                    editFeed = JsonUtils.parseObject(json);
                    // Falls back to -1 when the edited feed has no artist_no.
                    artistNo = JsonUtils.getInt(editFeed, "artist_no", -1);
                } else {
                    artistNo = getIntent().getIntExtra("EXTRA_SEQ", -1);
                    // finish() does not end onCreate, so the rest of the setup still runs before
                    // the activity closes.
                    if(artistNo < 0) finish();
                }

                act_feed_write_type_btns.setVisibility(View.GONE);
                act_feed_write_insert_nick.setVisibility(View.GONE);

                if(editFeed != null) {
                    // Restores the feed's existing attachment with ok=false, so submit sends no
                    // file part for it unless the user picks a new one.
                    addAttachment(editFeed);

                    act_feed_write_et.setText(JsonUtils.getString(editFeed, "contents", ""));
                    act_feed_write_confirm.setText(R.string.edit_btn);
                }
            } else if(writeType == 1) {
                setMaxLength(400);
                // Index 0, 1 and 2 here line up with the three category labels chosen in submit,
                // and setSelected(0) makes the first label the default.
                act_feed_write_type_btns.a(getString(R.string.report_normal));
                act_feed_write_type_btns.a(getString(R.string.feed_report));
                act_feed_write_type_btns.a(getString(R.string.report_purchase));
                act_feed_write_type_btns.setSelected(0);

                titleBar.setTitleRes(R.string.profile_1_1_contact);
                act_feed_write_type_btns.setVisibility(View.VISIBLE);

                act_feed_write_et.setHint(R.string.contact_select_type_hint);

                act_feed_write_insert_nick.setVisibility(View.GONE);
            } else if(writeType == 2) {
                setMaxLength(400);
                // Index 0, 1 and 2 map to tran_type N, A and Y in submit, so setSelected(1) makes
                // A the default.
                act_feed_write_type_btns.a(getResources().getString(R.string.tran_no));
                act_feed_write_type_btns.a(getResources().getString(R.string.tran_ai));
                act_feed_write_type_btns.a(getResources().getString(R.string.tran_review));

                act_feed_write_type_btns.setSelected(1);
                act_feed_write_type_btns.setVisibility(View.GONE);
                titleBar.setTitleRes(R.string.mail_send);
                act_feed_write_type_btns.setVisibility(View.VISIBLE);
                act_feed_write_insert_nick.setVisibility(View.VISIBLE);
                act_feed_write_insert_nick.setOnClickListener(this);

                act_feed_write_emoticon_btn.setVisibility(View.VISIBLE);
                act_feed_write_emoticon_btn.setOnClickListener(this);

                // Connects the emoticon panel to the layout and the text field. Its listener is
                // built around this activity.
                emoticonHelper = new EmoticonKeyboard(this, act_feed_write_layout, act_feed_write_emoticon, act_feed_write_et);
                emoticonHelper.listener = new FeedWriteEmoticonListener(this);

                // The panel gets the same helper, so both share one panel state, which onClick
                // toggles and onBackPressed hides.
                act_feed_write_emoticon.setHelper(emoticonHelper);
            } else if(writeType == 3) {
                setMaxLength(400);
                act_feed_write_type_btns.a(getResources().getString(R.string.tran_no));
                act_feed_write_type_btns.a(getResources().getString(R.string.tran_ai));
                act_feed_write_type_btns.a(getResources().getString(R.string.tran_review));

                act_feed_write_type_btns.setSelected(1);

                titleBar.setTitleRes(R.string.mail_birth);
                act_feed_write_confirm.setText(R.string.contact_birth_confirm);

                act_feed_write_insert_nick.setVisibility(View.VISIBLE);
                act_feed_write_insert_nick.setOnClickListener(this);

                ApiService.MessageService messageService = ApiClient2.createService(ApiService.MessageService.class);
                // Loads birthday data for the current app language. The callback receives this
                // activity, so it can act on its views once the response arrives.
                messageService.getBirth(LocaleReceiver.currentLanguage()).enqueue(new FeedWriteLoadCallback(this, this));

            } else if(writeType == 4) {
                setMaxLength(400);

                // The caller can supply its own title and hint. A missing or empty extra keeps the
                // layout defaults.
                String title = getIntent().getStringExtra("EXTRA_TITLE");
                if(!TextUtils.isEmpty(title)) titleBar.setTitle(title);

                String hint = getIntent().getStringExtra("EXTRA_HINT_MESSAGE");
                if(!TextUtils.isEmpty(hint)) act_feed_write_et.setHint(hint);

                act_feed_write_type_btns.setVisibility(View.GONE);
                // INVISIBLE hides the camera button but keeps its space in the layout, so this
                // type cannot add attachments.
                act_feed_write_camera.setVisibility(View.INVISIBLE);
                act_feed_write_insert_nick.setVisibility(View.GONE);
            }
        }

        // Registered after the type branches, so text set during setup does not pass through this
        // watcher.
        act_feed_write_et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 12 characters with a 400 limit shows "12/400".
                act_feed_write_txt_cnt.setText(s.length() + "/" + maxLength);

                // Re-evaluated on every change, so clearing the text deselects confirm unless an
                // attachment remains.
                updateConfirmState();
            }

            @Override public void afterTextChanged(Editable s) { }
        });

        titleBar.backButton.setOnClickListener(this);
        act_feed_write_camera.setOnClickListener(this);
        act_feed_write_confirm.setOnClickListener(this);

        // Attachments scroll horizontally with 4dp spacing; fixed size works because item changes
        // do not resize the list itself.
        act_feed_write_attach_rv.setLayoutManager(new RVLinearManager(this, RecyclerView.HORIZONTAL, false));
        act_feed_write_attach_rv.setHasFixedSize(true);
        act_feed_write_attach_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(4.0F), 0));
        act_feed_write_attach_rv.setAdapter(attachAdapter);
    }

    /**
     * Opens the media bottom picker for the given media type. The chosen media goes to
     * FeedWriteAttachListener, which is built around the activity.
     */
    public static void showDialog(ActFeedWrite activity, int pickerType) {
        TedBottomSheetDialogFragment.Builder builder = TedBottomPicker.with(activity);
        builder.setOnImageSelectedListener(new FeedWriteAttachListener(activity));
        builder.setMediaType(pickerType);
        builder.create().show(activity.getSupportFragmentManager());
    }

    /**
     * Turns a server feed object into a MediaItem. ok=false stops submit from uploading it again,
     * and noResize=true stops onClick from re-encoding it. A null argument returns without
     * touching the confirm state.
     */
    public final void addAttachment(JsonObject attach) {
        if(attach == null) return;

        MediaItem item = null;
        // attach_type is compared without regard to case; a missing key yields "" and matches no
        // branch.
        if("image".equalsIgnoreCase(JsonUtils.getString(attach, "attach_type", ""))) {

            item = new MediaItem();
            item.ok = false;
            item.uri = Uri.parse(JsonUtils.getString(attach, "attach", ""));
            item.width = JsonUtils.getInt(attach, "attach_width", 0);
            item.height = JsonUtils.getInt(attach, "attach_height", 0);
            item.noResize = true;
            item.type = "image";
        } else if("video".equalsIgnoreCase(JsonUtils.getString(attach, "attach_type", ""))) {

            item = new MediaItem();
            item.ok = false;
            item.uri = Uri.parse(JsonUtils.getString(attach, "attach_video", ""));
            // For videos, filePath holds the thumbnail value from attach_thumb, while uri holds
            // attach_video.
            item.filePath = JsonUtils.getString(attach, "attach_thumb", "");
            item.width = JsonUtils.getInt(attach, "attach_width", 0);
            item.height = JsonUtils.getInt(attach, "attach_height", 0);
            item.type = "video";
            item.noResize = true;
        } else {
            // Emoticon attachments are built but not restored
            if("emoticon".equalsIgnoreCase(JsonUtils.getString(attach, "attach_type", ""))) {

                item = new MediaItem();
                item.ok = false;
                item.uri = Uri.parse(JsonUtils.getString(attach, "attach", ""));
                item.width = JsonUtils.getInt(attach, "attach_width", 0);
                item.height = JsonUtils.getInt(attach, "attach_width", 0);
                item.type = "emoticon";
                item.noResize = true;
            }
            item = null;
        }

        // Only image and video attachments reach the adapter.
        if(item != null) {
            attachAdapter.setSingleItem(-1, item);
        }

        // Runs even when nothing was added, so the attachment list's visibility and the confirm
        // state always reflect the adapter.
        updateConfirmState();
    }

    /**
     * Asks before leaving the screen. setCancelable(false) means only the dialog's own buttons
     * close it. The fail callback sets RESULT_CANCELED and finishes, while reset does nothing.
     */
    public final void showCancelDialog() {
        ImageMessageDialog d = new ImageMessageDialog();
        d.setMessage(getString(R.string.feed_cancel_msg));
        d.setCancelText(getString(R.string.cancel));
        d.setConfirmText(getString(R.string.feed_cancel_btn));
        d.setCancelable(false);
        d.listener = new StubCallbacks() {
            @Override public void reset() { }

            @Override public void fail() {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        d.show(getSupportFragmentManager(), "finish_popup");
    }

    /**
     * Sends the current text and first attachment in the form that writeType requires, or returns
     * the text directly in type 4.
     */
    public final void submit() {
        String message = act_feed_write_et.getText().toString();
        // Only type 2 may be sent with empty text.
        if(writeType != 2) {
            if(TextUtils.isEmpty(message)) {
                AppHelper.showToastResource(CApp.instance, R.string.contact_empty);
                return;
            }
        }

        // Type 4 makes no network call and returns the text to the caller under the "message"
        // extra.
        if(writeType == 4) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("message", message);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            // Disabling confirm blocks a second send while the request is pending; the
            // invalid-MIME path below turns it back on.
            act_feed_write_confirm.setEnabled(false);
            HashMap<String, RequestBody> paramsMap = new HashMap<>();
            MultipartBody.Part filePart = null;
            MultipartBody.Part thumbPart = null;

            showProgressDialog();
            // Only the first attachment is sent, whatever the adapter holds.
            if(attachAdapter.getItemCount() > 0) {
                final MediaItem item = attachAdapter.getFirstItem();
                // An emoticon sends its detail_no and emoticon_no from the item's payload instead
                // of a file.
                if(item.type.equalsIgnoreCase("emoticon")) {

                    String detailNo = JsonUtils.getString(item.payload, "detail_no", "");
                    paramsMap.put("detail_no", RequestBody.create(MediaType.parse("text/plain"), detailNo));

                    String emoticon = JsonUtils.getString(item.payload, "emoticon_no", "");
                    paramsMap.put("emoticon_no", RequestBody.create(MediaType.parse("text/plain"), emoticon));
                } else {
                    // Items restored by addAttachment have ok=false, so they add no file,
                    // thumbnail or size parts.
                    if (item.ok) {
                        String mimeType = AppUtils.getMimeType(CApp.instance, item.uri.toString());

                        mimeType = BaseActivity.filterMimeType(mimeType);
                        // filterMimeType returns null for a type it rejects, which stops the send
                        // with an error message.
                        if (mimeType == null) {
                            act_feed_write_confirm.setEnabled(true);
                            showMessageResource(R.string.error_invalid_image, "invalid_image");

                            return;
                        }

                        // The file part is named img for types 0, 2 and 3 and attach for type 1;
                        // type 4 never gets here.
                        if(writeType == 0 || writeType == 2 || writeType == 3) {
                            filePart = item.toUploadPart("img", getContentResolver());
                        } else if(writeType == 1) {
                            filePart = item.toUploadPart("attach", getContentResolver());
                        }
                        // The thumbnail and the width/height parameters go with the file part.
                        thumbPart = item.toImagePart("thumb");

                        item.addSizeParts(paramsMap);
                    }
                }
            }

            // The current language is added to every request type.
            paramsMap.put("lang", RequestBody.create(MediaType.parse("text/plain"), LocaleReceiver.currentLanguage()));

            Call<String> call = null;
            if(writeType == 0) {
                if(isSuperFan) {
                    paramsMap.put("type", RequestBody.create(MediaType.parse("text/plain"), "super"));
                }
                paramsMap.put("contents", RequestBody.create(MediaType.parse("text/plain"), act_feed_write_et.getText().toString()));
                paramsMap.put("artist_no", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(artistNo)));

                if(editFeed == null) {
                    call = ApiClient2.createService(ApiService.FeedService.class)
                            .addFeed(paramsMap, filePart, thumbPart);
                } else {
                    // feed_no comes from the edited feed's "no" field, with "" if it is absent.
                    paramsMap.put("feed_no", RequestBody.create(MediaType.parse("text/plain"), JsonUtils.getString(editFeed, "no", "")));
                    call = ApiClient2.createService(ApiService.FeedService.class)
                            .updateFeed(paramsMap, filePart, thumbPart);
                }

                // Sent asynchronously; FeedWriteConfirmCallback receives this activity so it can
                // react to the response.
                call.enqueue(new FeedWriteConfirmCallback(this, this));
            } else if(writeType == 1) {

                // Inquiries carry the platform, app version and device model with the user's text.
                paramsMap.put("os", RequestBody.create(MediaType.parse("text/plain"), "android"));
                paramsMap.put("version", RequestBody.create(MediaType.parse("text/plain"), CApp.appVersion));
                paramsMap.put("device", RequestBody.create(MediaType.parse("text/plain"), Build.MODEL));

                String reportType;
                // Index 0 and 1 pick the first two labels; any other index, including 2, picks the
                // purchase label. This matches the button order set in onCreate.
                if(act_feed_write_type_btns.getSelectedIndex() == 0) {
                    reportType = "일반";
                } else if(act_feed_write_type_btns.getSelectedIndex() == 1) {
                    reportType = "신고";
                } else {
                    reportType = "결제";
                }

                StringBuilder logBuilder = null;
                // Only the purchase category attaches local purchase records to the inquiry.
                if("결제".equalsIgnoreCase(reportType)) {
                    String orderId = null;

                    // SELECT DB
                    DbProvider dbProvider = DbProvider.getInstance();
                    ArrayList<Purchase2> list = new ArrayList<>();

                    // Rows are read newest first, ordered by _id descending.
                    Cursor c = dbProvider.query("SELECT * FROM p_table ORDER BY _id DESC");
                    if(c != null && c.getCount() >= 1) {
                        while(c.moveToNext()) {
                            Purchase2 cs = new Purchase2(c);
                            list.add(cs);
                        }
                    }
                    // The cursor is closed before the loop below, so deleting rows there does not
                    // disturb reading; the loop walks the in-memory list.
                    if(c != null) c.close();

                    StringBuilder sb = new StringBuilder();
                    // With no stored records, sb stays empty, which skips encryption and leaves
                    // out the LOG section.
                    if(list.size() > 0) {

                        JsonArray array = new JsonArray();
                        for (Purchase2 cs : list) {
                            // Step 1 records without an error log are removed instead of reported
                            if(cs.step == 1 && TextUtils.isEmpty(cs.error)) {
                                DbProvider.getInstance().deleteById(cs.id);
                                continue;
                            }

                            // Every kept record becomes one JSON object; purchase_time is
                            // formatted as yyyy.MM.dd HH:mm:ss.
                            JsonObject item = new JsonObject();
                            item.addProperty("id", cs.id);
                            item.addProperty("userId", cs.userId);
                            item.addProperty("type", cs.type);
                            item.addProperty("productName", cs.productName);
                            item.addProperty("price", cs.productPrice);
                            item.addProperty("productId", cs.productId);
                            item.addProperty("purchase_time", AppHelper.formatDate(cs.purchaseTime, "yyyy.MM.dd HH:mm:ss"));
                            item.addProperty("orderId", cs.orderId);
                            item.addProperty("purchaseToken", cs.pt);
                            item.addProperty("companyNo", cs.companyNo);
                            item.addProperty("groupNo", cs.groupNo);
                            item.addProperty("artistNo", cs.artistNo);
                            item.addProperty("artistName", cs.artistName);
                            item.addProperty("artistImg", cs.artistImg);
                            item.addProperty("step", cs.step);
                            // The log field is added only when the record has an error text.
                            if(!TextUtils.isEmpty(cs.error)) {
                                item.addProperty("log", cs.error);
                            }
                            item.addProperty("isSended", cs.sended);

                            array.add(item);
                        }

                        // If every record was deleted above, this appends "[]", which is not empty
                        // and is still encrypted and sent.
                        sb.append(array.toString());
                    }

                    String userNo = SessionPrefs.getUserString(CApp.instance, "mb_id", "");
                    String log = sb.toString();
                    String hashKey = null;
                    // Encryption runs only when both the user id and the log text are non-empty.
                    if (!TextUtils.isEmpty(userNo) && !TextUtils.isEmpty(log)) {
                        // AES key: first 32 hex chars of HMAC-SHA256 of the user id keyed with itself
                        try {
                            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");

                            SecretKeySpec hashKeySpec = new SecretKeySpec(userNo.getBytes(), "HmacSHA256");
                            sha256_HMAC.init(hashKeySpec);

                            // HMAC-SHA256 gives 32 bytes, which become 64 hex characters below.
                            byte[] result = sha256_HMAC.doFinal(userNo.getBytes());

                            StringBuffer hash = new StringBuffer();
                            // Each byte becomes two lowercase hex digits, padding with a zero when
                            // needed; for example, 0x0A becomes "0a".
                            for (int i = 0; i < result.length; i++) {
                                String hex = Integer.toHexString(0xFF & result[i]);
                                if (hex.length() == 1) {
                                    hash.append("0");
                                }
                                hash.append(hex);
                            }

                            String hexaEncodeToUserNo = hash.toString();
                            if (!TextUtils.isEmpty(hexaEncodeToUserNo)) {
                                // 64 is greater than 32, so the first 32 hex characters are kept;
                                // as UTF-8 they give a 32-byte AES key.
                                hashKey = hexaEncodeToUserNo.length() > 32 ? hexaEncodeToUserNo.substring(0, 32) : null;
                            }
                        } catch (Exception e) {
                            hashKey = null;
                        }

                        if (!TextUtils.isEmpty(hashKey)) {
                            try {
                                byte[] textBytes = log.getBytes("UTF-8");
                                IvParameterSpec ivSpec = new IvParameterSpec(CryptoConstants.IV);
                                SecretKeySpec newKey = new SecretKeySpec(hashKey.getBytes("UTF-8"), "AES");
                                Cipher cipher = null;

                                // CBC with PKCS5 padding uses the shared IV constant. Base64
                                // NO_WRAP keeps the ciphertext on one line inside the message.
                                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                                cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
                                log = Base64.encodeToString(cipher.doFinal(textBytes), Base64.NO_WRAP);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no key the log is removed entirely, and the LOG section below
                            // is skipped.
                            log = null;
                        }
                    }

                    // The message is built as a header, an order line, the user's text under a
                    // divider, then the encrypted log between divider lines.
                    String contents = act_feed_write_et.getText().toString();
                    logBuilder = new StringBuilder();
                    logBuilder.append("** 구매 확인 정보 **\n");
                    if(TextUtils.isEmpty(orderId)) {
                        logBuilder.append("- 구매내역 없음\n");
                    } else {
                        logBuilder.append("- orderId : ");
                        logBuilder.append(orderId);
                        logBuilder.append("\n");
                    }

                    if(!TextUtils.isEmpty(contents)) {
                        logBuilder.append("- 사용자 문의 내용 : 하단 참조\n\n");
                        logBuilder.append("=============================\n");
                        logBuilder.append(contents);
                    }

                    if(!TextUtils.isEmpty(log)) {
                        logBuilder.append("\n- LOG \n");
                        logBuilder.append("=========================================\n");
                        logBuilder.append(log);
                        logBuilder.append("\n=========================================\n");
                    }
                }

                // Categories other than purchase send the raw text unchanged.
                if(logBuilder == null) {
                    logBuilder = new StringBuilder();
                    logBuilder.append(act_feed_write_et.getText().toString());
                }

                // Inquiries go to postQna with the file part only; no thumbnail part is sent.
                paramsMap.put("content", RequestBody.create(MediaType.parse("text/plain"), logBuilder.toString()));
                paramsMap.put("category", RequestBody.create(MediaType.parse("text/plain"), reportType));
                ApiClient2.createService(ApiService.CommonService.class)
                        .postQna(paramsMap, filePart)
                        .enqueue(new FeedWriteReportCallback(this, this));
            } else if(writeType == 2 || writeType == 3) {
                // Index 1 maps to A and index 2 maps to Y; index 0 and any other value map to N.
                String tranType = "N";
                if(act_feed_write_type_btns.getSelectedIndex() == 1) {
                    tranType = "A";
                } else if(act_feed_write_type_btns.getSelectedIndex() == 2) {
                    tranType = "Y";
                }
                paramsMap.put("tran_type", RequestBody.create(MediaType.parse("text/plain"), tranType));
                paramsMap.put("contents", RequestBody.create(MediaType.parse("text/plain"), act_feed_write_et.getText().toString()));
                // Messages send the thumbnail too; birthday uploads send only the file part.
                if (writeType == 2) {
                    call = ApiClient2.createService(ApiService.MessageService.class)
                                .sendMessage(paramsMap, filePart, thumbPart);
                } else {
                    call = ApiClient2.createService(ApiService.MessageService.class)
                            .uploadBirth(paramsMap, filePart);
                }

                // Both message types share FeedWriteSaveCallback, which receives this activity.
                call.enqueue(new FeedWriteSaveCallback(this, this));
            }
        }
    }

    /**
     * A successful uCrop result replaces the attachment with the cropped image at
     * EXTRA_OUTPUT_URI. Other results go to the superclass.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

            final MediaItem item = new MediaItem(resultUri);
            attachAdapter.setSingleItem(-1, item);
            updateConfirmState();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Checked separately from the success branch, so crop errors are printed no matter which
        // branch ran above.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            cropError.printStackTrace();
        }
    }

    /**
     * Each control is found by identity against the bound views and the title bar's back button.
     */
    @Override public void onClick(View v) {
        if(v == titleBar.backButton) {
            showCancelDialog();
        } else if(v == act_feed_write_camera) {
            // Blocks repeat taps for 1000 ms while the permission request is in progress.
            AppUtils.disableForDelay(act_feed_write_camera, 1000);
            TedPermission.Builder config = TedPermission.create()
                    .setPermissionListener(new FeedWritePermissionListener(this))
                    .setDeniedMessage("앱을 실행하기 위해서는 필요한 권한입니다. [Setting] > [Permission]에서 다시 설정해주세요.");
            // Level-five members are also asked for RECORD_AUDIO; everyone else is asked only for
            // CAMERA.
            if(SessionPrefs.isMbLevelFive(CApp.instance)) {
                config.setPermissions(new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA });
            } else {
                config.setPermissions(new String[]{Manifest.permission.CAMERA});
            }
            // FeedWritePermissionListener handles the grant or denial.
            config.check();
        } else if(v == act_feed_write_confirm) {
            // The selected state, set by updateConfirmState, serves as the enabled flag; taps
            // while it is unselected do nothing.
            if(act_feed_write_confirm.isSelected()) {
                // Blocks repeat taps for 3000 ms to prevent double sends.
                AppUtils.disableForDelay(act_feed_write_confirm, 3000);
                if(attachAdapter.getItemCount() > 0) {
                    final MediaItem item = attachAdapter.getFirstItem();
                    if(item != null && item.type.equalsIgnoreCase("video") && !item.noResize) {
                        // Re-encodes a video that has not been resized into the video cache path,
                        // passing 720, 1280 and 3000000. The callbacks show and hide progress
                        // around the work.
                        AppHelper.startApiTask(item.uri.getPath(), AppHelper.getVideoCachePath(CApp.instance), 720, 1280, 3000000, new ApiTaskListener() {
                            @Override
                            public void b(float process) {}

                            @Override
                            public void a() {
                                showProgressDialog();
                            }

                            @Override
                            public void c(boolean isSuccess) {
                                hideProgressDialog();
                                if(isSuccess) {
                                    // On success the item points to the cached output and is
                                    // marked noResize, so the next confirm tap sends it as is.
                                    item.uri = Uri.fromFile(new File(AppHelper.getVideoCachePath(CApp.instance)));
                                    item.noResize = true;
                                    submit();
                                } else {
                                    Toast.makeText(ActFeedWrite.this, "Video Encode failed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Returns here so submit runs only after encoding finishes.
                        return;
                    }
                }

                submit();
            }
        } else if(v == act_feed_write_insert_nick) {
            // Inserts the configured nickname at the cursor; a missing nickname inserts "".
            String nickname = JsonUtils.getString(ApiService.getConfig(), "nickname", "");
            int start = act_feed_write_et.getSelectionStart();
            act_feed_write_et.getText().insert(start, nickname);
            // After the insert the cursor sits past the nickname when nothing was selected, so the
            // span covers it. For example, a cursor at 5 and a 4-character nickname give a span
            // from 5 to 9.
            int end = act_feed_write_et.getSelectionEnd();

            Spannable span = act_feed_write_et.getText();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.name_plate);
            // The inserted text is shown as the name_plate image, and the exclusive flags keep
            // later typing at either edge outside the span.
            span.setSpan(new ImageSpan(this, bitmap), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if(v == act_feed_write_emoticon_btn) {
            // Opens the panel when it is not visible and closes it otherwise.
            emoticonHelper.togglePanel(act_feed_write_emoticon.getVisibility() != View.VISIBLE);
        }
    }

    @Override public void onBackPressed() {
        // When hidePanel returns false the back press is consumed here. Types without an emoticon
        // keyboard go straight to the cancel dialog.
        if(emoticonHelper != null && !emoticonHelper.hidePanel()) {
            return;
        }

        showCancelDialog();
    }

    /**
     * Shows the attachment list only when it has items. Selects confirm when there is an
     * attachment or any text, for example an image with empty text still enables sending.
     */
    public final void updateConfirmState() {
        if(attachAdapter.getItemCount() > 0) {
            act_feed_write_attach_rv.setVisibility(View.VISIBLE);
        } else {
            act_feed_write_attach_rv.setVisibility(View.GONE);
        }
        act_feed_write_confirm.setSelected(attachAdapter.getItemCount() > 0 || !TextUtils.isEmpty(act_feed_write_et.getText().toString()));
    }

    public final void setMaxLength(int length) {
        maxLength = length;
        // setFilters replaces every filter already on the field with this single length filter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        act_feed_write_et.setFilters(FilterArray);
        // Refreshed here because changing the limit fires no text change, so the watcher would not
        // update the counter.
        act_feed_write_txt_cnt.setText(act_feed_write_et.length() + "/" + maxLength);
    }
}
