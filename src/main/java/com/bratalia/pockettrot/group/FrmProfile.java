/*
 * Shows the signed-in member's profile screen inside a host activity and routes each button tap.
 * onCreateView inflates and binds the layout, shows the app version and attaches the click
 * handlers. It also asks UserSession to refresh member info, then calls refreshProfile, which
 * fills the picture, nickname, id and point views from the "img", "mb_nick", "mb_id" and
 * "mb_point" session strings. onClick handles the version tap counter and the help dialog in place
 * and starts a sub-screen for the other buttons; for settings and points it re-reads session data
 * when the started screen returns. Logout goes through a confirmation dialog and a server call
 * before the session is cleared and an ActGroup host is sent to login.
 */
package com.bratalia.pockettrot.group;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActPurchasePocket;
import com.bratalia.pockettrot.activity.setting.ActAlarmSetting;
import com.bratalia.pockettrot.activity.setting.ActPurchaseHistory;
import com.bratalia.pockettrot.activity.setting.ActSettingEdit;
import com.bratalia.pockettrot.activity.setting.ActSubManager;
import com.bratalia.pockettrot.activity.setting.ActTerm;
import com.bratalia.pockettrot.activity.test.ActTest;
import com.bratalia.pockettrot.dialog.DlgSlideUpHelp;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;

import app.util.AppHelper;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.session.SessionPrefs;
import app.ui.HelperFragment;
import app.ui.ResultDispatcher;
import app.util2.DebugConfig;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.MemberService;
import app.user.UserSession;

/**
 * 사용자 프로필 화면
 */
public class FrmProfile extends HelperFragment implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;


    @BindView(R.id.frm_profile_help)
    public ImageView frm_profile_help;

    @BindView(R.id.act_profile_img)
    public ImageView act_profile_img;
    @BindView(R.id.act_profile_nickname)
    public EnhancedTextView act_profile_nickname;
    @BindView(R.id.act_profile_email)
    public EnhancedTextView act_profile_email;

    @BindView(R.id.act_profile_heart)
    public EnhancedTextView act_profile_heart;
    @BindView(R.id.act_profile_setting_btn)
    public EnhancedTextView act_profile_setting_btn;
    @BindView(R.id.act_profile_sub_btn)
    public EnhancedTextView act_profile_sub_btn;
    @BindView(R.id.act_profile_pruchase_btn)
    public EnhancedTextView act_profile_pruchase_btn;
    @BindView(R.id.act_profile_alarm_btn)
    public EnhancedTextView act_profile_alarm_btn;
    @BindView(R.id.act_profile_term_btn)
    public EnhancedTextView act_profile_term_btn;
    @BindView(R.id.act_profile_contact_btn)
    public EnhancedTextView act_profile_contact_btn;
    @BindView(R.id.act_profile_logout_btn)
    public EnhancedTextView act_profile_logout_btn;

    @BindView(R.id.act_profile_ver_tv)
    public EnhancedTextView act_profile_ver_tv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // cachedView is not declared here, so it comes from HelperFragment; the inflated root is
        // stored there and is also what this method returns.
        cachedView = inflater.inflate(R.layout.frm_profile, container, false);
        // Binding has to run before any @BindView field below is touched, since those fields are
        // only filled by this call.
        ButterKnife.bind(this, cachedView);

        // 이벤트를 가로채기 - 이거 안하면 밑에 다 클릭이 됨
        cachedView.setOnTouchListener(new View.OnTouchListener() {
            // Returning true marks every touch on the root as consumed, so a tap on an empty area
            // stops at this fragment's root.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // refreshProfile is passed as the completion Runnable, so the header is filled from
        // session storage once UserSession runs it; the host is cast to LocaleReceiverActivity,
        // which throws if the fragment sits in any other kind of activity.
        UserSession.refreshUserInfo((LocaleReceiverActivity) getActivity(), new Runnable() {
            @Override
            public void run() {
                refreshProfile();
            }
        });

        // The version label also serves as the hidden entry to the test screen when the condition
        // below holds.
        act_profile_ver_tv.setText(CApp.appVersion);

        act_profile_heart.setOnClickListener(this);
        act_profile_setting_btn.setOnClickListener(this);
        act_profile_sub_btn.setOnClickListener(this);
        act_profile_alarm_btn.setOnClickListener(this);
        act_profile_term_btn.setOnClickListener(this);
        act_profile_contact_btn.setOnClickListener(this);
        act_profile_pruchase_btn.setOnClickListener(this);
        act_profile_logout_btn.setOnClickListener(this);
        frm_profile_help.setOnClickListener(this);

        // 버전 클릭 해서 시스템 테스트 창을 띄워주기 위해서 (디버그 빌드이거나 개발 모드일 때만)
        if ((0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) || DebugConfig.isDevMode(getActivity())) {
            act_profile_ver_tv.setOnClickListener(this);
        }

        return cachedView;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // 현재 프래그먼트 안에서 처리 가능한건
        if (v == act_profile_ver_tv) {

            // 버전 클릭 해서 시스템 테스트 창을 띄워주기 위해서
            if ((0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) || DebugConfig.isDevMode(getActivity())) {
                // The tap count lives in the view's tag rather than in a field, so it is lost when
                // the view is re-created; a null tag means no taps yet. Example: the first tap
                // turns null into 0 and then 1, and the eleventh tap makes the count 11, the first
                // value that passes the test below.
                Integer count = (Integer) act_profile_ver_tv.getTag();
                if (count == null) {
                    count = 0;
                }

                count++;
                act_profile_ver_tv.setTag(count);

                if (count > 10) {
                    // After starting the test screen the host activity is finished, so pressing
                    // Back there does not return to this screen.
                    startActivity(new Intent(getActivity(), ActTest.class));
                    getActivity().finish();
                }
            }
            return;

            // 도움말창 보여주기
        } else if (v == frm_profile_help) {
            // helpType 1 is set on the dialog field and also copied into its arguments under
            // "mHelpType"; the framework restores arguments when it re-creates a dialog, but not
            // plain fields.
            DlgSlideUpHelp dlg = new DlgSlideUpHelp();
            dlg.helpType = 1;
            dlg.getArgs().putInt("mHelpType", dlg.helpType);
            dlg.setTitle(getString(R.string.help_title));
            dlg.show(getParentFragmentManager(), "help_popup");
            return;
        }


        // 프래그먼트에서는 처리할 수 없어서 액티비티로 넘기는거
        Intent intent = null;

        if (v == act_profile_heart) {
            intent = new Intent(getActivity(), ActPurchasePocket.class);

            // This result goes through the fragment's own resultDispatcher, while the settings
            // button below uses the activity's; whatever result code arrives, the point label is
            // re-read from the "mb_point" session value.
            resultDispatcher.startForResult(intent, 11000, new ResultDispatcher.OnResultListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    act_profile_heart.setText(SessionPrefs.getUserString(getActivity(), "mb_point", ""));
                }
            });
            return;

        } else if (v == act_profile_setting_btn) {
            intent = new Intent(getActivity(), ActSettingEdit.class);
            ((LocaleReceiverActivity) getActivity()).resultDispatcher.startForResult(intent, 30501, new ResultDispatcher.OnResultListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {

                    // If the session no longer reports a login when the settings screen returns,
                    // the host is cast to ActGroup and sent to login; otherwise the header is
                    // redrawn from session values.
                    if (UserSession.isLoggedIn(getActivity()) == true) {
                        refreshProfile();
                    } else {
                        ActGroup actGroup = (ActGroup) getActivity();
                        actGroup.goToLogin();
                    }

                }
            });
            return;

        } else if (v == act_profile_sub_btn) {
            intent = new Intent(getActivity(), ActSubManager.class);

        } else if (v == act_profile_alarm_btn) {
            intent = new Intent(getActivity(), ActAlarmSetting.class);

        } else if (v == act_profile_term_btn) {
            intent = new Intent(getActivity(), ActTerm.class);

        } else if (v == act_profile_contact_btn) {

            // 주로 문의사항 쓰는데 사용되도록
            intent = new Intent(getActivity(), ActFeedWrite.class);
            // The extra "EXTRA_WRITE_TYPE" with value 1 is the only argument any of the plain
            // launches here carries.
            intent.putExtra("EXTRA_WRITE_TYPE", 1);

        } else if (v == act_profile_pruchase_btn) {
            intent = new Intent(getActivity(), ActPurchaseHistory.class);


        } else if (v == act_profile_logout_btn) {

            ImageMessageDialog logoutDlg = new ImageMessageDialog();
            logoutDlg.setMessage(getResources().getString(R.string.logout_dlg_msg));
            logoutDlg.setCancelText(getResources().getString(android.R.string.cancel));
            logoutDlg.setConfirmText(getResources().getString(android.R.string.ok));
            // With cancelable off, Back and outside taps do not dismiss the dialog, so it closes
            // only through its own buttons.
            logoutDlg.setCancelable(false);

            // The logout request is issued from the listener's fail() callback; reset() has an
            // empty body and does nothing.
            logoutDlg.listener = new StubCallbacks() {

                @Override
                public void reset() {
                }

                @Override
                public void fail() {
                    // 로그아웃 API 콜
                    ApiClient2.createService(MemberService.class).logout(LocaleReceiver.currentLanguage())
                            .enqueue(new ApiCallback((LocaleReceiverActivity) FrmProfile.this.getActivity()) {

                        @Override
                        public void onSuccessBody(JsonObject data) {

                            // 사용자 데이터 남아 있으면 삭제
                            UserSession.clearUserSession(FrmProfile.this.getActivity());

                            // The session is cleared before any navigation, so login starts with
                            // no stored member; when the host is not an ActGroup the navigation is
                            // skipped and the session stays cleared.
                            if (FrmProfile.this.getActivity() instanceof ActGroup) {
                                ActGroup actGroup = (ActGroup) FrmProfile.this.getActivity();
                                actGroup.goToLogin();
                            }
                        }

                        // The server's "msg" field is shown, or an empty string when it has none,
                        // under the dialog tag "network_popup"; the session is left untouched.
                        @Override
                        public void onFailureBody(JsonObject data) {
                            ((LocaleReceiverActivity) FrmProfile.this.getActivity()).showMessageDialog(JsonUtils.getString(data, "msg", ""), "network_popup");
                        }
                    });
                }
            };

            logoutDlg.show(getParentFragmentManager(), "logout_popup");
            return;
        }


        // Only the plain launches reach this point, since every branch that did its own work
        // returned earlier; a click from any other view leaves intent null and starts nothing.
        if (intent != null) {
            startActivity(intent);
        }

    }

    /* (non-Javadoc)
     * @see app.ui.HelperFragment#release()
     */
    @Override
    public void release() {
        // Here release() only redraws the header from stored session values; no request is sent to
        // the server.
        refreshProfile();
    }

    public final void refreshProfile() {

        // Each session value falls back to an empty string when its key is missing, so a missing
        // nickname, id or point shows as blank text.
        AppHelper.loadImage(act_profile_img, SessionPrefs.getUserString(getActivity(), "img", ""), R.drawable.profile_dumy_img);

        act_profile_nickname.setText(SessionPrefs.getUserString(getActivity(), "mb_nick", ""));
        act_profile_email.setText(SessionPrefs.getUserString(getActivity(), "mb_id", ""));
        act_profile_heart.setText(SessionPrefs.getUserString(getActivity(), "mb_point", ""));
    }


}
