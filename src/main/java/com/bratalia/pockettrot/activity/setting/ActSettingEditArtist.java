/*
 * Account settings for an artist account: nickname, status message and SNS rows, the profile image
 * and a logout button, plus the artist's profile loaded from the server. onCreate binds the views
 * and labels the rows. It fills the nickname and image from SessionPrefs after
 * UserSession.refreshUserInfo, then reads artist_no from the stored login JSON and requests that
 * artist with ArtistEditLoadCallback. Taps go to onClick, which opens the image picker or a dialog
 * with its listener. A cropped image coming back to onActivityResult is uploaded, stored and shown
 * the same way as on the member settings screen.
 */
package com.bratalia.pockettrot.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import app.util.AppHelper;
import app.dialog.ImageMessageDialog;
import app.dialog.NicknameDialog;
import app.dialog.PasswordDialog;
import app.session.SessionPrefs;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.network.ApiService.PurchaseService;
import app.setting.ArtistEditLoadCallback;
import app.setting.ArtistImagePicker;
import app.setting.ArtistLogoutListener;
import app.setting.ArtistNicknameListener;
import app.setting.PasswordChangeHandler;
import app.user.UserSession;
import app.media.ActionBarHolder;

import com.google.gson.JsonObject;

import com.yalantis.ucrop.UCrop;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ActSettingEditArtist extends LocaleReceiverActivity implements View.OnClickListener {

    @BindView(R.id.act_setting_edit_artist_nick)
    public View       act_setting_edit_artist_nick;
    @BindView(R.id.act_setting_edit_artist_msg)
    public View       act_setting_edit_artist_msg;
    @BindView(R.id.act_setting_edit_artist_sns)
    public View       act_setting_edit_artist_sns;

    @BindView(R.id.act_setting_edit_artist_history_tv)
    public EnhancedTextView act_setting_edit_artist_history_tv;
    @BindView(R.id.act_setting_edit_artist_about_tv)
    public EnhancedTextView act_setting_edit_artist_about_tv;

    @BindView(R.id.act_setting_edit_artist_profile_img)
    public ImageView  act_setting_edit_artist_profile_img;

    @BindView(R.id.act_setting_edit_artist_logout)
    public EnhancedTextView act_setting_edit_artist_logout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_setting_edit_artist);
        // Fills the @BindView fields. Every use of those fields below depends on this call coming
        // first.
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBarHolder actionbar1 = new ActionBarHolder(this);
        actionbar1.setTitle(getString(R.string.account_setting));
        actionbar1.setDescription(getString(R.string.profile_edit_desc));

        // Only the nickname row is made tappable. The status message and SNS rows get false and so
        // have no click listener.
        bindItem(act_setting_edit_artist_nick, getString(R.string.nickname), true);
        bindItem(act_setting_edit_artist_msg, getString(R.string.status_msg), false);
        // The SNS label is a literal rather than a string resource, so it stays the same in every
        // locale.
        bindItem(act_setting_edit_artist_sns, "SNS", false);

        // Only the image and the nickname are filled from SessionPrefs here. This runnable sets no
        // value for the other rows.
        UserSession.refreshUserInfo(this, new Runnable() {
            @Override
            public void run() {
                AppHelper.loadImage(act_setting_edit_artist_profile_img, SessionPrefs.getUserString(ActSettingEditArtist.this, "img", ""), R.drawable.profile_dumy_img);
                setItemValue(ActSettingEditArtist.this, act_setting_edit_artist_nick, SessionPrefs.getUserString(ActSettingEditArtist.this, "mb_nick", ""));

            }
        });

        act_setting_edit_artist_profile_img.setOnClickListener(this);
        act_setting_edit_artist_logout.setOnClickListener(this);

        // load the logged-in artist's profile
        String str = AppHelper.getLoginString(this, "SHARE_USER_DATA_JSON", "");
        // The login user is kept as a JSON string under SHARE_USER_DATA_JSON, and the artist
        // number sits in its artist_info object.
        JsonObject user = JsonUtils.parseObject(str);
        JsonObject artist_info = JsonUtils.getJsonObject(user, "artist_info");
        // artist_no falls back to -1 when the key is not found, and the request below is sent even
        // then.
        int artist_no = JsonUtils.getInt(artist_info, "artist_no", -1);
        PurchaseService service = ApiClient2.createService(PurchaseService.class);
        // The request carries the current language. ArtistEditLoadCallback receives this activity
        // in both arguments and handles the response.
        service.getArtist(LocaleReceiver.currentLanguage(), artist_no).enqueue(new ArtistEditLoadCallback(ActSettingEditArtist.this, this));

    }

    /**
     * With b true the arrow shows and row taps reach onClick. With b false the arrow is INVISIBLE,
     * keeping its space, and no listener is set.
     */
    public final void bindItem(View view, String text, boolean b) {
        TextView textView = view.findViewById(R.id.act_setting_edit_item_name);
        ImageView imageView = view.findViewById(R.id.act_setting_edit_item_btn);
        textView.setText(text);
        if(b) {
            imageView.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Forces the value text to 14 dip on every call before setting it. At a display density of 3.0
     * that is 14 × 3 = 42 pixels.
     */
    public static void setItemValue(ActSettingEditArtist artist, View view, String text) {
        TextView textView = view.findViewById(R.id.act_setting_edit_item_value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(text);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)  {
        // Only a successful UCrop result is handled. Anything else, including a cancelled crop,
        // goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The upload is posted through the image view and runs on the UI thread 100 ms later.
            act_setting_edit_artist_profile_img.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Uri resultUri = UCrop.getOutput(data);

                    File file = new File(AppUtils.getFilePath(getContentResolver(), resultUri));
                    String mime = filterMimeType(AppUtils.getMimeType(CApp.instance, resultUri.toString()));
                    // A null MIME type shows the invalid-image message and returns before the
                    // progress dialog and the request.
                    if(mime == null) {
                        showMessageResource(R.string.error_invalid_image, "invalid_image");
                        return;
                    }
                    final RequestBody requestBody = RequestBody.create(MediaType.parse(mime), file);
                    final MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), requestBody);
                    showProgressDialog();
                    MemberService service = ApiClient2.createService(MemberService.class);
                    service.updateMemberRaw(part).enqueue(new ApiCallback(ActSettingEditArtist.this){

                        @Override
                        public void onSuccessBody(JsonObject res) {
                            // The returned me.img URL, or an empty string, is stored in
                            // SessionPrefs even when empty.
                            String img = JsonUtils.getString(res.getAsJsonObject("me"), "img", "");
                            SessionPrefs.putUserData(CApp.instance, "img", img);

                            // An empty URL leaves the current picture unchanged.
                            if(!TextUtils.isEmpty(img)) {
                                Uri.parse(img);
                                AppHelper.loadImage(act_setting_edit_artist_profile_img, img, R.drawable.profile_dumy_img);
                            }
                        }
                    });

                }
            }, 100);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity, and views not listed below do nothing.
        if(v == act_setting_edit_artist_profile_img) {
            TedBottomSheetDialogFragment.Builder builder = TedBottomPicker.with(this);
            // The chosen image from the bottom sheet goes to an ArtistImagePicker built with this
            // activity.
            builder.setOnImageSelectedListener(new ArtistImagePicker(this));
            builder.create().show(getSupportFragmentManager());

        } else if(v == act_setting_edit_artist_logout) {
            ImageMessageDialog dialog = new ImageMessageDialog();
            dialog.setMessage(getResources().getString(R.string.logout_dlg_msg));
            dialog.setCancelText(getResources().getString(android.R.string.cancel));
            dialog.setConfirmText(getResources().getString(android.R.string.ok));
            // Logout cannot be dismissed by back or an outside touch. ArtistLogoutListener
            // receives the confirm or cancel.
            dialog.setCancelable(false);
            dialog.listener = new ArtistLogoutListener(this);
            dialog.show(getSupportFragmentManager(), "logout_popup");

        } else  if(v == act_setting_edit_artist_nick)  {     // 닉네임 변경
            final NicknameDialog dialog = new NicknameDialog();
            dialog.setNick(SessionPrefs.getUserString(CApp.instance, "mb_nick", ""));
            dialog.setShowIcon(false);
            dialog.setTitle(getString(R.string.nickname_change));
            dialog.setConfirmText(getString(R.string.contact_confirm));
            dialog.setCancelText(getString(R.string.cancel));
            // The nickname dialog starts from the stored nickname, and the listener receives the
            // dialog as well as the activity.
            dialog.listener3 = new ArtistNicknameListener(this, dialog);
            dialog.show(getSupportFragmentManager(), "nick_edit_popup");

        }  else  if(v == act_setting_edit_artist_msg)  {
            // the status message has no action here

        } else  if(v == act_setting_edit_artist_sns)    {   // 비밀번호 변경
            // A change-mode PasswordDialog that uses the same hint for both fields, reports to
            // PasswordChangeHandler and is shown under the tag signout_popup.
            PasswordDialog dialog = new PasswordDialog();
            dialog.setPwChange(true);
            dialog.setPwHint(getString(R.string.pw_input_msg));
            dialog.setPwReHint(getString(R.string.pw_input_msg));
            dialog.setTitle(getString(R.string.account_change_pw));
            dialog.setConfirmText(getString(R.string.account_change_pw));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setCancelable(false);
            dialog.listener4 = new PasswordChangeHandler(this);
            dialog.show(getSupportFragmentManager(), "signout_popup");

        }
    }
}
