package com.bratalia.pockettrot.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActDeepLink;
import com.bratalia.pockettrot.activity.ActLogin;
import com.bratalia.pockettrot.group.community.FrmCommunity;
import com.bratalia.pockettrot.group.feed.FrmIdolFeed;
import com.bratalia.pockettrot.group.main.FrmArtistHome;
import com.bratalia.pockettrot.group.main.FrmIdolMain;
import com.bratalia.pockettrot.group.shop.FrmIdolShop;
import com.bratalia.pockettrot.views.ZoomImageView;

import com.app.main.activity.LocaleReceiverActivity;
import app.dialog.ImageMessageDialog;
import app.emoticon.CacheWarmTask;
import app.emoticon.MenuSelectTask;
import app.emoticon.NavItemListener;
import app.locale.LocaleReceiver;
import app.media.NoticeLoader;
import app.media.NoticeManager;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.session.SessionPrefs;
import app.ui.HelperFragment;
import app.ui.ResultDispatcher;
import app.util2.JsonUtils;

import java.util.ArrayList;

/**
 * Main screen: a bottom navigation over five tabs (home, feed, mailbox, shop, profile), the feed's
 * right drawer and the image zoom overlay. A level-five member (an artist account) gets the artist
 * home and the artist profile in place of the fan home and profile. EXTRA_START_INDEX picks the
 * first tab, EXTRA_SUB_START_INDEX the mailbox page, and EXTRA_SCHEME a link to open.
 */
public class ActGroup extends LocaleReceiverActivity {

    public static final int REQUEST_LOGIN = 10001;

    public DrawerLayout act_group_feed_drawer;
    public BottomNavigationView nav_view;
    public ZoomImageView act_group_chat_zoom_img;

    public GroupNavManager navManager;
    public FrmIdolFeed idolFeed;
    public HelperFragment[] tabs;
    public HelperFragment currentTab;

    /**
     * The member's bookmarked artists, filled by loadArtistList. The fragments read it under
     * three names, all the same list.
     */
    public final ArrayList<JsonObject> artistList = new ArrayList<>();
    public final ArrayList<JsonObject> artists = artistList;
    public final ArrayList<JsonObject> bookmarks = artistList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group);
        ButterKnife.bind(this);

        navManager = new GroupNavManager(this, act_group_feed_drawer);

        boolean artist = SessionPrefs.isMbLevelFive(this);
        idolFeed = new FrmIdolFeed();
        navManager.idolFeed = idolFeed;
        FrmCommunity community = new FrmCommunity();
        community.initialPage = getIntent().getIntExtra("EXTRA_SUB_START_INDEX", 0);
        tabs = new HelperFragment[] {
                artist ? new FrmArtistHome() : new FrmIdolMain(),
                idolFeed,
                community,
                new FrmIdolShop(),
                artist ? new FrmProfileArtist() : new FrmProfile()
        };

        selectTab(getIntent().getIntExtra("EXTRA_START_INDEX", 0));
        nav_view.setOnNavigationItemSelectedListener(new NavItemListener(this));

        new Handler().post(new CacheWarmTask(this));
        loadNotices();

        String scheme = getIntent().getStringExtra("EXTRA_SCHEME");
        if (!TextUtils.isEmpty(scheme)) {
            ActDeepLink.handleUri(this, Uri.parse(scheme), null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible zoomed image, as on the feed's reply screen.
        if (act_group_chat_zoom_img.getVisibility() == View.VISIBLE) {
            act_group_chat_zoom_img.hideWithAnimation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks the tab at index in the bottom navigation and shows its fragment.
     */
    public void selectTab(int index) {
        nav_view.getMenu().getItem(index).setChecked(true);
        showTab(index);
    }

    /**
     * Shows the tab of item. Returns false when item is not in the bottom navigation.
     */
    public boolean selectMenuItem(MenuItem item) {
        Menu menu = nav_view.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == item.getItemId()) {
                showTab(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Each tab's fragment is added once and then only hidden and shown; a tab shown again gets
     * release() so it re-reads the session and reloads its data.
     */
    public void showTab(int index) {
        HelperFragment tab = tabs[index];
        if (tab == currentTab) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab != null) {
            ft.hide(currentTab);
        }
        boolean added = tab.isAdded();
        if (added) {
            ft.show(tab);
        } else {
            ft.add(R.id.nav_host_container, tab);
        }
        ft.commitNow();
        currentTab = tab;

        if (added) {
            tab.release();
        }
    }

    /**
     * Marks item as checked and switches to its tab after the current event.
     */
    public void updateMenu(MenuItem item) {
        item.setChecked(true);
        nav_view.post(new MenuSelectTask(this, item));
    }

    /**
     * Reloads the tab on screen.
     */
    public void reloadFeed() {
        if (currentTab != null) {
            currentTab.release();
        }
    }

    /**
     * Replaces the bookmarked artists with the ones chosen on the selection screen.
     */
    public void setAttachments(ArrayList<JsonObject> list) {
        artistList.clear();
        artistList.addAll(list);
    }

    /**
     * Asks the server for the member's bookmarked artists, then runs onLoaded. A failure keeps
     * the previous list and skips onLoaded.
     */
    public void loadArtistList(final Runnable onLoaded) {
        ApiClient2.createService(ApiService.MainService.class)
                .toggleBookmark(LocaleReceiver.currentLanguage(), null)
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject body) {
                        artistList.clear();
                        artistList.addAll(JsonUtils.getJsonObjects(body, "bookmark"));
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    }
                });
    }

    public void loadArtists(Runnable onLoaded) {
        loadArtistList(onLoaded);
    }

    public void startTask(Runnable task) {
        loadArtistList(task);
    }

    /**
     * Tells the member that no artist is bookmarked; the confirm button opens artist selection,
     * and item, if not null, is the tab to show once artists are chosen.
     */
    public void showEmptyBookmarks(MenuItem item) {
        ImageMessageDialog dlg = new ImageMessageDialog();
        dlg.setMessage(getString(R.string.dlg_bookmark_empty_msg));
        dlg.setConfirmText(getString(R.string.dlg_bookmark_empty_btn));
        dlg.setTitle(getString(R.string.dle_bookmark_empty_title));
        dlg.setCancelText(getString(R.string.cancel));
        dlg.setCancelable(false);
        dlg.listener = new SelectArtistCallbacks(this, item);
        dlg.show(getSupportFragmentManager(), "bookmark_empty_popup");
    }

    /**
     * The feed had no artist and none was chosen: back to the home tab.
     */
    public void onArtistNotSelected() {
        selectTab(0);
    }

    /**
     * Opens login; whatever it returns, the main screen starts over so its tabs match the session.
     */
    public void goToLogin() {
        Intent intent = new Intent(this, ActLogin.class);
        resultDispatcher.startForResult(intent, REQUEST_LOGIN, new ResultDispatcher.OnResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                startActivity(new Intent(ActGroup.this, ActGroup.class));
                finish();
            }
        });
    }

    /**
     * Requests the notices; NoticeLoader caches them and hands the main-screen ones (category 1)
     * to a NoticeCallback.
     */
    public void loadNotices() {
        ApiClient2.createService(ApiService.CommonService.class)
                .getNotices(LocaleReceiver.currentLanguage(), "popup", null, null, null)
                .enqueue(new NoticeLoader(this, 1, 0, new NoticeCallback()));
    }

    /**
     * Shows the loaded notices one after another.
     */
    public class NoticeCallback implements NoticeManager.NoticeListener {
        public void onNoticesLoaded(ArrayList<JsonObject> notices) {
            if (notices.isEmpty()) {
                return;
            }
            JsonArray array = new JsonArray();
            for (JsonObject notice : notices) {
                array.add(notice);
            }
            NoticeManager.showNotice(ActGroup.this, array, 1, 0);
        }
    }
}
