/*
 * Shows the post feed for one artist inside the group activity, under a header with the artist
 * name, a drawer toggle and a write button. refreshArtist picks the current artist: a logged-in
 * member for whom SessionPrefs.isMbLevelFive holds is locked to the artist in their stored user
 * data, and other logged-in users get the first entry of the list the group activity loads. The
 * artist number is then handed to FeedRV.loadFeeds. The shared artist field is read by every later
 * path: reloadFeed, the artist picker, the write screen extras and the login round trip through
 * onActivityResult.
 */
package com.bratalia.pockettrot.group.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActLogin;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.purchase.ActSelectArtist;

import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.session.SessionPrefs;
import app.ui.HelperFragment;
import app.ui.ResultDispatcher;
import app.user.UserSession;
import app.util2.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class FrmIdolFeed extends HelperFragment implements View.OnClickListener {

    @BindView(R.id.frm_idol_feed_superfan_bg) public View frm_idol_feed_superfan_bg;
    @BindView(R.id.frm_idol_feed_artist_name) public EnhancedTextView frm_idol_feed_artist_name;
    @BindView(R.id.frm_idol_feed_open_drawer_btn) public ImageView frm_idol_feed_open_drawer_btn;
    @BindView(R.id.frm_idol_feed_rv) public FeedRV frm_idol_feed_rv;
    @BindView(R.id.frm_idol_feed_empty) public LinearLayout frm_idol_feed_empty;
    @BindView(R.id.frm_idol_feed_empty_tv) public EnhancedTextView frm_idol_feed_empty_tv;
    @BindView(R.id.frm_idol_feed_empty_img) public ImageView frm_idol_feed_empty_img;
    @BindView(R.id.frm_idol_feed_write_btn) public ImageView frm_idol_feed_write_btn;

    /**
     * Hosting activity, cast in onCreateView; the drawer, the artist list and onArtistNotSelected
     * are all reached through it, so the fragment only works when attached to ActGroup.
     */
    public ActGroup group;

    /**
     * True when the user may not change the artist; it removes the dropdown arrow and makes taps
     * on the name return early.
     */
    public boolean artistLocked = false;
    /**
     * Current super-fan mode, changed only by setSuperFan and sent to the write screen as
     * EXTRA_IS_SUPER_FAN.
     */
    public boolean superFan = false;
    /**
     * Current artist as JSON with artist_no and artist_name; null until one is chosen, and the
     * getInt calls below supply 0 or -1 defaults when a key is absent.
     */
    public JsonObject artist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        group = (ActGroup)getActivity();
        cachedView = inflater.inflate(R.layout.frm_idol_feed, container, false);
        ButterKnife.bind(this, cachedView);

        // Returning true consumes every touch on the root view, so touches on empty areas do not
        // reach views behind this fragment.
        cachedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        frm_idol_feed_open_drawer_btn.setOnClickListener(this);
        frm_idol_feed_write_btn.setOnClickListener(this);

        // superFan starts false, so this call skips the colour block and only passes type 0, this
        // fragment and superOnly false to the list.
        setSuperFan(0, false);

        // Registers the empty-state layout with the list and sets the text and picture it shows.
        frm_idol_feed_rv.setEmptyView(frm_idol_feed_empty);
        frm_idol_feed_empty_tv.setText(R.string.feed_all_empty);
        frm_idol_feed_empty_img.setImageResource(R.drawable.feed_empty);

        frm_idol_feed_artist_name.setOnClickListener(this);

        refreshArtist();

        return cachedView;
    }

    @Override
    public void release() {
        refreshArtist();
    }

    /**
     * When logged out, only artistLocked is reset; artist keeps its old value and no feed is
     * loaded here.
     */
    public final void refreshArtist() {
        if (UserSession.isLoggedIn(getActivity())) {
            artistLocked = SessionPrefs.isMbLevelFive(getActivity());
            if (artistLocked) {
                JsonObject user = SessionPrefs.loadUserData(getActivity());
                artist = JsonUtils.getJsonObject(user, "artist_info");
                frm_idol_feed_artist_name.setText(JsonUtils.getString(artist, "artist_name", ""));

                // Loads straight from the stored artist number, 0 when the key is absent.
                frm_idol_feed_rv.loadFeeds(JsonUtils.getInt(artist, "artist_no", 0), null);
            } else {
                //ActGroup의 리스트에서 첫번째걸 가져오자
                group.loadArtists(new Runnable() {
                    @Override
                    public void run() {
                        loadArtistFromList(group.artists);
                    }
                });
            }
        } else {
            artistLocked = false;
        }

        // The arrow depends only on the lock flag, so it is hidden for locked users and shown for
        // everyone else, including logged-out users.
        if (artistLocked)
            frm_idol_feed_artist_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        else
            frm_idol_feed_artist_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_down_on, 0);
    }

    /**
     * Reloads the feed for whichever artist is current, after a pick or after returning from the
     * write screen.
     */
    public void reloadFeed() {
        frm_idol_feed_rv.loadFeeds(JsonUtils.getInt(artist, "artist_no", 0), null);
    }

    /**
     * An empty list leaves artist, name and feed unchanged.
     */
    public void loadArtistFromList(ArrayList<JsonObject> list) {
        if (list.size() > 0) {
            artist = list.get(0);
            frm_idol_feed_artist_name.setText(JsonUtils.getString(artist, "artist_name", ""));
            frm_idol_feed_rv.loadFeeds(JsonUtils.getInt(artist, "artist_no", 0), null);
        }
    }

    @Override
    public void onClick(View view) {
        // Toggles the group's drawer on the END edge.
        if (view == frm_idol_feed_open_drawer_btn) {
            DrawerLayout drawer = group.act_group_feed_drawer;
            if (drawer.isDrawerOpen(GravityCompat.END))
                group.act_group_feed_drawer.closeDrawer(GravityCompat.END);
            else
                group.act_group_feed_drawer.openDrawer(GravityCompat.END);
        } else if (view == frm_idol_feed_artist_name) {
            //아티스트 선택창
            if (artistLocked)
                return;

            DlgSlideUpSelectArtist dlg = new DlgSlideUpSelectArtist();
            // -1 when no artist is current; the same number goes in both the field and the
            // mArtistNo argument.
            dlg.artistNo = JsonUtils.getInt(artist, "artist_no", -1);
            dlg.getArgs().putInt("mArtistNo", dlg.artistNo);
            dlg.setTitleRes(R.drawable.rect_round_ffffff_top_only_6dp);
            dlg.setTitle(getString(R.string.dlg_select_artist_title));
            dlg.setCancelable(true);
            dlg.setFullScreen(false);

            dlg.listener = new DlgSlideUpSelectArtist.TeldeVexListener() {
                @Override
                public void onArtistSelected(ArrayList<JsonObject> list, JsonObject select) {
                    //선택된 아티스트가 없으면 목록의 첫번째를 사용
                    if (select == null) {
                        if (list != null && list.size() > 0)
                            select = list.get(0);
                    }

                    //혹시나 아무도 없다면 경고창
                    if (select == null) {
                        ImageMessageDialog dlg = new ImageMessageDialog();
                        dlg.setMessage(getString(R.string.dlg_bookmark_empty_msg));
                        dlg.setConfirmText(getString(R.string.dlg_bookmark_empty_btn));
                        dlg.setTitle(getString(R.string.dle_bookmark_empty_title));
                        dlg.setCancelText(getString(R.string.cancel));
                        dlg.setCancelable(false);
                        dlg.listener = new StubCallbacks() {
                            @Override
                            public void fail() {
                                Intent intent = new Intent(getActivity(), ActSelectArtist.class);
                                resultDispatcher.startForResult(intent, 30011, new ResultDispatcher.OnResultListener() {
                                    @Override
                                    public void onResult(int requestCode, int resultCode, Intent data) {
                                        // EXTRA_JSON is parsed as an array and its first element
                                        // becomes current; missing data, a null parse or an empty
                                        // array all end in group.onArtistNotSelected.
                                        if (data != null) {
                                            String json = data.getStringExtra("EXTRA_JSON");

                                            JsonArray arr = JsonUtils.parseArray(json);
                                            if (arr != null && arr.size() > 0) {
                                                artist = arr.get(0).getAsJsonObject();
                                                frm_idol_feed_artist_name.setText(JsonUtils.getString(artist, "artist_name", ""));
                                                reloadFeed();
                                                return;
                                            }
                                        }
                                        group.onArtistNotSelected();
                                    }
                                });
                            }

                            @Override
                            public void reset() {}

                        };
                        dlg.show(getParentFragmentManager(), "login_mail_popup");
                    } else {
                        //아티스트가 바뀌었을 경우 현재 아티스트를 바꾸고 새로 로딩
                        if (JsonUtils.getInt(artist, "artist_no", -1) != JsonUtils.getInt(select, "artist_no", -1)) {
                            artist = select;
                            frm_idol_feed_artist_name.setText(JsonUtils.getString(artist, "artist_name", ""));
                            reloadFeed();
                        }
                    }
                }
            };
            dlg.show(getParentFragmentManager(), "popup");
        } else if (view == frm_idol_feed_write_btn) {
            // Logged-in users go to the writer through resultDispatcher with request 2001, and the
            // feed reloads on any result code, cancel included.
            if (UserSession.isLoggedIn(CApp.instance)) {
                Intent intent = new Intent(getContext(), ActFeedWrite.class);
                intent.putExtra("EXTRA_SEQ", JsonUtils.getInt(artist, "artist_no", -1));
                intent.putExtra("EXTRA_IS_SUPER_FAN", superFan);
                resultDispatcher.startForResult(intent, 2001, new ResultDispatcher.OnResultListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        reloadFeed();
                    }
                });
            } else {
                // Uses plain startActivityForResult so the 30001 result reaches the branch below,
                // which opens the writer once login succeeds.
                Intent intent = new Intent(getActivity(), ActLogin.class);
                startActivityForResult(intent, 30001);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to resultDispatcher first so listeners from startForResult fire; an OK 2001
        // result while logged in also reaches the else branch and reloads again.
        resultDispatcher.dispatchResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && UserSession.isLoggedIn(CApp.instance)) {
            if (requestCode == 30002) {
                if (data != null) {
                    data.getIntExtra("EXTRA_FEED_USER_JSON", -1);
                }
            } else if (requestCode == 30001) {
                // After login the writer opens with the same extras as a direct tap, under request
                // 2001.
                Intent intent = new Intent(getContext(), ActFeedWrite.class);
                intent.putExtra("EXTRA_SEQ", JsonUtils.getInt(artist, "artist_no", -1));
                intent.putExtra("EXTRA_IS_SUPER_FAN", superFan);
                startActivityForResult(intent, 2001);
            } else {
                reloadFeed();
            }
        }
    }

    /**
     * Styling changes only when the flag changes, e.g. false to true shows the super-fan
     * background, white text and white icons, but the FeedRV fields are set on every call.
     */
    public void setSuperFan(int type, boolean superFan) {
        if (this.superFan != superFan) {
            this.superFan = superFan;
            if (superFan) {
                frm_idol_feed_superfan_bg.setVisibility(View.VISIBLE);
                frm_idol_feed_artist_name.setTextColor(0xFFFFFFFF);
                frm_idol_feed_artist_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_down_w, 0);
                frm_idol_feed_open_drawer_btn.setImageResource(R.drawable.icon_right_menu_w);
            } else {
                frm_idol_feed_superfan_bg.setVisibility(View.INVISIBLE);
                frm_idol_feed_artist_name.setTextColor(Color.parseColor("#333333"));
                frm_idol_feed_artist_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_down_on, 0);
                frm_idol_feed_open_drawer_btn.setImageResource(R.drawable.icon_right_menu);
            }

            //아티스트가 바뀔 수 없는 경우 디폴트 아이콘이 아니여야 함
            if (artistLocked)
                frm_idol_feed_artist_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //FeedRV에 현재 상태 전달
        frm_idol_feed_rv.feedType = type;
        // FeedRV gets a reference back to this fragment along with the type and the superOnly
        // flag.
        frm_idol_feed_rv.feedFragment = this;
        frm_idol_feed_rv.superOnly = superFan;

    }
}
