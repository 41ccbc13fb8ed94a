/*
 * Developer test screen for keeping a list of test accounts, switching between them and between
 * the production and development servers, and opening app screens directly. onCreate binds the
 * views and may log in from an EXTRA_JSON id/pw pair. It then fills the account grid from the
 * "test_login" preferences, fills the screen grid from hard-coded ActItem entries, and requests
 * permissions. attemptLogin validates the input and calls the login API; on success it stores the
 * session, optionally appends the account, and calls selectCurrentLogin to highlight the matching
 * card. Choosing an account on the other server goes through startWithAccount, which resets the
 * API state and relaunches this activity with that account.
 */
package com.bratalia.pockettrot.activity.test;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.albenex.just.enhancedview.view.EnhancedEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActIntro;
import com.bratalia.pockettrot.activity.ActLogin;
import com.bratalia.pockettrot.activity.ActProfileArtist;
import com.bratalia.pockettrot.activity.ActPurchasePocket;
import com.bratalia.pockettrot.activity.ActTutorial;
import com.bratalia.pockettrot.activity.letter.ActReadLetter;
import com.bratalia.pockettrot.activity.letter.ActWriteLetter;
import com.bratalia.pockettrot.activity.setting.ActAlarmSetting;
import com.bratalia.pockettrot.activity.setting.ActArtistDelivery;
import com.bratalia.pockettrot.activity.setting.ActFAQ;
import com.bratalia.pockettrot.activity.setting.ActPurchaseHistory;
import com.bratalia.pockettrot.activity.setting.ActSettingEdit;
import com.bratalia.pockettrot.activity.setting.ActSettingEditArtist;
import com.bratalia.pockettrot.activity.setting.ActSubManager;
import com.bratalia.pockettrot.activity.setting.ActTerm;
import com.bratalia.pockettrot.event.videomessage.request.ActRequestVideoMessage;
import com.bratalia.pockettrot.event.videomessage.request.ActVMRequestList;
import com.bratalia.pockettrot.fcm.FCMService;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.purchase.ActSelectArtist;
import com.bratalia.pockettrot.purchase.ActSuperFanReg;
import com.bratalia.pockettrot.views.SettingFieldItem;

import app.util.AppHelper;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.user.UserSession;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.db.DbProvider;
import app.media.ActionBarHolder;
import app.media.MediaItem;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.session.SessionPrefs;
import app.ui.test.FcmTokenLogger;
import app.ui.test.ScreenToggleListener;
import app.ui.test.ServerToggleListener;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the start, add, cancel and submit buttons; list rows handle their
 * own clicks in the inner holders.
 */
public class ActTest extends LocaleReceiverActivity implements View.OnClickListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Set from the instance-id result once permissions are granted, just before it is saved as the
     * push key.
     */
    public String fcmToken;

    @BindView(R.id.pocketdols_start_btn)
    public EnhancedTextView pocketdols_start_btn;
    @BindView(R.id.test_user_add_btn)
    public ImageButton test_user_add_btn;
    @BindView(R.id.test_login_input_layout)
    public MaterialCardView test_login_input_layout;
    @BindView(R.id.test_login_input_cancel)
    public EnhancedTextView test_login_input_cancel;
    @BindView(R.id.test_login_input_submit)
    public EnhancedTextView test_login_input_submit;
    @BindView(R.id.test_login_input_id)
    public EnhancedEditText test_login_input_id;
    @BindView(R.id.test_login_input_pw)
    public EnhancedEditText test_login_input_pw;
    @BindView(R.id.test_setting_version)
    public SettingFieldItem test_setting_version;
    @BindView(R.id.test_setting_dev)
    public SettingFieldItem test_setting_dev;
    @BindView(R.id.test_setting_test_start)
    public SettingFieldItem test_setting_test_start;


    @BindView(R.id.text_act_rv)
    public RVBase text_act_rv;
    /**
     * Adapter for the grid of openable screens; it is filled once in onCreate, after setAdapter.
     */
    public ActListAdapter actAdapter;

    @BindView(R.id.test_user_rv)
    public RVBase test_user_rv;
    /**
     * Key under which the saved account list is stored, as a JSON array string, in the
     * "test_login" preferences.
     */
    public String loginStorageKey = "SHARE_TEST_LOGIN_ARRAY";
    /**
     * Adapter for the saved test accounts; its selectedPosition marks the card of the account
     * currently logged in.
     */
    public LoginListAdapter loginAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);

        // Binding against the decor view only finds the views because setContentView has already
        // attached act_test; binding earlier would fail on every required view.
        ButterKnife.bind(this, getWindow().getDecorView());

        // Writes SHARE_IS_DEV true into the debug config preferences each time this screen is
        // created.
        SharedPreferences.Editor debugEditor = getSharedPreferences("INI_FILENAME_DEBUG_CONFIG", Context.MODE_PRIVATE).edit();
        debugEditor.putBoolean("SHARE_IS_DEV", true);
        debugEditor.apply();

        ActionBarHolder actionBar = new ActionBarHolder(this);

        // The holder may find no title view in this layout, so the title is set only when one
        // exists.
        if (actionBar.titleView != null) {
            actionBar.titleView.setText("TEST");
        }

        pocketdols_start_btn.setOnClickListener(this);
        test_user_add_btn.setOnClickListener(this);
        test_login_input_cancel.setOnClickListener(this);
        test_login_input_submit.setOnClickListener(this);

        // Login account 교차 사용 ////////////////////////////////////////////////////////////////
        Intent intent = getIntent();
        // startWithAccount sends an EXTRA_JSON with id and pw after a server switch. The login
        // uses isNew false so the account is not added to the saved list a second time.
        if (intent != null) {
            JsonObject jsonObject = JsonUtils.parseObject(getIntent().getStringExtra("EXTRA_JSON"));
            if (jsonObject != null) {
                attemptLogin(JsonUtils.getString(jsonObject, "id", ""), JsonUtils.getString(jsonObject, "pw", ""), false);
            }
        }
        ////////////////////////////////////////////////////////////////////////////////////////////

        test_user_rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // The adapter is filled from storage before selectCurrentLogin runs, because that method
        // searches the loaded entries for the logged-in account.
        loginAdapter = new LoginListAdapter();
        test_user_rv.setAdapter(loginAdapter);
        loginAdapter.items.addAll(getLoginList());
        selectCurrentLogin();

        // Two-column grid; each row stretches across its cell through the layout params set in
        // onCreateViewHolder.
        text_act_rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        actAdapter = new ActListAdapter();
        text_act_rv.setAdapter(actAdapter);

        // Entries that need extras carry a prebuilt Intent. The others get a plain explicit Intent
        // from the shorter ActItem constructors.
        Intent actIntent = new Intent(ActTest.this, ActProfileArtist.class);
        actIntent.putExtra("EXTRA_SEQ", 6);
        actAdapter.items.add(new ActItem("아티스트_프로필", ActProfileArtist.class, actIntent));
        // The ActGroup entries differ only in the EXTRA_START_INDEX and EXTRA_SUB_START_INDEX
        // extras they pass.
        Intent actIntent2 = new Intent(ActTest.this, ActGroup.class);
        actIntent2.putExtra("EXTRA_START_INDEX", 4);
        actAdapter.items.add(new ActItem("메인_프로필", ActGroup.class, actIntent2));
        actAdapter.items.add(new ActItem("튜토리얼", ActTutorial.class));
        actAdapter.items.add(new ActItem("선물 배송", ActArtistDelivery.class));
        actAdapter.items.add(new ActItem("편지쓰기", ActWriteLetter.class));
        actAdapter.items.add(new ActItem("구매내역", ActPurchaseHistory.class));
        actAdapter.items.add(new ActItem("메인_홈", ActGroup.class));
        Intent actIntent3 = new Intent(ActTest.this, ActGroup.class);
        actIntent3.putExtra("EXTRA_START_INDEX", 2);
        actIntent3.putExtra("EXTRA_SUB_START_INDEX", 2);
        actAdapter.items.add(new ActItem("메인_편지함_영상메시지", ActGroup.class, actIntent3));
        actAdapter.items.add(new ActItem("구독", ActSuperFanReg.class));
        actAdapter.items.add(new ActItem("로그인 회원가입", ActLogin.class));
        actAdapter.items.add(new ActItem("알람설정", ActAlarmSetting.class));
        Intent actIntent4 = new Intent(ActTest.this, ActGroup.class);
        actIntent4.putExtra("EXTRA_START_INDEX", 1);
        actAdapter.items.add(new ActItem("메인_피드", ActGroup.class, actIntent4));
        Intent actIntent5 = new Intent(ActTest.this, ActGroup.class);
        actIntent5.putExtra("EXTRA_START_INDEX", 2);
        actAdapter.items.add(new ActItem("메인_편지함", ActGroup.class, actIntent5));
        Intent actIntent6 = new Intent(ActTest.this, ActGroup.class);
        actIntent6.putExtra("EXTRA_START_INDEX", 3);
        actAdapter.items.add(new ActItem("메인_샵", ActGroup.class, actIntent6));
        actAdapter.items.add(new ActItem("아티스트 계정설정", ActSettingEditArtist.class));
        actAdapter.items.add(new ActItem("시크릿스토리 요청", ActRequestVideoMessage.class));
        // ActReadLetter receives a sample letter serialized as a JSON string, together with
        // EXTRA_IS_ME false.
        Intent actIntent7 = new Intent(ActTest.this, ActReadLetter.class);
        actIntent7.putExtra("EXTRA_JSON", "{\"letter_no\": \"38\"," +
                "\"artist_no\": \"5\"," +
                "\"mb_no_from\": \"48850\"," +
                "\"mb_no_to\": \"48852\"," +
                "\"title\": \"asdf\"," +
                "\"title_lang\": \"py\"," +
                "\"contents\": \"qwe\"," +
                "\"contents_lang\": \"py\"," +
                "\"title_tran\": \"\"," +
                "\"title_tran_lang\": \"ko\"," +
                "\"contents_tran\": \"\"," +
                "\"contents_tran_lang\": \"ko\"," +
                "\"regdate\": \"2020-11-13 17:44:37\"," +
                "\"skin_no\": \"1\"," +
                "\"skin_img\": \"https://storage.example/shop/c540768fbe417289b2343d614bb0dadc.jpg\"," +
                "\"artist_name\": \"김철수\"}");
        actIntent7.putExtra("EXTRA_IS_ME", false);
        actAdapter.items.add(new ActItem("편지읽기", ActReadLetter.class, actIntent7));
        actAdapter.items.add(new ActItem("포켓구매", ActPurchasePocket.class));
        actAdapter.items.add(new ActItem("내가보낸 시크릿스토리 목록", ActVMRequestList.class));
        actAdapter.items.add(new ActItem("아티스트 선택", ActSelectArtist.class));
        actAdapter.items.add(new ActItem("계정설정", ActSettingEdit.class));
        actAdapter.items.add(new ActItem("FAQ", ActFAQ.class));
        actAdapter.items.add(new ActItem("구독관리", ActSubManager.class));
        actAdapter.items.add(new ActItem("약관 및 정책", ActTerm.class));
        // The one-argument constructor titles these entries with the class's simple name, for
        // example "ActDialogTest".
        actAdapter.items.add(new ActItem(ActDialogTest.class));
        actAdapter.items.add(new ActItem(ActDeepLinkTest.class));

        //Version
        test_setting_version.bindItem(this, test_setting_version.getContext().getString(R.string.setting_version), 2);
        // The version row shows CApp.appVersion in its text view.
        test_setting_version.v_field_item_tv.setText(CApp.appVersion);

        // 개발서버 // 운영서버
        initServerSetting();
        // The listener is attached only after initServerSetting has set the starting toggle state,
        // so that initial state change happens while no ServerToggleListener is in place. The same
        // order applies to the intro toggle below.
        test_setting_dev.v_field_item_toggle.setOnToggleChanged(new ServerToggleListener(this));

        // 인트로 // 테스트화면
        initIntroSetting();
        test_setting_test_start.v_field_item_toggle.setOnToggleChanged(new ScreenToggleListener(this));

        // The permission check runs last. On grant, permissionListener requests the Firebase
        // instance id; on denial nothing happens beyond TedPermission's own denied message.
        TedPermission.Builder permissionBuilder = TedPermission.create();
        permissionBuilder.setPermissionListener(permissionListener);
        permissionBuilder.setDeniedMessage("앱을 실행하기 위해서는 필요한 권한입니다. [Setting] > [Permission]에서 다시 설정해주세요.");
        permissionBuilder.setPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET});
        permissionBuilder.check();
    }

    /**
     * On grant, two separate getInstanceId tasks are started: one observed for failure and one for
     * success. Both listeners run on the main thread.
     */
    public PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Task<InstanceIdResult> failureTask = FirebaseInstanceId.getInstance().getInstanceId();
            OnFailureListener failureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // On failure the stack trace is printed, and the device uuid is fetched only
                    // so it can be logged.
                    e.printStackTrace();
                    CApp.fetchUuid(new CApp.UuidListener() {
                        @Override
                        public void onUuidReady(String uuid) {
                            Log.e("ActTest", "DEV0000_TEST_UUID = " + uuid);
                        }
                    });
                }
            };
            failureTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);

            Task<InstanceIdResult> successTask = FirebaseInstanceId.getInstance().getInstanceId();
            OnSuccessListener successListener = new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    // The raw OnSuccessListener receives an Object, so it is cast back to
                    // InstanceIdResult.
                    InstanceIdResult result = (InstanceIdResult) o;
                    // In order: the temporary media directory is deleted, the token is saved as
                    // the push key, a fixed share uuid is stored, and the uuid fetched afterwards
                    // is handed to FcmTokenLogger.
                    AppHelper.deleteRecursively(MediaItem.tempDir());
                    fcmToken = result.getToken();
                    FCMService.savePushKey(fcmToken);
                    CApp.saveShareUuid("POCKET_TROT-null");
                    CApp.fetchUuid(new FcmTokenLogger(ActTest.this));
                }
            };
            successTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        }

        @Override
        public void onPermissionDenied(List<String> permission) {
            // not used.
        }
    };

    /**
     * Reads SHARE_IS_PRODUCT_SERVER, which defaults to true. True labels the row as the production
     * server and turns the toggle on; false labels it as the development server and turns the
     * toggle off.
     */
    public final void initServerSetting() {
        if (AppHelper.getConfigBoolean("SHARE_IS_PRODUCT_SERVER", true)) {
            test_setting_dev.bindItem(this, "운영서버", 1);
        } else {
            test_setting_dev.setVisibility(View.VISIBLE);
            test_setting_dev.bindItem(this, "개발서버", 1);
        }
        if (AppHelper.getConfigBoolean("SHARE_IS_PRODUCT_SERVER", true)) {
            test_setting_dev.v_field_item_toggle.setToggleOn(true);
        } else {
            test_setting_dev.v_field_item_toggle.setToggleOff(true);
        }
    }

    /**
     * Same pattern for SHARE_START_INTRO_MODE, which defaults to true. On gives the Intro label
     * and toggle on; off gives the Test label and toggle off.
     */
    public final void initIntroSetting() {
        if (AppHelper.getConfigBoolean("SHARE_START_INTRO_MODE", true)) {
            test_setting_test_start.setVisibility(View.VISIBLE);
            test_setting_test_start.bindItem(this, "Intro 시작", 1);
        } else {
            test_setting_test_start.bindItem(this, "Test 시작", 1);
        }
        if (AppHelper.getConfigBoolean("SHARE_START_INTRO_MODE", true)) {
            test_setting_test_start.v_field_item_toggle.setToggleOn(true);
        } else {
            test_setting_test_start.v_field_item_toggle.setToggleOff(true);
        }
    }

    /**
     * Dispatches by comparing the clicked view with the bound fields; a view not matched here does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == pocketdols_start_btn) {
            // Leaving through the start button opens ActIntro with EXTRA_FORCE_INTRO set to true.
            Intent intent = new Intent(ActTest.this, ActIntro.class);
            intent.putExtra("EXTRA_FORCE_INTRO", true);
            startActivity(intent);
        } else if (v == test_login_input_cancel) {
            test_login_input_layout.setVisibility(View.GONE);
        } else if (v == test_user_add_btn) {
            // Both fields are cleared before the card is shown, so earlier input does not carry
            // into a new account entry.
            test_login_input_id.setText("");
            test_login_input_pw.setText("");
            test_login_input_layout.setVisibility(View.VISIBLE);
        } else if (v == test_login_input_submit) {
            // With a session present, the server logout must succeed before the local session is
            // cleared and the new login is tried. A failed logout keeps the old session and shows
            // the server's msg.
            if (UserSession.isLoggedIn(this)) {
                ApiService.MemberService service = ApiClient2.createService(ApiService.MemberService.class);
                service.logout(LocaleReceiver.currentLanguage())
                        .enqueue(new ApiCallback(this) {
                            @Override
                            public void onSuccessBody(JsonObject jsonObject) {
                                UserSession.clearUserSession(ActTest.this);
                                attemptLogin(test_login_input_id.getText().toString(), test_login_input_pw.getText().toString(), true);
                            }

                            @Override
                            public void onFailureBody(JsonObject jsonObject) {
                                showMessageDialog(JsonUtils.getString(jsonObject, "msg", ""), "network_popup");
                            }
                        });
            } else {
                attemptLogin(test_login_input_id.getText().toString(), test_login_input_pw.getText().toString(), true);
            }
        }
    }

    /**
     * One launchable screen: the label shown in the grid and the Intent started when its card is
     * tapped. targetClass is stored, but the tap uses only intent.
     */
    public class ActItem {
        public String title;
        public Class<?> targetClass;
        public Intent intent;

        /**
         * Uses the class's simple name as the title and builds a plain explicit intent with no
         * extras.
         */
        public ActItem(Class<?> target) {
            targetClass = target;
            title = targetClass.getSimpleName();
            intent = new Intent(ActTest.this, targetClass);
        }

        public ActItem(String title, Class<?> target) {
            targetClass = target;
            this.title = title;
            intent = new Intent(ActTest.this, targetClass);
        }

        /**
         * The caller's intent is used as given, so its extras reach the started screen. Its target
         * is not checked against target.
         */
        public ActItem(String title, Class<?> target, Intent intent) {
            targetClass = target;
            this.title = title;
            this.intent = intent;
        }
    }

    /**
     * Grid adapter over ActItem; each row is inflated from act_test_item.
     */
    public class ActListAdapter extends ItemListAdapter<ActItem> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_test_item, parent, false);
            ItemHolder itemHolder = new ItemHolder(v);
            // Layout params are replaced after inflation so each row fills its grid cell
            // horizontally and wraps its content vertically.
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Sets position, item and title directly, which is the same work ItemHolder.bind does.
            ItemHolder itemHolder = (ItemHolder) holder;
            final ActItem item = getItem(position);

            itemHolder.position = position;
            itemHolder.item = item;

            itemHolder.act_test_item_name.setText(item.title);
        }

        /**
         * As an inner class of an inner class, the holder can call ActTest.this.startActivity from
         * its click handler.
         */
        public class ItemHolder extends ItemViewHolder implements View.OnClickListener {

            @BindView(R.id.act_test_item_name)
            public EnhancedTextView act_test_item_name;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int position, Object item) {
                ActItem actItem = (ActItem) item;
                this.position = position;
                this.item = actItem;

                act_test_item_name.setText(actItem.title);
            }

            @Override
            public void onClick(View v) {
                // The holder extends the raw ItemViewHolder, so item is cast back to ActItem. The
                // tap starts exactly the intent built in onCreate.
                startActivity(((ActItem) item).intent);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    private ArrayList<JsonObject> getLoginList() {
        // A missing or unreadable key leaves the string empty, and entries are added only when
        // parsing yields a non-null array. getAsJsonObject throws for any element that is not a
        // JSON object, and that exception is not caught here.
        ArrayList<JsonObject> list = new ArrayList<>();
        String strValue = "";
        // Accounts live in their own "test_login" preferences file, separate from config_login and
        // config_push.
        SharedPreferences pref_shared = CApp.instance.getSharedPreferences("test_login", Context.MODE_PRIVATE);
        try {
            strValue = pref_shared.getString(loginStorageKey, "");
        } catch (Exception e) {}
        JsonArray data = JsonUtils.parseArray(strValue);
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                list.add(data.get(i).getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * Writes the whole adapter list under loginStorageKey, replacing the previous value. With no
     * items it stores an empty string instead of an array.
     */
    public void saveLoginList() {
        String strValue = "";
        if (loginAdapter.getItemCount() > 0) {
            JsonArray data = new JsonArray();
            for (JsonObject item : loginAdapter.items) {
                data.add(item);
            }
            strValue = data.toString();
        }
        SharedPreferences pref_shared = CApp.instance.getSharedPreferences("test_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref_shared.edit();
        editor.putString(loginStorageKey, strValue);
        editor.apply();
    }

    /**
     * Validates id and pw, then posts the login request; nothing is sent if a check fails. isNew
     * decides whether a successful login is appended to the saved list.
     */
    public final void attemptLogin(String id, String pw, boolean isNew) {
        // Check for a valid email address.
        if (TextUtils.isEmpty(id)) {
            showMessageDialog(getString(R.string.email_empty_msg), "login_empty_popup");
            return;
        } else if (!Pattern.compile("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$").matcher(id).matches()) {
            AppHelper.showToastResource(CApp.instance, R.string.mail_type_msg);
            return;
        }

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(pw)) {
            // An empty password stops the attempt with a toast; no other password rule is applied.
            AppHelper.showToastResource(CApp.instance, R.string.pw_input_msg);
            return;
        }

        // 중복 요청 방지
        AppUtils.disableForDelay(test_login_input_submit, 1000);

        ApiService.MemberService service = ApiClient2.createService(ApiService.MemberService.class);

        // Stored push key, empty if it cannot be read
        String pushKey = "";
        SharedPreferences pushPrefs = CApp.instance.getSharedPreferences("config_push", Context.MODE_PRIVATE);
        try {
            pushKey = pushPrefs.getString("SHARE_PUSH_KEY", "");
        } catch (Exception e) {}

        // Sends id, pw, the platform "android", device name, SDK level, share uuid, push key, the
        // app identifier, current language and app version, in the parameter order of
        // MemberService.login.
        service.login(
                id,
                pw,
                "android",
                CApp.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                CApp.getShareUuid(),
                pushKey,
                "POCKETTROT",
                LocaleReceiver.currentLanguage(),
                CApp.appVersion)
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject jsonObject) {
                        // Tokens and the "me" object are stored first, so the UserSession reads
                        // below see the new account.
                        UserSession.saveTokens(ActTest.this, jsonObject);

                        JsonObject jsonMe = JsonUtils.getJsonObject(jsonObject, "me");
                        UserSession.saveUserInfo(jsonMe);

                        SharedPreferences prefs = CApp.instance.getSharedPreferences("config_login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Each successful login from this screen sets SHARE_IS_AUTO_LOGIN to true
                        // in config_login.
                        editor.putBoolean("SHARE_IS_AUTO_LOGIN", true);
                        editor.apply();

                        // Reports RESULT_OK to whichever activity started this one for a result.
                        setResult(RESULT_OK);

                        // The new entry takes id and pw from the input fields, not from the
                        // parameters. isNew is true only on the submit-button paths, where the two
                        // are the same. The entry is appended even if the same id is already
                        // listed.
                        if (isNew) {
                            JsonObject loginItem = new JsonObject();
                            loginItem.addProperty("name", UserSession.getUserString(CApp.instance, "mb_nick", ""));
                            loginItem.addProperty("id", test_login_input_id.getText().toString());
                            loginItem.addProperty("pw", test_login_input_pw.getText().toString());
                            loginItem.addProperty("isArtist", UserSession.isMbLevelFive(CApp.instance));
                            // Records the server in use at login time; the card's click handler
                            // compares it with the current setting.
                            loginItem.addProperty("isProductServer", AppHelper.getConfigBoolean("SHARE_IS_PRODUCT_SERVER", true));
                            loginAdapter.items.add(loginItem);
                            loginAdapter.notifyDataSetChanged();
                            saveLoginList();
                        }

                        // Selection is recomputed so the just-logged-in account's card is
                        // highlighted, then the input card is hidden.
                        selectCurrentLogin();
                        test_login_input_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailureBody(JsonObject jsonObject) {
                        showMessageDialog(JsonUtils.getString(jsonObject, "msg", ""),
                                "login_network_popup");
                    }
                });
    }

    /**
     * Switches server and relaunches the test screen. It saves the flag, clears the session, and
     * sets the static API config, client and retrofit fields to null before a new ActTest starts
     * and this one finishes. A non-null jsonObject passes its id and pw through EXTRA_JSON, and
     * the new onCreate logs in with them using isNew false.
     */
    public static void startWithAccount(ActTest activity, boolean isProductServer, JsonObject jsonObject) {
        AppHelper.saveConfigBoolean("SHARE_IS_PRODUCT_SERVER", isProductServer);
        UserSession.clearUserSession(CApp.instance);
        ApiService.configJson = null;
        ApiClient2.client = null;
        ApiClient2.retrofit = null;

        Intent intent = new Intent(activity, ActTest.class);
        if (jsonObject != null) {
            intent.putExtra("EXTRA_JSON", jsonObject.toString());
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Grid adapter over the saved account JSON objects; each is rendered by ItemHolder.bind.
     */
    public class LoginListAdapter extends ItemListAdapter<JsonObject> {

        /**
         * -1 means no card is selected. It is set by selectCurrentLogin and by the logout branch
         * of the card click handler.
         */
        public int selectedPosition = -1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_test_login_item, parent, false);
            ItemHolder itemHolder = new ItemHolder(v);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bind(position, getItem(position));
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {

            @BindView(R.id.act_test_login_item_name)
            public EnhancedTextView act_test_login_item_name;
            @BindView(R.id.act_test_login_item_id)
            public EnhancedTextView act_test_login_item_id;
            @BindView(R.id.act_test_login_item_type)
            public ImageView act_test_login_item_type;
            @BindView(R.id.act_test_login_item_server)
            public EnhancedTextView act_test_login_item_server;
            @BindView(R.id.act_test_login_remove)
            public ImageView act_test_login_remove;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
                // One listener handles both the whole card and the remove icon; onClick tells them
                // apart by the view passed in.
                act_test_login_remove.setOnClickListener(this);
            }

            @Override
            public void bind(final int position, final JsonObject item) {
                this.position = position;
                this.item = item;

                // The selected card is tinted and every other card is reset to white. The reset
                // matters because recycled cards may still carry the tint.
                if (LoginListAdapter.this.selectedPosition == position) {
                    ((MaterialCardView) itemView).setCardBackgroundColor(Color.parseColor("#c6a4e4"));
                } else {
                    ((MaterialCardView) itemView).setCardBackgroundColor(Color.WHITE);
                }

                // An entry without isProductServer is treated as development. "운영" marks
                // production entries and "개발" development ones.
                if (JsonUtils.getBoolean(item, "isProductServer", false)) {
                    act_test_login_item_server.setText("운영");
                } else {
                    act_test_login_item_server.setText("개발");
                }

                if (JsonUtils.getBoolean(item, "isArtist", false)) {
                    act_test_login_item_type.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row layout the same whether or not the
                    // artist icon shows.
                    act_test_login_item_type.setVisibility(View.INVISIBLE);
                }

                act_test_login_item_name.setText(JsonUtils.getString(item, "name", ""));
                act_test_login_item_id.setText(JsonUtils.getString(item, "id", ""));
            }

            @Override
            public void onClick(View v) {
                // A card whose server matches the current setting toggles login. If its id equals
                // the logged-in mb_id, ignoring case, the session is cleared and the selection
                // removed; otherwise the session is cleared and that account logs in. A card for
                // the other server goes through startWithAccount.
                if (v == itemView) {
                    if (AppHelper.getConfigBoolean("SHARE_IS_PRODUCT_SERVER", true)
                            == JsonUtils.getBoolean((JsonObject) item, "isProductServer", false)) {
                        if (JsonUtils.getString((JsonObject) item, "id", "").equalsIgnoreCase(UserSession.getUserString(ActTest.this, "mb_id", ""))) {
                            UserSession.clearUserSession(ActTest.this);
                            LoginListAdapter.this.selectedPosition = -1;
                            LoginListAdapter.this.notifyDataSetChanged();
                        } else {
                            UserSession.clearUserSession(ActTest.this);
                            attemptLogin(JsonUtils.getString((JsonObject) item, "id", ""), JsonUtils.getString((JsonObject) item, "pw", ""), false);
                        }
                    } else {
                        // Example: with the production setting on, tapping a card saved with
                        // isProductServer false saves false, clears the session, and relaunches
                        // ActTest logged in as that account.
                        startWithAccount(ActTest.this, JsonUtils.getBoolean((JsonObject) item, "isProductServer", false), (JsonObject) item);
                    }
                } else if (v == act_test_login_remove) {
                    // Removal shifts the indices, so the list is saved and the selection
                    // recomputed rather than keeping the old selectedPosition.
                    loginAdapter.removeItem(item);
                    saveLoginList();
                    selectCurrentLogin();
                }
            }
        }
    }

    public final void selectCurrentLogin() {
        if (UserSession.isLoggedIn(CApp.instance)) {
            String id = UserSession.getUserString(CApp.instance, "mb_id", "");
            boolean isProductServer = JsonUtils.getBoolean(UserSession.loadUserData(CApp.instance), "isProductServer", false);

            if (!TextUtils.isEmpty(id)) {
                for (int position = 0; position < loginAdapter.getItemCount(); position++) {
                    if (id.equals(JsonUtils.getString(loginAdapter.getItem(position), "id", ""))
                            && isProductServer == JsonUtils.getBoolean(loginAdapter.getItem(position), "isProductServer", false)
                    ) {
                        loginAdapter.selectedPosition = position;
                        loginAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
        loginAdapter.selectedPosition = -1;
        loginAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls DbProvider.getInstance() on every resume; the returned value is not kept.
        DbProvider.getInstance();
    }

}
