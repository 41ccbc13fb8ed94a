/*
 * Shows an artist's profile: a header with picture and nickname from the session, plus a
 * background image, intro texts and a horizontal image gallery inside a bottom sheet, filled from
 * the first record PurchaseService.getArtist returns. The public fields isOwner and artistNo must
 * be set before onCreateView runs, since it reads both. A negative artistNo is replaced there by
 * the artist_no in the logged-in member's stored artist_info. isOwner decides which button row is
 * shown and which click handlers are attached: settings, alarm, gift and contact for the owner, or
 * follow, history and link for a visitor. The gallery's layout sets the sheet's peek height, and
 * tapping a gallery image hands it to a zoom view on the host activity.
 */
package com.bratalia.pockettrot.group;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActProfileArtist;
import com.bratalia.pockettrot.activity.setting.ActAlarmSetting;
import com.bratalia.pockettrot.activity.setting.ActArtistDelivery;
import com.bratalia.pockettrot.activity.setting.ActSettingEdit;
import com.bratalia.pockettrot.activity.setting.ActSettingEditArtist;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;

import app.util.AppHelper;
import app.session.SessionPrefs;
import app.ui.BaseActivity;
import app.ui.HelperFragment;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.ResultDispatcher;
import app.ui.SpacingItemDecoration;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import app.emoticon.ArtistBookmarkCallback;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MainService;
import app.network.ApiService.PurchaseService;
import app.user.UserSession;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * 아티스트 프로필 화면
 */
public class FrmProfileArtist extends HelperFragment implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.act_profile_artist_bg)
    public ImageView act_profile_artist_bg;
    @BindView(R.id.act_profile_artist_img)
    public ImageView act_profile_artist_img;
    @BindView(R.id.act_profile_artist_arrow)
    public ImageView act_profile_artist_arrow;

    @BindView(R.id.act_profile_artist_nickname)
    public EnhancedTextView act_profile_artist_nickname;
    @BindView(R.id.act_profile_artist_setting_btn_layout)
    public ConstraintLayout act_profile_artist_setting_btn_layout;
    @BindView(R.id.act_profile_artist_setting_btn)
    public EnhancedTextView act_profile_artist_setting_btn;
    @BindView(R.id.act_profile_artist_alarm_btn)
    public EnhancedTextView act_profile_artist_alarm_btn;
    @BindView(R.id.act_profile_artist_gift_btn)
    public EnhancedTextView act_profile_artist_gift_btn;
    @BindView(R.id.act_profile_artist_contact_btn)
    public EnhancedTextView act_profile_artist_contact_btn;

    @BindView(R.id.act_profile_artist_setting_home_layout)
    public ConstraintLayout act_profile_artist_setting_home_layout;
    @BindView(R.id.act_profile_artist_setting_home_follow)
    public EnhancedTextView act_profile_artist_setting_home_follow;
    @BindView(R.id.act_profile_artist_setting_home_history)
    public EnhancedTextView act_profile_artist_setting_home_history;
    @BindView(R.id.act_profile_artist_setting_home_sns)
    public EnhancedTextView act_profile_artist_setting_home_sns;

    @BindView(R.id.act_profile_artist_bottom_sheet)
    public LinearLayout act_profile_artist_bottom_sheet;
    @BindView(R.id.act_profile_artist_gallery_rv)
    public RVBase act_profile_artist_gallery_rv;
    @BindView(R.id.act_profile_artist_intro)
    public EnhancedTextView act_profile_artist_intro;
    @BindView(R.id.act_profile_artist_history)
    public EnhancedTextView act_profile_artist_history;
    @BindView(R.id.act_profile_artist_intro_long)
    public EnhancedTextView act_profile_artist_intro_long;

    /**
     * Created in onCreateView; every successful loadArtistInfo response replaces its whole item
     * list.
     */
    public GalleryAdapter galleryAdapter;

    /**
     * Read in onCreateView to choose buttons and listeners, so changing it later does not swap
     * them; loadArtistInfo also reads it on each response to decide whether to fill the follow and
     * link buttons.
     */
    public boolean isOwner = true;             // 본인의 아티스트 프로필인지 여부

    /**
     * -1 means no artist chosen; onCreateView then looks it up in session data, and it stays -1
     * when the member has no artist_info or artist_no, in which case -1 is what getArtist
     * receives.
     */
    public int artistNo = -1;

    /**
     * Null until onCreateView attaches it to the bottom sheet view; the click and layout handlers
     * rely on that having happened.
     */
    public BottomSheetBehavior bottomSheetBehavior = null;
    /**
     * The first record of the last successful response; the gallery holder reads its "artist_name"
     * when an image is tapped, and it stays null if no response has filled it.
     */
    public JsonObject artistInfo = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 팔로우 버튼의 상태를 표시한다.
     */
    public static void setFollowState(FrmProfileArtist artist, boolean follow) {
        artist.act_profile_artist_setting_home_follow.setText(follow ? R.string.following : R.string.follow);
        artist.act_profile_artist_setting_home_follow.setSelected(follow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        cachedView = inflater.inflate(R.layout.frm_profile_artist, container, false);
        ButterKnife.bind(this, cachedView);

        cachedView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // BottomSheetBehavior.from throws unless the sheet is a child of a CoordinatorLayout with
        // a BottomSheetBehavior in its layout params, so the layout must provide both.
        bottomSheetBehavior = BottomSheetBehavior.from(act_profile_artist_bottom_sheet);

        // Unlike the member profile, the completion here only redraws the picture and nickname,
        // not any point value.
        UserSession.refreshUserInfo((LocaleReceiverActivity) getActivity(), new Runnable() {
            @Override
            public void run() {
                refreshUserInfo();
            }
        });


        // artistNo 가 없으면 로그인 사용자의 artist_info 에서 얻어낸다.
        if (artistNo < 0) {
            // Example: stored user data whose artist_info holds artist_no 12 gives artistNo 12;
            // with no artist_info object, getInt falls back to its default and artistNo stays -1.
            JsonObject userData = SessionPrefs.loadUserData(getActivity());
            JsonObject obj = JsonUtils.getJsonObject(userData, "artist_info");
            artistNo = JsonUtils.getInt(obj, "artist_no", -1);
        }

        galleryAdapter = new GalleryAdapter();
        // The adapter is created before loadArtistInfo is called, because the response handler
        // writes straight into galleryAdapter.items; spacing is 6dp converted to pixels by
        // AppUtils.dpToPx.
        act_profile_artist_gallery_rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        act_profile_artist_gallery_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(6.0f), 0));
        act_profile_artist_gallery_rv.setAdapter(galleryAdapter);

        // api 콜
        loadArtistInfo();


        // 조건처리 자기라면
        if (isOwner == true) {
            // 설정 버튼 보이고, 홈버튼 가리고
            act_profile_artist_setting_btn_layout.setVisibility(View.VISIBLE);
            act_profile_artist_setting_home_layout.setVisibility(View.GONE);


            // Only in the owner branch do these four buttons get this fragment as their listener;
            // the visitor buttons get no listener here.
            act_profile_artist_setting_btn.setOnClickListener(this);
            act_profile_artist_alarm_btn.setOnClickListener(this);
            act_profile_artist_gift_btn.setOnClickListener(this);
            act_profile_artist_contact_btn.setOnClickListener(this);

            // 아래 바텀 시트 열고 닫히는거
            BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View view, float v) {
                }

                @Override
                public void onStateChanged(View view, int state) {
                    // The arrow points down when the sheet is fully open and up when collapsed;
                    // other states such as dragging or settling leave the icon as it was.
                    switch (state) {
                        case BottomSheetBehavior.STATE_EXPANDED:
                            act_profile_artist_arrow.setImageResource(R.drawable.icon_arrow_down_gray);
                            break;
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            act_profile_artist_arrow.setImageResource(R.drawable.icon_arrow_up_gray);
                            break;
                    }
                }

            };
            // The callback is added only for owners; visitors have the arrow hidden, so nothing
            // needs to follow the sheet state for them.
            bottomSheetBehavior.addBottomSheetCallback(sheetCallback);

        } else {
            // 조건처리 남이라면
            // 설정 버튼 가리고, 홈버튼 보이고
            act_profile_artist_arrow.setVisibility(View.GONE);
            act_profile_artist_setting_btn_layout.setVisibility(View.GONE);
            act_profile_artist_setting_home_layout.setVisibility(View.VISIBLE);

            // Setting topToBottom to the visitor row's id puts the long intro under that row,
            // which replaces the hidden settings row; setLayoutParams is called so the changed
            // constraint takes effect.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) act_profile_artist_intro_long.getLayoutParams();
            lp.topToBottom = R.id.act_profile_artist_setting_home_layout;
            act_profile_artist_intro_long.setLayoutParams(lp);

            act_profile_artist_setting_home_follow.setOnClickListener(this);
            act_profile_artist_setting_home_history.setOnClickListener(this);
            act_profile_artist_setting_home_sns.setOnClickListener(this);
        }

        // 갤러리 높이에 맞춰 바텀 시트의 보이는 높이를 정한다.
        act_profile_artist_gallery_rv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // bottom is the gallery's lower edge in its parent's coordinates and becomes the
                // peek height as is: a gallery whose bottom sits at 420px gives a 420px collapsed
                // sheet. The listener runs on every layout pass, so the peek follows later size
                // changes.
                bottomSheetBehavior.setPeekHeight(bottom);
            }
        });

        return cachedView;
    }

    /**
     * 클릭 이벤트
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;

        if (v == act_profile_artist_setting_btn) {
            // Members for whom SessionPrefs.isMbLevelFive is true get ActSettingEditArtist and all
            // others get ActSettingEdit; both return through the activity's resultDispatcher under
            // the same request code and share the listener below.
            intent = SessionPrefs.isMbLevelFive(getActivity()) ? new Intent(getActivity(), ActSettingEditArtist.class)
                    : new Intent(getActivity(), ActSettingEdit.class);
            ((LocaleReceiverActivity) getActivity()).resultDispatcher.startForResult(intent, 30501, new ResultDispatcher.OnResultListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {

                    // A lost login on return sends an ActGroup host to login; otherwise only the
                    // header picture and nickname are redrawn, and the artist record is not
                    // reloaded.
                    if (UserSession.isLoggedIn(getActivity()) == true) {
                        refreshUserInfo();
                    } else {
                        ActGroup actGroup = (ActGroup) getActivity();
                        actGroup.goToLogin();
                    }
                }
            });
            return;

        } else if (v == act_profile_artist_alarm_btn) {
            intent = new Intent(getActivity(), ActAlarmSetting.class);

        } else if (v == act_profile_artist_contact_btn) {
            intent = new Intent(getActivity(), ActFeedWrite.class);
            intent.putExtra("EXTRA_WRITE_TYPE", 1);

        } else if (v == act_profile_artist_setting_home_follow) {
            ((BaseActivity) getActivity()).showProgressDialog();
            // A progress dialog is shown before the toggle request for artistNo; this method
            // leaves the follow button unchanged and hands the fragment and its host to
            // ArtistBookmarkCallback.
            ApiClient2.createService(MainService.class).toggleBookmark(LocaleReceiver.currentLanguage(), artistNo)
                    .enqueue(new ArtistBookmarkCallback(this, (LocaleReceiverActivity) getActivity()));
            return;

        } else if (v == act_profile_artist_setting_home_history) {
            // History only opens the sheet fully; it starts no screen and sends no request.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return;

        } else if (v == act_profile_artist_setting_home_sns) {
            // The link comes from the tag set in loadArtistInfo; before a response arrives, or
            // when the record had no link, the tag is null and the tap does nothing.
            String linkUrl = (String) v.getTag();
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
            return;

        } else if (v == act_profile_artist_gift_btn) {
            intent = new Intent(getActivity(), ActArtistDelivery.class);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    private void loadArtistInfo() {

        // getArtist receives artistNo as it stands after onCreateView; release() calls this method
        // again to reload the same artist.
        ApiClient2.createService(PurchaseService.class).getArtist(LocaleReceiver.currentLanguage(), artistNo)
                .enqueue(new ApiCallback((LocaleReceiverActivity) getActivity()) {

            @Override
            public void onSuccessBody(JsonObject data) {

                // Only the first entry of "artists" is used; an empty list leaves artistInfo, the
                // texts and the gallery as they were.
                ArrayList<JsonObject> artists = JsonUtils.getJsonObjects(data, "artists");
                if (artists.size() > 0) {
                    artistInfo = (JsonObject) artists.get(0);

                    act_profile_artist_intro.setText(JsonUtils.getString(artistInfo, "short_intro", ""));
                    act_profile_artist_history.setText(JsonUtils.getString(artistInfo, "history", ""));
                    act_profile_artist_intro_long.setText(JsonUtils.getString(artistInfo, "long_intro", ""));

                    // Items are cleared and then refilled rather than appended, so repeated loads
                    // from release() do not duplicate gallery images.
                    galleryAdapter.items.clear();
                    galleryAdapter.items.addAll(JsonUtils.getJsonObjects(artistInfo, "add_imgs"));
                    galleryAdapter.notifyDataSetChanged();

                    ((LocaleReceiverActivity) FrmProfileArtist.this.getActivity()).getRequestManager().load(Uri.parse(JsonUtils.getString(artistInfo, "img", ""))).into(act_profile_artist_bg);

                    if (isOwner == false) {

                        // "bookmark" is read through getYesNoBoolean, which falls back to false
                        // when the field is absent.
                        setFollowState(FrmProfileArtist.this, JsonUtils.getYesNoBoolean(artistInfo, "bookmark", false));

                        // An empty link hides the link button; a non-empty one is stored in the
                        // button's tag, where onClick reads it.
                        String linkUrl = JsonUtils.getString(artistInfo, "snslink", "");
                        if (TextUtils.isEmpty(linkUrl)) {
                            act_profile_artist_setting_home_sns.setVisibility(View.GONE);
                        } else {
                            act_profile_artist_setting_home_sns.setTag(linkUrl);
                        }
                    }
                }
            }

            @Override
            public void onFailureBody(JsonObject data) {
                ((LocaleReceiverActivity) FrmProfileArtist.this.getActivity()).showMessageDialog(JsonUtils.getString(data, "msg", ""), "signup_network_popup");
            }
        });
    }

    @Override
    public void release() {
        // Header values are redrawn from the session first, then the artist record is requested
        // again from the server.
        refreshUserInfo();
        loadArtistInfo();
    }

    public final void refreshUserInfo() {

        // Each session value falls back to an empty string when its key is missing, so a missing
        // nickname shows as blank text.
        AppHelper.loadImage(act_profile_artist_img, SessionPrefs.getUserString(getActivity(), "img", ""), R.drawable.profile_dumy_img);

        act_profile_artist_nickname.setText(SessionPrefs.getUserString(getActivity(), "mb_nick", ""));
    }


    /**
     * An inner class, so it can reach the gallery RecyclerView, artistInfo and the host activity;
     * its items are the "add_imgs" objects of the current artist record.
     */
    public class GalleryAdapter extends ItemListAdapter<JsonObject> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(FrmProfileArtist.this.getActivity());
            GalleryViewHolder holder = new GalleryViewHolder(image);

            // Each cell is as tall as the RecyclerView and narrower by the factor 1.297: a
            // 389px-tall list gives 389 / 1.297 ≈ 299.9, which the int cast truncates to 299px.
            // The height is read when the holder is created, so a list that has not been laid out
            // yet, with height 0, gives cells of size 0.
            int width = (int) (act_profile_artist_gallery_rv.getHeight() / 1.297f);
            image.setLayoutParams(new RecyclerView.LayoutParams(width, act_profile_artist_gallery_rv.getHeight()));

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GalleryViewHolder) holder).bind(position, (JsonObject) getItem(position));
        }

        public class GalleryViewHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {

            public GalleryViewHolder(View itemView) {
                super(itemView);
                // The item view is the bare ImageView made in onCreateViewHolder, and the holder
                // listens for taps on it.
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int position, JsonObject item) {
                // position and item are kept on the holder so that onClick works on the record
                // bound last.
                this.position = position;
                this.item = item;


                // Center-crop runs before the 10dp rounding, so the corners are cut from the
                // cropped picture rather than from the source image.
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop(),
                                new GranularRoundedCorners(AppUtils.dpToPx(10.0f), AppUtils.dpToPx(10.0f), AppUtils.dpToPx(10.0f), AppUtils.dpToPx(10.0f)));

                ((LocaleReceiverActivity) FrmProfileArtist.this.getActivity()).getRequestManager().load(Uri.parse(JsonUtils.getString((JsonObject) item, "add_img", ""))).apply(options).into((ImageView) (itemView));
            }

            /* (non-Javadoc)
             * @see android.view.View.OnClickListener#onClick(android.view.View)
             */
            @Override
            public void onClick(View view) {
                /*
                 * ActGroup 을 사용중이면 그 화면에 표시해 주고,
                 * 아니면 ActProfileArtist 화면에 표시한다.
                 */

                Rect r = new Rect();
                // The tapped image's on-screen rectangle is passed to showZoom with the view; just
                // before the host check, zoom_type 4 and the artist name are added to the
                // adapter's own JsonObject, so that record keeps both properties after the tap.
                view.getGlobalVisibleRect(r);

                ((JsonObject) item).addProperty("zoom_type", 4);
                ((JsonObject) item).addProperty("artist_name", JsonUtils.getString(artistInfo, "artist_name", ""));

                // The zoom view is taken from an ActGroup host or an ActProfileArtist host; with
                // any other host activity the tap does nothing.
                if (FrmProfileArtist.this.getActivity() instanceof ActGroup) {
                    ActGroup actGroup = (ActGroup) FrmProfileArtist.this.getActivity();
                    // setActivity is called before every showZoom, so the zoom view is tied to the
                    // current host each time.
                    actGroup.act_group_chat_zoom_img.setActivity(actGroup);
                    actGroup.act_group_chat_zoom_img.showZoom(view, JsonUtils.getString((JsonObject) item, "add_img", ""), r, (JsonObject) item);

                } else if (FrmProfileArtist.this.getActivity() instanceof ActProfileArtist) {
                    ActProfileArtist act = (ActProfileArtist) FrmProfileArtist.this.getActivity();
                    act.act_profile_artist_img.setActivity(act);
                    act.act_profile_artist_img.showZoom(view, JsonUtils.getString((JsonObject) item, "add_img", ""), r, (JsonObject) item);
                }
            }
        }
    }


} // end class
