/*
 * Drives a single-screen login and multi-step signup flow by swapping ConstraintSet snapshots of
 * one ConstraintLayout. onCreate clones the inflated layout into one set per step, and applyState
 * animates to a set and refills the shared input fields from the email, password, nickname and
 * phone fields. onClick advances the steps: it validates input locally, then checks the server
 * through checkField or calls the login, SMS or register endpoints. onBackPressed walks the same
 * chain in reverse. The currentSet field is the only record of which step is showing, so every
 * branch compares it by identity against the seven set fields.
 */
package com.bratalia.pockettrot.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.callback.LoginSuccessCallback;
import app.callback.SendCertCallback;
import app.callback.SignupPopupCallback;
import app.callback.VerifyCertCallback;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedCheckBox;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import java.util.regex.Pattern;

/**
 * The activity registers itself as the click listener for its buttons and routes every click
 * through onClick by comparing the view reference.
 */
public class ActLogin extends LocaleReceiverActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 0;

    @BindView(R.id.act_login_layout)
    public ConstraintLayout act_login_layout;
    @BindView(R.id.act_login_back_btn)
    public ImageView act_login_back_btn;
    @BindView(R.id.act_login_login_btn)
    public ConstraintLayout act_login_login_btn;
    @BindView(R.id.act_login_signup_btn)
    public EnhancedTextView act_login_signup_btn;
    @BindView(R.id.act_login_large_msg)
    public EnhancedTextView act_login_large_msg;
    @BindView(R.id.act_login_small_msg)
    public EnhancedTextView act_login_small_msg;
    @BindView(R.id.act_login_input01)
    public TextInputEditText act_login_input01;
    @BindView(R.id.act_login_input01_textlayout)
    public TextInputLayout act_login_input01_textlayout;
    @BindView(R.id.act_login_input01_send_btn)
    public EnhancedTextView act_login_input01_send_btn;
    @BindView(R.id.act_login_input02)
    public TextInputEditText act_login_input02;
    @BindView(R.id.act_login_input02_textlayout)
    public TextInputLayout act_login_input02_textlayout;
    @BindView(R.id.act_login_input02_timer)
    public EnhancedTextView act_login_input02_timer;
    @BindView(R.id.act_login_auto_login_chk) public EnhancedCheckBox act_login_auto_login_chk;
    @BindView(R.id.act_login_next_btn)
    public EnhancedTextView act_login_next_btn;
    @BindView(R.id.act_login_find_pw) public EnhancedTextView act_login_find_pw;

    /**
     * Each set is a full snapshot of the layout's constraints. The steps differ only in the
     * visibility overrides applied in onCreate.
     */
    public ConstraintSet welcomeSet = new ConstraintSet();
    public ConstraintSet loginSet = new ConstraintSet();
    public ConstraintSet passwordSet = new ConstraintSet();
    public ConstraintSet signupEmailSet = new ConstraintSet();
    public ConstraintSet signupPasswordSet = new ConstraintSet();
    public ConstraintSet nicknameSet = new ConstraintSet();
    public ConstraintSet phoneSet = new ConstraintSet();
    /**
     * Values typed in earlier steps are kept here so that applyState can put them back into the
     * fields when the user moves back and forth, and so that signUp can send them all at the end.
     */
    public String email = "";
    public String password = "";
    public String passwordConfirm = "";
    public String nickname = "";
    public String phoneNumber;

    /**
     * Holds the step now on screen. It is compared by reference, so it must always be one of the
     * seven set fields above. It is null only until onCreate sets it.
     */
    public ConstraintSet currentSet = null;

    public CountDownTimer authTimer = null;

    /**
     * Static helper that registers the account from the values gathered across the steps. certMsg
     * is the SMS code from the phone step, or null when the phone step was skipped. The reply is
     * handled by SignupPopupCallback.
     */
    public static void signUp(ActLogin that, String certMsg){
        ApiClient2.createService(MemberService.class).register(that.email, that.nickname,
                that.password, that.passwordConfirm, null, "android", CApp.getShareUuid(), "POCKETTROT", LocaleReceiver.currentLanguage(),
                that.phoneNumber, certMsg).enqueue(new SignupPopupCallback(that, that));
    }

    /**
     * Runs a local check, then a server check for a field value, and leaves the meaning of the
     * reply to cb. The login step reads a success reply as the email being unregistered, while the
     * signup steps read it as the value being free to use.
     */
    public final void checkField(final String column, TextInputLayout layout, String str, ApiCallback cb){
        // An empty value never reaches the server. mb_id and mb_nick show an error, and any other
        // column returns silently without calling cb.
        if (TextUtils.isEmpty(str)){
            String errMsg = "";
            if ("mb_id".equalsIgnoreCase(column)){
                errMsg = getString(R.string.email_empty_msg);
            } else if ("mb_nick".equalsIgnoreCase(column)){
                errMsg = getString(R.string.nickname_empty_msg);
            } else {
                return;
            }
            layout.setError(errMsg);
            layout.setErrorEnabled(true);
        } else {
            if ("mb_id".equalsIgnoreCase(column)) {
                Pattern pattern = Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$");
                if (!pattern.matcher(str).matches()){
                    layout.setError(getString(R.string.mail_type_msg));
                    layout.setErrorEnabled(true);
                    return;
                }
            }
            ApiClient2.createService(MemberService.class).checkMember(LocaleReceiver.currentLanguage(), column, str).enqueue(cb);
        }
    }

    /**
     * Switching to the step already shown does nothing. This also makes the first switch to
     * welcomeSet a no-op, because onCreate starts currentSet there.
     */
    public final void applyState(final ConstraintSet state) {
        if (currentSet == state) {
            return;
        }
        // Each branch sets the headings and back icon, then reuses input01 and input02 for that
        // step's data. Error states are cleared so that a message from an earlier visit does not
        // linger.
        currentSet = state;
        if (state == welcomeSet){
            act_login_large_msg.setText(R.string.login_welcome_msg);
            act_login_small_msg.setText(R.string.already_member_msg);
            act_login_back_btn.setImageResource(R.drawable.btn_close);
        } else if (state == loginSet){
            act_login_large_msg.setText(R.string.login_msg);
            act_login_small_msg.setText(R.string.login_input_registered_email_msg);
            act_login_back_btn.setImageResource(R.drawable.icn_back_b);
            act_login_input01.requestFocus();
            act_login_input01.setText(email);
            act_login_input01_textlayout.setHint(getString(R.string.email));
            act_login_input01_textlayout.setErrorEnabled(false);
            act_login_input01.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (state == passwordSet){
            act_login_large_msg.setText(R.string.login_msg);
            act_login_small_msg.setText(R.string.pw_input_msg);
            act_login_back_btn.setImageResource(R.drawable.icn_back_b);
            act_login_input02.requestFocus();
            act_login_input02.setText(password);
            act_login_input02_textlayout.setHint(getString(R.string.pw));
            act_login_input02_textlayout.setErrorEnabled(false);
            act_login_input02.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (state == signupEmailSet){
            act_login_large_msg.setText(R.string.login_welcome_signin_msg);
            act_login_small_msg.setText(R.string.signup_input_email_msg);
            act_login_back_btn.setImageResource(R.drawable.icn_back_b);
            act_login_input01.requestFocus();
            act_login_input01.setText(email);
            act_login_input01_textlayout.setErrorEnabled(false);
            act_login_input01_textlayout.setHint(getString(R.string.email));
            act_login_input01.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (state == signupPasswordSet){
            act_login_large_msg.setText(R.string.login_welcome_signin_msg);
            act_login_small_msg.setText(R.string.login_set_pw_msg);
            act_login_back_btn.setImageResource(R.drawable.icn_back_b);
            act_login_input01.requestFocus();
            // In the signup password step, input01 holds the password rather than the email, so
            // the login step's email text is overwritten here.
            act_login_input01.setText(password);
            act_login_input02.setText(passwordConfirm);
            act_login_input01_textlayout.setErrorEnabled(false);
            act_login_input01_textlayout.setHint(getString(R.string.pw));
            act_login_input01.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            act_login_input02_textlayout.setErrorEnabled(false);
            act_login_input02_textlayout.setHint(getString(R.string.pw_confirm));
            act_login_input02.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (state == nicknameSet){
            act_login_large_msg.setText(R.string.login_welcome_signin_msg);
            act_login_small_msg.setText(R.string.signup_input_nick);
            act_login_back_btn.setImageResource(R.drawable.icn_back_b);
            act_login_input01.requestFocus();
            act_login_input01.setText(nickname);
            act_login_input01_textlayout.setErrorEnabled(false);
            act_login_input01_textlayout.setHint(getString(R.string.nickname));
            act_login_input01.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (state == phoneSet){
            act_login_large_msg.setText(R.string.login_welcome_signin_msg);
            act_login_small_msg.setText(R.string.input_phone_number_msg);
            act_login_back_btn.setImageResource(R.drawable.icn_back_b);
            act_login_input01.requestFocus();
            act_login_input01.setText(phoneNumber);
            act_login_input02.setText("");
            act_login_input01_textlayout.setErrorEnabled(false);
            act_login_input01_textlayout.setHint(getString(R.string.input_phone_number_hint));
            act_login_input02_textlayout.setErrorEnabled(false);
            act_login_input02_textlayout.setHint(getString(R.string.auth_number_hint));
            act_login_input01.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            act_login_input02.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }

        // The delayed transition has to start before applyTo, so the layout changes from applying
        // the set are animated instead of jumping.
        TransitionManager.beginDelayedTransition(act_login_layout, null);

        currentSet.applyTo(this.act_login_layout);

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and bound before any clone call, since clone reads the live
        // constraints of act_login_layout.
        setContentView(R.layout.act_login);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        // The untouched layout becomes the welcome step. Every later clone also copies this same
        // unmodified layout, because no set has been applied yet.
        welcomeSet.clone(this.act_login_layout);
        currentSet = welcomeSet;

        loginSet.clone(act_login_layout);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. This step hides the welcome buttons and
        // shows the next button, the email field, the find-password link and the secondary signup
        // link.
        loginSet.setVisibility(R.id.act_login_login_btn, 8);
        loginSet.setVisibility(R.id.act_login_signup_btn, 8);
        loginSet.setVisibility(R.id.act_login_next_btn, 0);
        loginSet.setVisibility(R.id.act_login_input01_textlayout, 0);
        loginSet.setVisibility(R.id.act_login_find_pw, 0);
        loginSet.setVisibility(R.id.act_login_signup_sub_btn, 0);

        passwordSet.clone(act_login_layout);
        passwordSet.setVisibility(R.id.act_login_login_btn, 8);
        passwordSet.setVisibility(R.id.act_login_signup_btn, 8);
        passwordSet.setVisibility(R.id.act_login_next_btn, 0);
        passwordSet.setVisibility(R.id.act_login_input02_textlayout, 0);
        passwordSet.setVisibility(R.id.act_login_find_pw, 0);
        // This step also hides the secondary signup link shown in loginSet and reveals the
        // auto-login checkbox.
        passwordSet.setVisibility(R.id.act_login_signup_sub_btn, 8);
        passwordSet.setVisibility(R.id.act_login_auto_login_chk, 0);

        signupEmailSet.clone(act_login_layout);
        signupEmailSet.setVisibility(R.id.act_login_login_btn, 8);
        signupEmailSet.setVisibility(R.id.act_login_signup_btn, 8);
        signupEmailSet.setVisibility(R.id.act_login_next_btn, 0);
        signupEmailSet.setVisibility(R.id.act_login_input01_textlayout, 0);

        signupPasswordSet.clone(act_login_layout);
        signupPasswordSet.setVisibility(R.id.act_login_login_btn, 8);
        signupPasswordSet.setVisibility(R.id.act_login_signup_btn, 8);
        signupPasswordSet.setVisibility(R.id.act_login_next_btn, 0);
        signupPasswordSet.setVisibility(R.id.act_login_input01_textlayout, 0);
        signupPasswordSet.setVisibility(R.id.act_login_input02_textlayout, 0);

        nicknameSet.clone(act_login_layout);
        nicknameSet.setVisibility(R.id.act_login_login_btn, 8);
        nicknameSet.setVisibility(R.id.act_login_signup_btn, 8);
        nicknameSet.setVisibility(R.id.act_login_next_btn, 0);
        nicknameSet.setVisibility(R.id.act_login_input01_textlayout, 0);

        phoneSet.clone(act_login_layout);
        phoneSet.setVisibility(R.id.act_login_login_btn, 8);
        phoneSet.setVisibility(R.id.act_login_signup_btn, 8);
        phoneSet.setVisibility(R.id.act_login_next_btn, 0);
        phoneSet.setVisibility(R.id.act_login_input01_textlayout, 0);
        phoneSet.setVisibility(R.id.act_login_input02_textlayout, 0);
        // Only the phone step shows the SMS send button. Its click listener is attached later,
        // when the nickname check succeeds.
        phoneSet.setVisibility(R.id.act_login_input01_send_btn, 0);

        // act_login_input01_send_btn is left out here. It starts handling clicks only once the
        // nickname step moves on to the phone step.
        act_login_back_btn.setOnClickListener(this);
        act_login_login_btn.setOnClickListener(this);
        act_login_signup_btn.setOnClickListener(this);
        act_login_next_btn.setOnClickListener(this);
        act_login_find_pw.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Each step goes back to the one before it: login and signup email go to welcome, password
        // goes to login, and the signup steps go back one at a time. Only the welcome step falls
        // through to the default back handling.
        if (currentSet == loginSet || currentSet == signupEmailSet){
            applyState(welcomeSet);
        } else if (currentSet == passwordSet){
            applyState(loginSet);
        } else if (currentSet == signupPasswordSet){
            applyState(signupEmailSet);
        } else if (currentSet == nicknameSet){
            applyState(signupPasswordSet);
        }  else if (currentSet == phoneSet){
            applyState(nicknameSet);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == act_login_back_btn){
            onBackPressed();
        } else if (view == act_login_login_btn) {
            applyState(loginSet);
        } else if (view == act_login_signup_btn){
            applyState(signupEmailSet);
        } else if (view == act_login_input01_send_btn){
            // The typed number is held in a local that shadows the phoneNumber field, and it is
            // handed to SendCertCallback along with the request.
            String phoneNumber = act_login_input01.getText().toString();
            String errMsg = "";
            if (TextUtils.isEmpty(phoneNumber)){
                errMsg = getString(R.string.user_input_phone);
            } else {
                // Numbers shorter than 10 characters are rejected before any request is made. For
                // example, "0101234567" (10 digits) is sent, but "010123456" is not.
                if (phoneNumber.length() < 10){
                    errMsg = getString(R.string.user_wrong_number);
                } else {
                    ApiClient2.createService(MemberService.class).sendSms(LocaleReceiver.currentLanguage(), phoneNumber).enqueue(new SendCertCallback(this, this, phoneNumber));
                    return;
                }
            }
            // Reached only on a validation failure, because the successful branch returns after
            // sending the request.
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();

        } else if (view == act_login_next_btn){
            // The next button's meaning depends on the current step, and each branch below handles
            // one step.
            if (currentSet == loginSet){
                email = act_login_input01.getText().toString();
                // A success reply from the member check means the email is not registered, so an
                // error is shown. A failure reply means it exists, and the flow moves on to the
                // password step.
                checkField("mb_id", act_login_input01_textlayout, email, new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        act_login_input01_textlayout.setError(getString(R.string.email_not_signed_up_error));
                        act_login_input01_textlayout.setErrorEnabled(true);
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        applyState(passwordSet);
                    }

                });
            } else if (currentSet == passwordSet){
                password = act_login_input02.getText().toString();
                if (TextUtils.isEmpty(password)){
                    act_login_input02_textlayout.setError(getString(R.string.pw_input_msg));
                    act_login_input02_textlayout.setErrorEnabled(true);
                    return;
                }
                // 로그인 프로세스
                AppUtils.disableForDelay(act_login_next_btn, 1000);
                String pushKey = "";
                SharedPreferences sharedPreferences = CApp.instance.getSharedPreferences("config_push", MODE_PRIVATE);
                try {
                    // Falls back to an empty push key when none is stored or the read throws.
                    pushKey = sharedPreferences.getString("SHARE_PUSH_KEY", "");
                } catch (Exception e) {
                }
                // The email is read straight from input01, which still holds it because the
                // password step only changes input02.
                ApiClient2.createService(MemberService.class)
                        .login(act_login_input01.getText().toString(), act_login_input02.getText().toString(),
                                "android", CApp.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), CApp.getShareUuid(), pushKey, "POCKETTROT", LocaleReceiver.currentLanguage(), CApp.appVersion)
                        .enqueue(new LoginSuccessCallback(this, this));
            } else if (currentSet == signupEmailSet){
                email = act_login_input01.getText().toString();
                // Here the success reply means the email is free for signup. On failure, the
                // server's "msg" text becomes the field error, or an empty string if that key is
                // missing.
                checkField("mb_id", act_login_input01_textlayout, act_login_input01.getText().toString(), new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        applyState(signupPasswordSet);
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        act_login_input01_textlayout.setError(JsonUtils.getString(json, "msg", ""));
                        act_login_input01_textlayout.setErrorEnabled(true);
                    }

                });
            } else if (currentSet == signupPasswordSet){
                password = act_login_input01.getText().toString();
                passwordConfirm = act_login_input02.getText().toString();
                // Both fields must be filled in and must match exactly before the nickname step.
                // The error is always shown on input02.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordConfirm)){
                    act_login_input02_textlayout.setError(getString(R.string.pw_input_msg));
                    act_login_input02_textlayout.setErrorEnabled(true);
                    return;
                } else if (!password.equals(passwordConfirm)){
                    AppUtils.hideKeyboard(this);
                    act_login_input02_textlayout.setError(getString(R.string.pw_not_match_msg));
                    act_login_input02_textlayout.setErrorEnabled(true);
                } else {
                    applyState(nicknameSet);
                }

            } else if (currentSet == nicknameSet) {
                nickname = act_login_input01.getText().toString();
                checkField("mb_nick", act_login_input01_textlayout, act_login_input01.getText().toString(), new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject json) {

                        // Whether the phone step is used depends on the network country code. Only
                        // "kr" goes through SMS verification, and every other country registers
                        // right away with a null certificate.
                        String countryIso = ((TelephonyManager) ActLogin.this.getSystemService(TELEPHONY_SERVICE)).getNetworkCountryIso();
                        if ("kr".equalsIgnoreCase(countryIso)) {
                            // The send button's listener is attached here, just before the phone
                            // step is shown.
                            act_login_input01_send_btn.setOnClickListener(ActLogin.this);
                            applyState(phoneSet);
                        } else {
                            ActLogin.signUp(ActLogin.this, null);
                        }
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        act_login_input01_textlayout.setError(JsonUtils.getString(json, "msg", ""));
                        act_login_input01_textlayout.setErrorEnabled(true);
                    }

                });

            } else if (currentSet == phoneSet){
                String errMsg = "";
                String certMsg = act_login_input02.getText().toString();
                if (TextUtils.isEmpty(certMsg)) {
                    errMsg = getString(R.string.user_input_cert_num);
                } else {
                    // The code must be exactly 6 characters long. For example, "12345" is rejected
                    // locally, and "123456" is sent to verifySms together with the phoneNumber
                    // field.
                    if (certMsg.length() != 6) {
                        errMsg = getString(R.string.user_cert_not_match);
                    } else {

                        ApiClient2.createService(MemberService.class).verifySms(LocaleReceiver.currentLanguage(), phoneNumber, certMsg).enqueue(new VerifyCertCallback(this, this));
                        return;
                    }
                }
                Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            }

        }
    }

}
