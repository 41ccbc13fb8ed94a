/*
 * Shows and edits a member's account settings: nickname, email, birthday, password, profile image,
 * logout and account deletion. onCreate inflates the layout, binds the views and labels each row
 * with bindItem. It then fills the row values from SessionPrefs once UserSession.refreshUserInfo
 * runs its callback. Clicks on the image, the logout and delete buttons and the editable rows all
 * go to onClick, which opens a dialog and hands the outcome to a listener object. A cropped image
 * arriving in onActivityResult with UCrop's request code is uploaded as multipart data, and the
 * returned URL is saved and shown.
 */
package com.bratalia.pockettrot.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import app.util.AppHelper;
import app.dialog.DatePickerDialog;
import app.dialog.ImageMessageDialog;
import app.dialog.NicknameDialog;
import app.dialog.PasswordDialog;
import app.session.SessionPrefs;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.setting.BirthdayPickListener;
import app.setting.LogoutConfirmListener;
import app.setting.NicknameInputListener;
import app.setting.PasswordChangeListener;
import app.setting.SettingImagePicker;
import app.setting.WithdrawListener;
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

public class ActSettingEdit extends LocaleReceiverActivity implements View.OnClickListener {

    /**
     * Each row view holds name, value and arrow-button children that bindItem and setItemValue
     * find inside it.
     */
    @BindView(R.id.act_setting_edit_nick)
    public View       act_setting_edit_nick;
    @BindView(R.id.act_setting_edit_email)
    public View       act_setting_edit_email;
    @BindView(R.id.act_setting_edit_birthday)
    public View       act_setting_edit_birthday;
    @BindView(R.id.act_setting_edit_pw)
    public View       act_setting_edit_pw;
    @BindView(R.id.act_setting_edit_profile_img)
    public ImageView  act_setting_edit_profile_img;
    /**
     * Opens the account deletion password dialog.
     */
    @BindView(R.id.act_setting_edit_signout)
    public EnhancedTextView act_setting_edit_signout;
    @BindView(R.id.act_setting_edit_logout)
    public EnhancedTextView act_setting_edit_logout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_setting_edit);
        // Fills the @BindView fields from the decor view. It must run before any of those fields
        // is used below, or they are still null.
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBarHolder actionbar1 = new ActionBarHolder(this);
        actionbar1.setTitle(getString(R.string.account_setting));
        actionbar1.setDescription(getString(R.string.profile_edit_desc));

        // Email gets false, so it shows no arrow and never gets a click listener. The nickname,
        // birthday and password rows become clickable and reach onClick.
        bindItem(act_setting_edit_nick, getString(R.string.nickname), true);
        bindItem(act_setting_edit_email, getString(R.string.email), false);
        bindItem(act_setting_edit_birthday, getString(R.string.birthday), true);
        bindItem(act_setting_edit_pw, getString(R.string.pw), true);

        // The runnable reads only SessionPrefs, so the rows show whatever values are stored there
        // when it runs. A missing key shows as empty text.
        UserSession.refreshUserInfo(this, new Runnable() {
            @Override
            public void run() {
                AppHelper.loadImage(act_setting_edit_profile_img, SessionPrefs.getUserString(ActSettingEdit.this, "img", ""), R.drawable.profile_dumy_img);
                setItemValue(ActSettingEdit.this, act_setting_edit_nick, SessionPrefs.getUserString(ActSettingEdit.this, "mb_nick", ""));
                setItemValue(ActSettingEdit.this, act_setting_edit_email, SessionPrefs.getUserString(ActSettingEdit.this, "mb_id", ""));
                setItemValue(ActSettingEdit.this, act_setting_edit_birthday, SessionPrefs.getUserString(ActSettingEdit.this, "mb_birth", ""));
                // The password row always shows a fixed mask, never a stored value.
                setItemValue(ActSettingEdit.this, act_setting_edit_pw, "**********");
            }
        });

        // The rows got their listener in bindItem. Here the three remaining tappable views are
        // wired to the same onClick.
        act_setting_edit_profile_img.setOnClickListener(this);
        act_setting_edit_signout.setOnClickListener(this);
        act_setting_edit_logout.setOnClickListener(this);
    }

    /**
     * Labels a row and decides whether it is editable. With b true the arrow button is visible and
     * row taps go to onClick. With b false the arrow is INVISIBLE, which keeps its layout space,
     * and the row gets no click listener.
     */
    public final void bindItem(View view, String text, boolean b) {
        TextView textView = (TextView) view.findViewById(R.id.act_setting_edit_item_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.act_setting_edit_item_btn);
        textView.setText(text);
        if(b) {
            imageView.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes text into the row's value child. A row without act_setting_edit_item_value gets null
     * from findViewById and throws on setText.
     */
    public static void setItemValue(ActSettingEdit edit, View view, String text) {
        TextView textView = (TextView) view.findViewById(R.id.act_setting_edit_item_value);
        textView.setText(text);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)  {
        // Only a successful crop is handled here. Every other result, including a cancelled crop,
        // goes to the superclass.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The upload runs 100 ms later on the UI thread, posted through the profile image
            // view.
            act_setting_edit_profile_img.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Uri resultUri = UCrop.getOutput(data);

                    // The crop output URI is turned into a file path, so the request body can
                    // stream the bytes from disk.
                    File file = new File(AppUtils.getFilePath(getContentResolver(), resultUri));
                    String mime = filterMimeType(AppUtils.getMimeType(CApp.instance, resultUri.toString()));
                    // A null result from filterMimeType stops here. The error message shows and
                    // the method returns before the progress dialog or any request.
                    if(mime == null) {
                        showMessageResource(R.string.error_invalid_image, "invalid_image");
                        return;
                    }
                    final RequestBody requestBody = RequestBody.create(MediaType.parse(mime), file);
                    // The file goes out as form field img, with its on-disk name as the filename.
                    final MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), requestBody);
                    showProgressDialog();
                    MemberService service = ApiClient2.createService(MemberService.class);
                    service.updateMemberRaw(part).enqueue(new ApiCallback(ActSettingEdit.this){

                        @Override
                        public void onSuccessBody(JsonObject res) {
                            // The new URL is read from the response's me object, defaulting to an
                            // empty string. It is stored in SessionPrefs even when empty, so later
                            // reads of the img key see the same value.
                            String img = JsonUtils.getString(res.getAsJsonObject("me"), "img", "");
                            SessionPrefs.putUserData(CApp.instance, "img", img);

                            // Only a non-empty URL reloads the image view. An empty one leaves the
                            // current picture in place.
                            if(!TextUtils.isEmpty(img)) {
                                Uri.parse(img);
                                AppHelper.loadImage(act_setting_edit_profile_img, img, R.drawable.profile_dumy_img);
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
        // Views are matched by identity against the bound fields. A click from any other view
        // falls through every branch and does nothing.
        if(v == act_setting_edit_profile_img) {
            // The bottom-sheet picker hands the chosen image to a SettingImagePicker built with
            // this activity.
            TedBottomSheetDialogFragment.Builder builder = TedBottomPicker.with(this);
            builder.setOnImageSelectedListener(new SettingImagePicker(this));
            builder.create().show(getSupportFragmentManager());

        } else if(v == act_setting_edit_signout) {
            PasswordDialog dialog = new PasswordDialog();
            dialog.setTitle(getString(R.string.remove_account_msg));
            dialog.setConfirmText(getString(R.string.delete_account));
            dialog.setCancelText(getString(R.string.cancel));
            // As a non-cancelable DialogFragment, deletion cannot be dismissed by back or an
            // outside touch. The user must press confirm or cancel, and WithdrawListener receives
            // the outcome.
            dialog.setCancelable(false);
            dialog.listener4 = new WithdrawListener(this);
            dialog.show(getSupportFragmentManager(), "signout_popup");

        } else if(v == act_setting_edit_logout) {
            ImageMessageDialog dialog = new ImageMessageDialog();
            dialog.setMessage(getResources().getString(R.string.logout_dlg_msg));
            dialog.setCancelText(getResources().getString(android.R.string.cancel));
            dialog.setConfirmText(getResources().getString(android.R.string.ok));
            dialog.setCancelable(false);
            dialog.listener = new LogoutConfirmListener(this);
            dialog.show(getSupportFragmentManager(), "logout_popup");

        } else  if(v == act_setting_edit_nick)  {     // 닉네임 변경
            final NicknameDialog dialog = new NicknameDialog();
            // The dialog starts from the stored nickname. NicknameInputListener gets the dialog
            // itself as well as the activity.
            dialog.setNick(SessionPrefs.getUserString(CApp.instance, "mb_nick", ""));
            dialog.setShowIcon(false);
            dialog.setTitle(getString(R.string.nickname_change));
            dialog.setConfirmText(getString(R.string.contact_confirm));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.listener3 = new NicknameInputListener(this, dialog);
            dialog.show(getSupportFragmentManager(), "nick_edit_popup");

        } else  if(v == act_setting_edit_birthday)    {
            DatePickerDialog dialog = new DatePickerDialog();
            // The stored birthday is set on the field and also copied into the fragment arguments
            // under mDate. An unset birthday arrives as an empty string in both places.
            dialog.birthDate = SessionPrefs.getUserString(CApp.instance, "mb_birth", "");
            final Bundle args = dialog.getOrCreateArguments();
            args.putString("mDate", dialog.birthDate);

            dialog.setTitle(getString(R.string.birth_input_msg));
            dialog.setConfirmText(getString(R.string.contact_confirm));
            dialog.setCancelText(getString(R.string.cancel));
            // Unlike the other dialogs here, this one may be dismissed without choosing.
            dialog.setCancelable(true);
            dialog.listener2 = new BirthdayPickListener(this);
            dialog.show(getSupportFragmentManager(), "contact_birth_popup");

        } else  if(v == act_setting_edit_pw)    {   // 비밀번호 변경
            // PasswordDialog is reused in change mode, with separate hints for the current and new
            // password. It reports to PasswordChangeListener and is shown under the tag
            // signout_popup.
            PasswordDialog dialog = new PasswordDialog();
            dialog.setPwChange(true);
            dialog.setPwHint(getString(R.string.pw_input_msg));
            dialog.setPwReHint(getString(R.string.new_pw_input));
            dialog.setTitle(getString(R.string.account_change_pw));
            dialog.setConfirmText(getString(R.string.account_change_pw));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setCancelable(false);
            dialog.listener4 = new PasswordChangeListener(this);
            dialog.show(getSupportFragmentManager(), "signout_popup");

        }
    }
}
