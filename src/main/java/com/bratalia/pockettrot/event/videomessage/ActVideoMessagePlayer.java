/*
 * Plays one video message full screen in a looping ExoPlayer and lays out the surrounding panels
 * according to a mode string in the JSON extra. onCreate takes the video location from the "video"
 * key of EXTRA_JSON, or else from EXTRA_URL. It then picks an orientation and builds a player for
 * a local file, an HLS playlist or a progressive HTTP stream, and shows or hides views for the ME,
 * SAMPLE, ARTIST or SEND mode. In SEND mode the user picks an image or captures the current frame
 * as a thumbnail, which is cropped to 16:10; the crop path and video location are added to the
 * parameter JSON and passed to a send screen, whose RESULT_OK closes this screen with RESULT_OK
 * too. The player follows the activity lifecycle: paused in onPause, resumed in onResume, released
 * in onDestroy.
 */
package com.bratalia.pockettrot.event.videomessage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.event.videomessage.request.ActRequestVideoMessage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zcw.togglebutton.ToggleButton;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import com.google.gson.JsonObject;

import app.util.AppHelper;
import app.session.SessionPrefs;
import app.ui.BaseActivity;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.BottomSheetSlideCallback;
import com.app.main.event.videomessage.NoOpPlayerListener;
import com.app.main.event.videomessage.SendNextTipListener;
import com.app.main.event.videomessage.ShareToggleListener;
import app.media.MediaItem;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.io.File;

/**
 * Acts as its own click listener for close, request, story toggle, thumbnail picker, frame capture
 * and send-next; the three thumbnail and send views get this listener only in SEND mode, the
 * others in every mode.
 */
public class ActVideoMessagePlayer extends LocaleReceiverActivity implements View.OnClickListener {

    @BindView(R.id.act_video_message_player) public PlayerView act_video_message_player;

    @BindView(R.id.act_video_message_player_close_btn) public ImageView act_video_message_player_close_btn;

    @BindView(R.id.act_video_message_player_artist_profile) public ImageView act_video_message_player_artist_profile;
    @BindView(R.id.act_video_message_artist_name) public EnhancedTextView act_video_message_artist_name;

    @BindView(R.id.act_video_message_player_bottom_sheet) public LinearLayout act_video_message_player_bottom_sheet;
    @BindView(R.id.act_video_message_player_stroy_scroll) public NestedScrollView act_video_message_player_stroy_scroll;
    @BindView(R.id.act_video_message_player_stroy_op) public ConstraintLayout act_video_message_player_stroy_op;
    @BindView(R.id.act_video_message_player_stroy_op_tv) public EnhancedTextView act_video_message_player_stroy_op_tv;
    @BindView(R.id.act_video_message_player_stroy_op_arrow) public ImageView act_video_message_player_stroy_op_arrow;
    /**
     * Stays null unless the bottom sheet view is still visible after mode setup in onCreate; only
     * then is a behavior attached to it.
     */
    public BottomSheetBehavior bottomSheet = null;
    @BindView(R.id.act_video_message_player_request_btn) public ImageView act_video_message_player_request_btn;

    @BindView(R.id.act_video_message_player_stroy_share_toggle) public ToggleButton act_video_message_player_stroy_share_toggle;
    @BindView(R.id.act_video_message_player_stroy_share_tv) public EnhancedTextView act_video_message_player_stroy_share_tv;
    @BindView(R.id.act_video_message_player_stroy_user_profile) public ImageView act_video_message_player_stroy_user_profile;
    @BindView(R.id.act_video_message_player_stroy_user_name) public EnhancedTextView act_video_message_player_stroy_user_name;
    @BindView(R.id.act_video_message_player_stroy_content) public EnhancedTextView act_video_message_player_stroy_content;

    @BindView(R.id.act_video_message_player_sample_layout) public ConstraintLayout act_video_message_player_sample_layout;
    @BindView(R.id.act_video_message_player_user_profile) public ImageView act_video_message_player_user_profile;
    @BindView(R.id.act_video_message_player_user_name) public EnhancedTextView act_video_message_player_user_name;
    @BindView(R.id.act_video_message_player_q_msg) public EnhancedTextView act_video_message_player_q_msg;

    @BindView(R.id.act_video_message_player_thumb_layout) public ConstraintLayout act_video_message_player_thumb_layout;
    @BindView(R.id.act_video_message_player_send_next) public EnhancedTextView act_video_message_player_send_next;
    @BindView(R.id.act_video_message_player_thumb_picker) public ImageView act_video_message_player_thumb_picker;
    @BindView(R.id.act_video_message_player_thumb_capture) public ImageView act_video_message_player_thumb_capture;

    @BindView(R.id.act_video_message_player_thumb) public ImageView act_video_message_player_thumb;

    public SimpleExoPlayer player;
    public String extraJson;
    public JsonObject paramJson;
    /**
     * Parses extraJson on the first call and caches the object, so changes made to it in
     * onActivityResult show up in its later toString; if parsing gives null, every later call
     * parses again.
     */
    public final JsonObject getParamJson() {
        if(paramJson == null) paramJson = JsonUtils.parseObject(extraJson);
        return paramJson;
    }

    /**
     * Thumbnail sources for send-next: a captured frame here, or a picked image in thumbUri. The
     * bitmap wins when both are set, and picking an image clears it so the newest choice is used.
     */
    public Bitmap thumbBitmap;
    public Uri thumbUri;

    public String videoUrl;
    /**
     * Static, so its bandwidth estimates outlive a single activity instance; only the streaming
     * player is given it.
     */
    public static final DefaultBandwidthMeter mediaCache = new DefaultBandwidthMeter();

    /**
     * Applied to a new player in onCreate and filled from the player in onDestroy; a fresh
     * instance starts with true, window 0 and position 0, so playback begins at the start.
     */
    public boolean playWhenReady = true;
    public int currentWindow;
    public long playbackPosition;

    /**
     * The instance that onDestroy detaches from the player before releasing it.
     */
    public PlayerStateLogger playerListener = new PlayerStateLogger();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_video_message_player);

        // Binds against the decor view, so every @BindView field above must exist in
        // act_video_message_player or binding fails.
        ButterKnife.bind(this, getWindow().getDecorView());


        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//ui 숨김...
        // Whenever the system bars reappear, for example when the user swipes the status bar down,
        // the FULLSCREEN flag is set again so the video stays full screen.
        decorView.setOnSystemUiVisibilityChangeListener (
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility){
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                });


        if(getIntent() != null) {
            // extraJson may be null; getParamJson then yields whatever JsonUtils.parseObject
            // returns for null, and the "video" lookup falls back to an empty string.
            extraJson = getIntent().getStringExtra("EXTRA_JSON");
            videoUrl = JsonUtils.getString(getParamJson(), "video", "");

            // EXTRA_URL is used only when the JSON gives no video location.
            if(TextUtils.isEmpty(videoUrl))
                videoUrl = getIntent().getStringExtra("EXTRA_URL");

            if(videoUrl != null && videoUrl.indexOf("file")  == 0) {
                Uri uri = Uri.parse(videoUrl);
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(this, uri);
                // Metadata values come back as strings and are parsed here; these are the stored
                // dimensions before rotation is taken into account.
                int width = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                Integer angle = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                // A decoded frame's bitmap size replaces the metadata size.
                if(bitmap != null) {
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }
                else {
                    // Without a frame, width and height are swapped depending on the rotation metadata
                    boolean blandscape = angle == 90 || angle == 270;
                    // Example: metadata of 1920 by 1080 with rotation 90 and no frame becomes
                    // width 1080, height 1920, which leads to portrait below.
                    if(blandscape) {
                        int swap = height;
                        height = width;
                        width = swap;
                    }
                }

                // Releases the retriever before the orientation is applied; its data is no longer
                // needed once width and height are known.
                try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }

                Point size = new Point(width, height);
                int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                // Only a strictly wider video goes landscape: 1920 by 1080 gives SENSOR_LANDSCAPE,
                // while 1080 by 1920 and a square 720 by 720 both stay SENSOR_PORTRAIT.
                if(size.x > size.y) orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                setRequestedOrientation(orientation);
            }
            else {
                // Remote sources take their orientation from the caller; the default -1, or any
                // negative value, leaves the orientation unchanged.
                int orientation = getIntent().getIntExtra("EXTRA_ORIENTATION", -1);
                if(orientation>=0)
                    setRequestedOrientation(orientation);
            }
        }

        // With no location from either source, the activity closes before any player is built, so
        // the code below can treat videoUrl as non-null and non-empty.
        if(TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }

        act_video_message_player.setControllerVisibilityListener(NoOpPlayerListener.INSTANCE);

        // Local files get a plain track selector and no bandwidth meter, since nothing is fetched
        // over the network.
        if(videoUrl.indexOf("file") == 0) {
            player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
            act_video_message_player.setPlayer(player);

            // Play-when-ready and the seek are set before prepare; prepare with resetPosition
            // false then keeps that seek position.
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);

            Uri uri = Uri.parse(videoUrl);

            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "Exoplayer-local");
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The interval of 1024*1024 = 1,048,576 bytes sets how much data is loaded between
            // checks on whether loading should continue.
            ProgressiveMediaSource p = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setContinueLoadingCheckIntervalBytes(1024*1024)
                    .createMediaSource(uri);
            player.prepare(p, false, false);
        }
        else  {
            if(videoUrl.isEmpty()) {
                Log.d("ActVideoMessagePlayer", "url empty");
            }
            else {
                Uri uri = Uri.parse(videoUrl);

                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                // The streaming player uses adaptive track selection and the shared bandwidth
                // meter so it can switch quality according to measured throughput.
                player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(trackSelectionFactory)).setLoadControl(new DefaultLoadControl()).setBandwidthMeter(mediaCache).build();
                player.addListener(new PlayerStateLogger());

                LoopingMediaSource mediaSource;
                if (videoUrl.endsWith(".m3u8")) {
                    // The JVM's http.agent property is used as the HTTP user agent.
                    String userAgent = System.getProperty("http.agent");
                    Log.d("ActVideoMessagePlayer", "UserAgent : " + userAgent);
                    DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);

                    DefaultHlsDataSourceFactory mdfactory = new DefaultHlsDataSourceFactory(dataSourceFactory);
                    HlsExtractorFactory extractorFactory = HlsExtractorFactory.DEFAULT;

                    DefaultCompositeSequenceableLoaderFactory sequenceableLoaderFactory = new DefaultCompositeSequenceableLoaderFactory();
                    DefaultHlsPlaylistParserFactory mPlaylistParserFactory = new DefaultHlsPlaylistParserFactory();
                    // Passed to DefaultLoadErrorHandlingPolicy as its minimum retry count for
                    // failed loads.
                    int mMinLoadableRetryCount = 3;
                    HlsMediaSource.Factory mPlaylistTracker = new HlsMediaSource.Factory(
                            mdfactory).setPlaylistTrackerFactory(DefaultHlsPlaylistTracker.FACTORY)
                            .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(mMinLoadableRetryCount))
                            .setPlaylistParserFactory(
                            mPlaylistParserFactory);
                    HlsMediaSource hlsMediaSource = mPlaylistTracker
                            .setExtractorFactory(extractorFactory)
                            .setCompositeSequenceableLoaderFactory(sequenceableLoaderFactory)
                            .createMediaSource(uri);

                    // Wrapping in LoopingMediaSource with no loop count makes the stream repeat
                    // with no end.
                    mediaSource = new LoopingMediaSource(hlsMediaSource);
                }
                else {
                    String userAgent = System.getProperty("http.agent");
                    Log.d("ActVideoMessagePlayer", "UserAgent : " + userAgent);
                    // A null or empty agent is replaced with a fixed string before the HTTP
                    // factory is built.
                    if(TextUtils.isEmpty(userAgent)) userAgent = "DefaultHttpDataSourceFactory";
                    DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    ProgressiveMediaSource p = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                            .setContinueLoadingCheckIntervalBytes(1024*1024)
                            .createMediaSource(uri);

                    mediaSource = new LoopingMediaSource(p);
                }

                // Here prepare resets the position, so the saved window and position are applied
                // by the seek that follows.
                player.prepare(mediaSource, true, false);
                player.setPlayWhenReady(playWhenReady);
                player.seekTo(currentWindow, playbackPosition);
                act_video_message_player.setPlayer(player);
            }
        }
        // Both branches above have built a player by this point, because empty locations already
        // ended the activity.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);

        if(getParamJson() != null) {
            // The mode comes from the "ActVideoMessagePlayer" key and is compared
            // case-insensitively; a missing or unknown mode leaves the layout's default visibility
            // untouched.
            if("ME".equalsIgnoreCase(JsonUtils.getString(getParamJson(), "ActVideoMessagePlayer", ""))) {
                act_video_message_player_sample_layout.setVisibility(View.GONE);
                act_video_message_player_bottom_sheet.setVisibility(View.VISIBLE);
                AppHelper.loadImageInto(this, act_video_message_player_artist_profile, JsonUtils.getString(getParamJson(), "artist_img", ""), R.drawable.profile_dumy_img);
                act_video_message_artist_name.setText(JsonUtils.getString(getParamJson(), "artist_name", ""));

                // The story author is the signed-in user, read from the session preferences, not
                // from the JSON.
                AppHelper.loadImageInto(this, act_video_message_player_stroy_user_profile, SessionPrefs.getUserString(CApp.instance, "img", ""), R.drawable.profile_dumy_img);
                act_video_message_player_stroy_user_name.setText(SessionPrefs.getUserString(CApp.instance, "mb_nick", ""));
                act_video_message_player_stroy_content.setText(AppHelper.buildMessage(this, getParamJson(), false, false),TextView.BufferType.SPANNABLE);

                Point screen = CApp.getScreenSize(this);
                ViewGroup.LayoutParams scrollViewParams = act_video_message_player_stroy_scroll.getLayoutParams();
                // The story scroll area is half the screen height, for example 960 px on a screen
                // 1920 px tall.
                scrollViewParams.height = screen.y / 2;
                act_video_message_player_stroy_scroll.setLayoutParams(scrollViewParams);

                // The "open_yn" flag sets the initial public or private state of the share toggle,
                // defaulting to private when absent.
                boolean open_yn = JsonUtils.getYesNoBoolean(getParamJson(), "open_yn", false);
                applyShareState(open_yn);


                act_video_message_player_stroy_share_toggle.setVisibility(View.VISIBLE);
                act_video_message_player_stroy_share_tv.setVisibility(View.VISIBLE);
                // These views are made visible but fully transparent, so they take up layout space
                // without being seen.
                act_video_message_player_stroy_share_toggle.setAlpha(0);
                act_video_message_player_stroy_share_tv.setAlpha(0);

                act_video_message_player_stroy_share_toggle.setOnToggleChanged(new ShareToggleListener(this));

                act_video_message_player_stroy_user_profile.setAlpha(0);
                act_video_message_player_stroy_user_name.setAlpha(0);
            }
            else if("SAMPLE".equalsIgnoreCase(JsonUtils.getString(getParamJson(), "ActVideoMessagePlayer", ""))) {
                act_video_message_player_bottom_sheet.setVisibility(View.GONE);
                // With the bottom sheet gone, the player's bottom margin is cleared so the video
                // reaches the bottom of the screen.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) act_video_message_player.getLayoutParams();
                lp.bottomMargin = 0;
                act_video_message_player.setLayoutParams(lp);

                act_video_message_player_sample_layout.setVisibility(View.VISIBLE);
                AppHelper.loadImageInto(this, act_video_message_player_artist_profile, JsonUtils.getString(getParamJson(), "artist_img", ""), R.drawable.profile_dumy_img);
                act_video_message_artist_name.setText(JsonUtils.getString(getParamJson(), "artist_name", ""));

                AppHelper.loadImageInto(this, act_video_message_player_user_profile, JsonUtils.getString(getParamJson(), "user_img", ""), R.drawable.profile_dumy_img);
                act_video_message_player_user_name.setText(JsonUtils.getString(getParamJson(), "user_name", ""));
                act_video_message_player_q_msg.setText(JsonUtils.getString(getParamJson(), "main_comment2", ""));

            }
            else if("ARTIST".equalsIgnoreCase(JsonUtils.getString(getParamJson(), "ActVideoMessagePlayer", ""))) {
                act_video_message_player_request_btn.setVisibility(View.GONE);
                act_video_message_player_sample_layout.setVisibility(View.GONE);
                act_video_message_player_bottom_sheet.setVisibility(View.VISIBLE);
                act_video_message_player_artist_profile.setVisibility(View.GONE);
                act_video_message_artist_name.setVisibility(View.GONE);
                act_video_message_player_stroy_share_toggle.setVisibility(View.GONE);
                act_video_message_player_stroy_share_tv.setVisibility(View.GONE);
                // The story text here uses true as the last buildMessage argument, unlike ME mode.
                act_video_message_player_stroy_content.setText(AppHelper.buildMessage(this, getParamJson(), false, true),TextView.BufferType.SPANNABLE);

                Point screen = CApp.getScreenSize(this);
                ViewGroup.LayoutParams scrollViewParams = act_video_message_player_stroy_scroll.getLayoutParams();
                scrollViewParams.height = screen.y / 2;
                act_video_message_player_stroy_scroll.setLayoutParams(scrollViewParams);

                act_video_message_player_stroy_user_profile.setVisibility(View.VISIBLE);
                act_video_message_player_stroy_user_name.setVisibility(View.VISIBLE);
                act_video_message_player_stroy_user_profile.setAlpha(0);
                act_video_message_player_stroy_user_name.setAlpha(0);

                // The story header shows the member named by the sub_mb_nick and sub_mb_img keys,
                // with the placeholder image when no image is given.
                String sub_mb_nick = JsonUtils.getString(getParamJson(), "sub_mb_nick", "");
                String sub_mb_img = JsonUtils.getString(getParamJson(), "sub_mb_img", "");
                AppHelper.loadImage(act_video_message_player_stroy_user_profile, sub_mb_img, R.drawable.profile_dumy_img);
                act_video_message_player_stroy_user_name.setText(sub_mb_nick);
            }
            else if("SEND".equalsIgnoreCase(JsonUtils.getString(getParamJson(), "ActVideoMessagePlayer", ""))) {
                act_video_message_player_request_btn.setVisibility(View.GONE);

                act_video_message_player_thumb_layout.setVisibility(View.VISIBLE);//썸네일 메뉴

                act_video_message_player_thumb_picker.setOnClickListener(this);
                act_video_message_player_thumb_capture.setOnClickListener(this);
                act_video_message_player_send_next.setOnClickListener(this);

                // Saves the tip flag as true before the tooltip is shown.
                AppHelper.saveConfigBoolean("SHARE_PREF_EVENT_VIDEO_TIP", true);

                // The tooltip points at the frame-capture button; when it is dismissed,
                // SendNextTipListener receives this activity.
                SimpleTooltip.Builder tooltipBuilder = new SimpleTooltip.Builder(ActVideoMessagePlayer.this);
                tooltipBuilder.anchorView(act_video_message_player_thumb_capture);
                tooltipBuilder.text(getString(R.string.event_vm_thumb_picker_tip));
                tooltipBuilder.gravity(Gravity.END);
                tooltipBuilder.animated(true);
                tooltipBuilder.transparentOverlay(false);
                tooltipBuilder.onDismissListener(new SendNextTipListener(this));
                tooltipBuilder.build().show();


                act_video_message_player_sample_layout.setVisibility(View.GONE);
                act_video_message_player_bottom_sheet.setVisibility(View.GONE);

                act_video_message_player_artist_profile.setVisibility(View.GONE);
                act_video_message_artist_name.setVisibility(View.GONE);
                act_video_message_player_stroy_user_profile.setVisibility(View.GONE);
                act_video_message_player_stroy_user_name.setVisibility(View.GONE);
                act_video_message_player_stroy_share_toggle.setVisibility(View.GONE);
                act_video_message_player_stroy_share_tv.setVisibility(View.GONE);
                act_video_message_player_stroy_content.setText(AppHelper.buildMessage(this, getParamJson(), false, true),TextView.BufferType.SPANNABLE);

                Point screen = CApp.getScreenSize(this);
                ViewGroup.LayoutParams scrollViewParams = act_video_message_player_stroy_scroll.getLayoutParams();
                scrollViewParams.height = screen.y / 2;
                act_video_message_player_stroy_scroll.setLayoutParams(scrollViewParams);
            }

            // Only ME and ARTIST make the sheet visible, and SAMPLE and SEND hide it; with no mode
            // it keeps its layout default. The slide callback is attached only when the sheet is
            // visible.
            if(act_video_message_player_bottom_sheet.getVisibility() == View.VISIBLE) {
                bottomSheet = BottomSheetBehavior.from(act_video_message_player_bottom_sheet);
                BottomSheetSlideCallback callback = new BottomSheetSlideCallback(this);
                bottomSheet.addBottomSheetCallback(callback);
            }
        }

        // These four views get this listener in every mode; the request button stays hidden in
        // ARTIST and SEND mode.
        act_video_message_player_close_btn.setOnClickListener(this);
        act_video_message_player_bottom_sheet.setOnClickListener(this);
        act_video_message_player_stroy_op.setOnClickListener(this);
        act_video_message_player_request_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == act_video_message_player_close_btn) {
            finish();
        }
        else if(v == act_video_message_player_request_btn) {
            Intent intent = new Intent(this, ActRequestVideoMessage.class);
            intent.putExtra("EXTRA_JSON", extraJson);
            startActivity(intent);
        }
        else if(v == act_video_message_player_stroy_op) {
            // An expanded sheet collapses; any other state, including dragging or settling,
            // expands it.
            if(bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED)
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            else
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        else if(v == act_video_message_player_thumb_picker) {

            TedBottomSheetDialogFragment.Builder pb = TedBottomPicker.with(this);
            pb.setOnImageSelectedListener(new TedBottomSheetDialogFragment.OnImageSelectedListener() {
                @Override
                public void onImageSelected(int index, Uri uri) {
                    File f = new File(AppUtils.getFilePath(getContentResolver(), uri));
                    // A null result means the image could not be used: a toast is shown, and any
                    // earlier picked image is dropped because thumbUri is now null.
                    thumbUri = MediaItem.resizeIfNeeded(ActVideoMessagePlayer.this, uri);
                    if(thumbUri == null) {
                        Toast.makeText(ActVideoMessagePlayer.this, R.string.error_invalid_image, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        RequestBuilder builder = getRequestManager().load(thumbUri);
                        RequestListener requestListener = new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Drawable drawable = (Drawable) resource;
                                scaleThumbView(act_video_message_player_thumb, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return false;
                            }
                        };
                        // Clears listeners already on the request and adds one that sizes the
                        // thumbnail view to the loaded drawable; both callbacks return false so
                        // Glide still sets the image itself.
                        builder.listener(null);
                        builder.addListener(requestListener);
                        builder.into(act_video_message_player_thumb);

                        // Clearing the captured frame makes send-next use this picked image.
                        thumbBitmap = null;
                    }
                }
            });
            pb.create().show(getSupportFragmentManager());

        }
        else if(v == act_video_message_player_thumb_capture) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.parse(videoUrl));
            // The player position is in milliseconds and the retriever takes microseconds, so
            // 2,500 ms becomes 2,500,000; with no option given, the retriever returns the nearest
            // sync frame, not always the exact frame shown.
            thumbBitmap = retriever.getFrameAtTime(act_video_message_player.getPlayer().getCurrentPosition() * 1000L);//microSeconds
            try { retriever.release(); } catch (java.io.IOException ignored) { }

            // The view is sized before the bitmap is set, so it keeps the frame's aspect ratio
            // with its longer side at 175 dp.
            scaleThumbView(act_video_message_player_thumb, thumbBitmap.getWidth(), thumbBitmap.getHeight());

            act_video_message_player_thumb.setImageBitmap(thumbBitmap);
        }
        else if(v == act_video_message_player_send_next) {

            Uri source = null;
            // A captured frame is written to a temporary JPEG first, because the crop screen takes
            // a URI for its input.
            if(thumbBitmap != null) {
                File f = MediaItem.tempFile("thumb");

                AppUtils.saveBitmapAsJpeg(thumbBitmap, f.getPath());
                source = Uri.fromFile(f);
            }
            else if(thumbUri != null){
                source = thumbUri;
            }

            if(source == null) {
                AppHelper.showToastResource(CApp.instance, R.string.event_vm_select_thumb_toast);
            }
            else {
                // The crop is asked for a 16:10 ratio within 600 by 600, so a 16:10 result is at
                // most 600 by 375.
                Uri destination = Uri.fromFile(MediaItem.tempFile("video_thumb_crop"));
                Intent ucropIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.yalantis.ucrop.InputUri", source);
                bundle.putParcelable("com.yalantis.ucrop.OutputUri", destination);
                bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 16f);
                bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 10f);
                bundle.putInt("com.yalantis.ucrop.MaxSizeX", 600);
                bundle.putInt("com.yalantis.ucrop.MaxSizeY", 600);
                ucropIntent.setClass(this, UCropActivity.class);
                ucropIntent.putExtras(bundle);

                // The cropped result comes back in onActivityResult under UCrop.REQUEST_CROP.
                startActivityForResult(ucropIntent, UCrop.REQUEST_CROP);
            }

        }
    }

    /**
     * Handles two chained steps: the crop result starts the send screen, and that screen's success
     * closes this one.
     */
    @Override
    public void onActivityResult(int rc, int res, Intent data) {
        if (res == RESULT_OK) {
            if (rc == UCrop.REQUEST_CROP) {
                // The output URI is read back from the same extra key used to request it.
                Uri output = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                File f = new File(AppUtils.getFilePath(getContentResolver(), output));

                String mimeType = AppUtils.getMimeType(CApp.instance, output.toString());
                // When BaseActivity.filterMimeType returns null for the cropped file's type, an
                // error message is shown and the flow stops here.
                if (BaseActivity.filterMimeType(mimeType) == null) {
                    showMessageResource(R.string.error_invalid_image, "invalid_image");
                    return;
                }

                // Adds the video location and crop path to the cached parameter JSON, which is
                // serialized into the next screen's EXTRA_JSON.
                JsonObject json = getParamJson();
                json.addProperty("video", videoUrl);
                json.addProperty("thumb", f.getPath());

                Intent intent = new Intent(this, com.bratalia.pockettrot.event.videomessage.artist.ActVMSendVideo.class);
                intent.putExtra("EXTRA_JSON", getParamJson().toString());
                // Request code 2001 marks the send screen so its result is matched in the branch
                // below.
                startActivityForResult(intent, 2001);
                return;
            }
            else if(rc == 2001) {
                // A successful send passes RESULT_OK back to this screen's caller and closes the
                // player.
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
        // Canceled results and any other request codes go to the superclass.
        super.onActivityResult(rc, res, data);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Position, window and play-when-ready are saved before release, since they cannot be read
        // from the player afterward; the player is then nulled so it is not used after release.
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded sheet, and only otherwise closes the screen.
        if(bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads the player back from the view; playback stops while the activity is paused.
        act_video_message_player.getPlayer().setPlayWhenReady(false);
        act_video_message_player.getPlayer().getPlaybackState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback whenever the activity comes back, whatever the saved playWhenReady
        // field holds.
        act_video_message_player.getPlayer().setPlayWhenReady(true);
        act_video_message_player.getPlayer().getPlaybackState();
    }

    /**
     * Turns the toggle on or off and sets the label to match: true gives public, false gives
     * private.
     */
    public final void applyShareState(boolean b){
        if(b) {
            act_video_message_player_stroy_share_toggle.setToggleOn(true);
            act_video_message_player_stroy_share_tv.setText(R.string.str_public);
        }
        else {
            act_video_message_player_stroy_share_toggle.setToggleOff(true);
            act_video_message_player_stroy_share_tv.setText(R.string.str_private);
        }
    }
    /**
     * Scales both sides by the same factor so the longer side becomes 175 dp and the aspect ratio
     * stays the same. If dpToPx(175) is 525, a 1920 by 1080 image gives a scale of about 3.657, so
     * 525 by 295 after truncation; equal sides use the height branch with the same result. The
     * view's parent must give it FrameLayout params.
     */
    public final void scaleThumbView(ImageView v, int w, int h){
        int width = w;
        int height = h;

        float scale = width > height ? (float) width / (float) AppUtils.dpToPx(175) : (float) height / (float) AppUtils.dpToPx(175);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) v.getLayoutParams();
        flp.width = (int) (width / scale);
        flp.height = (int) (height / scale);
        v.setLayoutParams(flp);
    }

    /**
     * Logs each player state change by name, with the play-when-ready flag. Codes 1 to 4 match
     * ExoPlayer's idle, buffering, ready and ended states; any other code is logged as unknown.
     */
    public static class PlayerStateLogger implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
                case 1:
                    stateString = "ExoPlayer.STATE_IDLE";
                    break;
                case 2:
                    stateString = "ExoPlayer.STATE_BUFFERING";
                    break;
                case 3:
                    stateString = "ExoPlayer.STATE_READY";
                    break;
                case 4:
                    stateString = "ExoPlayer.STATE_ENDED";
                    break;
                default:
                    stateString = "UNKNOWN_STATE";
                    break;
            }
            Log.d("ActVideoMessagePlayer", "changed state to " + stateString + ", playWhenReady: " + playWhenReady);
        }
    }
}
