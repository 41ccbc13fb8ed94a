/*
 * Shows a prepared video entry described by a JSON string passed in the intent, lets the user
 * replace its thumbnail through a picker and a crop step, and uploads the video, the thumbnail and
 * their sizes as one multipart request. The JSON is parsed once by getParamJson and that single
 * object is shared: onCreate reads it for the preview, onActivityResult writes the cropped
 * thumbnail path into its "thumb" key, and the send branch of onClick reads "video", "thumb" and
 * "apply_no" from it. The upload runs asynchronously and SendCallback handles its result. Leaving
 * the screen by the back key or the action-bar back button goes through the same confirmation
 * dialog.
 */
package com.bratalia.pockettrot.event.videomessage.artist;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.media.ActionBarHolder;
import app.media.MediaItem;
import app.network.ApiClient2;
import app.network.ApiService.StoryService;
import app.util.AppHelper;
import app.ui.BaseActivity;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One click handler serves the back button, the thumbnail button and the send button, which
 * onClick tells apart by identity.
 */
public class ActVMSendVideo extends LocaleReceiverActivity implements View.OnClickListener {

    /**
     * Views are assigned by ActVMSendVideo_ViewBinding during ButterKnife.bind in onCreate and are
     * null before that call.
     */
    @BindView(R.id.holder_event_mystory_item_img)
    public ImageView holder_event_mystory_item_img;

    @BindView(R.id.holder_event_mystory_item_category)
    public EnhancedTextView holder_event_mystory_item_category;

    @BindView(R.id.holder_event_mystory_item_group)
    public EnhancedTextView holder_event_mystory_item_group;

    @BindView(R.id.holder_event_mystory_item_date)
    public EnhancedTextView holder_event_mystory_item_date;

    @BindView(R.id.act_vm_send_video_thumb_btn)
    public ImageView act_vm_send_video_thumb_btn;

    @BindView(R.id.act_vm_send_video_stroy_content)
    public EnhancedTextView act_vm_send_video_stroy_content;

    @BindView(R.id.act_vm_send_video_stroy_send_btn)
    public EnhancedTextView act_vm_send_video_stroy_send_btn;

    public ActionBarHolder actionBarHolder;

    /**
     * Raw JSON from the EXTRA_JSON intent extra; onCreate finishes the activity when it is null or
     * empty.
     */
    public String extraJson;
    /**
     * Lazily parsed form of extraJson, see getParamJson; after a crop it is also changed in place
     * with a new "thumb" path.
     */
    public JsonObject params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vm_send_video);

        // Must run before any view field is used below; binding against the decor view resolves
        // views anywhere in the window's layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        actionBarHolder = new ActionBarHolder(this);
        actionBarHolder.setTitleRes(R.string.event_vm_ticket_send_title);
        // Routed to onClick, which forwards to onBackPressed so both ways out show the same
        // confirmation.
        actionBarHolder.backButton.setOnClickListener(this);

        if (getIntent() != null)
            extraJson = getIntent().getStringExtra("EXTRA_JSON");

        // The return skips every JSON read below, so the screen never fills its views from missing
        // data.
        if (TextUtils.isEmpty(extraJson)) {
            finish();
            return;
        }

        act_vm_send_video_stroy_send_btn.setOnClickListener(this);
        act_vm_send_video_thumb_btn.setOnClickListener(this);

        act_vm_send_video_stroy_content.setText(AppHelper.buildMessage(this, getParamJson(), false, true), TextView.BufferType.SPANNABLE);

        // A local file path rather than a URL: it is wrapped in a File for Glide here and for the
        // upload later.
        String thumbUrl = JsonUtils.getString(getParamJson(), "thumb", "");

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder_event_mystory_item_img.getLayoutParams();
        // Preview height is fixed at 230 dp converted to pixels; the width stays as the layout
        // defines it.
        layoutParams.height = AppUtils.dpToPx(230);
        holder_event_mystory_item_img.setLayoutParams(layoutParams);

        holder_event_mystory_item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Skipping the memory cache makes Glide decode the bitmap from the file again instead of
        // reusing an in-memory copy.
        getRequestManager()
                .load(new File(thumbUrl))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder_event_mystory_item_img);

        holder_event_mystory_item_date.setText(AppHelper.formatCurrentDate("yyyy-MM-dd"));

        String artist = JsonUtils.getString(getParamJson(), "artist_name", "");
        // category_no falls back to 0 when absent and is turned into a display name by
        // AppHelper.getVideoTypeName.
        String category = AppHelper.getVideoTypeName(JsonUtils.getInt(getParamJson(), "category_no", 0));

        holder_event_mystory_item_category.setText(category);
        // The line reads "<mb_nick> <artist_name>"; if either field is missing that part is empty,
        // so the text may start or end with a space.
        holder_event_mystory_item_group.setText(JsonUtils.getString( getParamJson(), "mb_nick", "") + " " + artist);
    }

    /**
     * Parses extraJson on the first call and returns the same object afterwards, so in-place
     * changes such as the "thumb" update in onActivityResult are seen by later reads in onClick.
     */
    public final JsonObject getParamJson() {
        if (this.params == null)
            this.params = JsonUtils.parseObject(extraJson);

        return this.params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Asks for confirmation instead of closing at once; the activity finishes only when the dialog
     * calls fail(), while reset() keeps the screen open.
     */
    @Override
    public void onBackPressed() {

        ImageMessageDialog dlg = new ImageMessageDialog();
        dlg.setMessage(getString(R.string.event_vm_cancel_video_upload));
        dlg.setConfirmText(getString(R.string.close));
        dlg.setCancelText(getString(R.string.cancel));
        // Not cancelable, so touching outside or pressing back does not dismiss it.
        dlg.setCancelable(false);
        dlg.listener = new StubCallbacks() {
            @Override
            public void reset() {
            }

            @Override
            public void fail() {
                finish();
            }
        };
        dlg.show(getSupportFragmentManager(), "send_video_close");
    }

    @Override
    public void onClick(View v) {

        AppUtils.disableForDelay(v, 1000);

        if (v == actionBarHolder.backButton) {

            // Same confirmation path as the hardware back key.
            onBackPressed();

        } else if (v == act_vm_send_video_thumb_btn) {

            TedBottomPicker.with(this)
                    .setOnImageSelectedListener(new TedBottomSheetDialogFragment.OnImageSelectedListener() {
                        @Override
                        public void onImageSelected(int code, Uri data) {

                            // The picked URI becomes the crop input and the URI returned here the
                            // crop output; null means the image was rejected, so a toast is shown
                            // and no crop starts.
                            Uri dstFile = MediaItem.resizeIfNeeded(ActVMSendVideo.this, data);

                            if (dstFile == null) {
                                Toast.makeText(ActVMSendVideo.this, R.string.error_invalid_image, Toast.LENGTH_SHORT).show();
                            } else {

                                Intent intent = new Intent();
                                Bundle options = new Bundle();
                                options.putParcelable(UCrop.EXTRA_INPUT_URI, data);
                                options.putParcelable(UCrop.EXTRA_OUTPUT_URI, dstFile);

                                // Crop frame fixed at 16:10 with the result capped at 600 x 600
                                // px, so a crop comes out at most 600 x 375.
                                options.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 16);
                                options.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 10);
                                options.putInt(UCrop.EXTRA_MAX_SIZE_X, 600);
                                options.putInt(UCrop.EXTRA_MAX_SIZE_Y, 600);

                                intent.setClass(ActVMSendVideo.this, UCropActivity.class);
                                intent.putExtras(options);

                                // The result comes back to onActivityResult under
                                // UCrop.REQUEST_CROP.
                                startActivityForResult(intent, UCrop.REQUEST_CROP);
                            }
                        }
                    })
                    .create()
                    .show(getSupportFragmentManager());


        } else if (v == act_vm_send_video_stroy_send_btn) {

            RequestBody video_width;
            RequestBody video_height;

            RequestBody thumb_width;
            RequestBody thumb_height;

            Map<String, RequestBody> params = new HashMap<>();

            MultipartBody.Part videoPart = null;
            MultipartBody.Part thumbPart = null;

            showProgressDialog();


            String filter = JsonUtils.getString(getParamJson(), "video", "");

            File file = new File(Uri.parse(filter).getPath());
            Uri path = Uri.fromFile(file);

            MediaItem.tempFile(AppHelper.getFileNameWithoutExtension(file.getName())).getPath();

            String thumbUrl = JsonUtils.getString(getParamJson(), "thumb", "");


            ContentResolver cr = getContentResolver();

            if (path != null) {

                // MIME type is derived from the file URI string and passed through
                // BaseActivity.filterMimeType before the video part is built.
                MediaType mimeType = MediaType.parse(BaseActivity.filterMimeType(AppUtils.getMimeType(CApp.instance, path.toString())));

                File uploadFile = new File(AppUtils.getFilePath(cr, path));
                RequestBody body = RequestBody.create(mimeType, uploadFile);

                // The part's file name sent to the server is the local name of the resolved file.
                videoPart = MultipartBody.Part.createFormData("video", uploadFile.getName(), body);
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            // Metadata and the preview frame are read from the same file URI that is uploaded.
            retriever.setDataSource(this, path);

            Integer videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            Integer videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            Integer videoRotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            // With no time argument this returns a representative frame, or null when no frame can
            // be decoded.
            Bitmap bitmap = retriever.getFrameAtTime();

            // A failure while releasing is swallowed so the upload still goes ahead once the
            // metadata and frame are in hand.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }

            // A decoded frame's own dimensions take priority over the metadata values.
            if (bitmap != null) {
                video_width = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(bitmap.getWidth()));
                video_height = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(bitmap.getHeight()));

            } else {

                // Without a decoded frame, pick the order of width and height from the rotation metadata
                if (videoRotation == 0 || videoRotation == 180) {
                    // Rotation 0 or 180: the longer side is sent as width, so 1080 x 1920 metadata
                    // goes out as width 1920, height 1080.
                    if (videoWidth > videoHeight) {
                        video_width = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(videoWidth));
                        video_height = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(videoHeight));
                    } else {
                        video_width = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(videoHeight));
                        video_height = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(videoWidth));
                    }
                } else {
                    // Rotation 90 or 270: the shorter side is sent as width, so 1920 x 1080 with
                    // rotation 90 goes out as width 1080, height 1920.
                    if (videoWidth <= videoHeight) {
                        video_width = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(videoWidth));
                        video_height = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(videoHeight));
                    } else {
                        video_width = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(videoHeight));
                        video_height = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(videoWidth));
                    }
                }
            }
            params.put("video_width", video_width);
            params.put("video_height", video_height);


            // The thumb part is attached only when "thumb" names an existing file, and it is
            // always labelled image/jpeg whatever the real format.
            if (!TextUtils.isEmpty(thumbUrl)) {

                File tempFile = new File(thumbUrl);

                if (tempFile.exists()) {

                    MediaType mimeType = MediaType.parse("image/jpeg");
                    RequestBody body = RequestBody.create(mimeType, tempFile);

                    thumbPart = MultipartBody.Part.createFormData("thumb", tempFile.getName(), body);
                }
            }

            // The thumb size fields are sent even when no thumb part was attached above.
            Point imageSize = AppUtils.getImageSize(new File(thumbUrl));

            thumb_width = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(imageSize.x));
            thumb_height = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(imageSize.y));


            params.put("thumb_width", thumb_width);
            params.put("thumb_height", thumb_height);

            // Text fields use text/plain; an absent apply_no is sent as an empty value.
            String applyNo = JsonUtils.getString(getParamJson(), "apply_no", "");
            params.put("apply_no", RequestBody.create(MediaType.parse("text/plain"), applyNo));
            params.put("lang", RequestBody.create(MediaType.parse("text/plain"), LocaleReceiver.currentLanguage()));

            StoryService service = ApiClient2.createService(StoryService.class);

            // The request is queued asynchronously; SendCallback receives the activity twice, as
            // its target and as the ApiCallback owner.
            service.uploadStoryArtist(params, videoPart, thumbPart)
                    .enqueue(new SendCallback(this, this));

        }
    }

    /**
     * Handles only a successful crop; every other result, a cancelled crop included, goes to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            final Uri thumbnail = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            // The cropped image is resolved to a file path, and that path, not the URI, is what
            // gets stored as "thumb".
            File fileToUpload = new File(AppUtils.getFilePath(getContentResolver(), thumbnail));

            String mime = BaseActivity.filterMimeType(AppUtils.getMimeType(CApp.instance, thumbnail.toString()));

            // A null MIME type from filterMimeType marks the crop result as unusable and leaves
            // the old thumbnail in place.
            if (mime != null) {

                JsonObject params = getParamJson();
                // Overwrites the key in the cached object from getParamJson, so the next send
                // uploads and measures this file.
                params.addProperty("thumb", fileToUpload.getPath());
                getRequestManager()
                        .load(fileToUpload)
                        .into(holder_event_mystory_item_img);

            } else {

                showMessageResource(R.string.error_invalid_image, "invalid_image");
            }
        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
