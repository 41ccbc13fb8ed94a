/*
 * Keeps the server's notice data in shared preferences and turns it into dialogs. cacheNotices
 * stores the raw JSON and a load time. fetchNotices filters the cached categories by category
 * number, artist and per-notice hide flags, then hands the matches to the listener. showNotice
 * shows the notices one at a time and opens the next one when a dialog reports through its fail
 * callback. Listeners are cast to ActGroup.NoticeCallback, so any other implementation of the
 * empty NoticeListener fails with a ClassCastException.
 */
package app.media;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.dialog.DlgNotice;
import com.bratalia.pockettrot.group.ActGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.dialog.StubCallbacks;
import com.app.main.activity.LocaleReceiverActivity;
import app.util.AppHelper;
import app.util2.JsonUtils;

import java.util.ArrayList;

public class NoticeManager {
    /**
     * The last parsed "notice" array, replaced by each fetchNotices call that finds cached info.
     */
    public static JsonArray noticeList;

    // Reads the cached notice info; the artist filter applies only to categories 2 and 3.
    public static void fetchNotices(int cateNo, int artistNo, NoticeManager.NoticeListener listener) {
        int index = 0;
        if (cateNo != 2 && cateNo != 3) {
            // In any other category only items with artist_no 0 can match, because artistNo
            // becomes 0 as well.
            artistNo = 0;
        }

        ArrayList<JsonObject> notices = new ArrayList<>();
        String info = AppHelper.getConfigString("SHARE_NOTICE_SHOW_INFO", "");
        // With no cached info the listener is still called, with an empty list.
        if (TextUtils.isEmpty(info)) {
            ((ActGroup.NoticeCallback) listener).onNoticesLoaded(notices);
            return;
        }

        // Expects cached JSON shaped as {"notice":[{"cate_no":..,"no_list":[..]}]}.
        noticeList = JsonUtils.getJsonArray(JsonUtils.parseObject(info), "notice");
        if (noticeList.size() > 0) {
            for (int k = 0; k < noticeList.size(); ++k) {
                JsonObject category = noticeList.get(k).getAsJsonObject();
                // Only the first category whose cate_no matches is used; the break below ends the
                // search.
                if (cateNo == JsonUtils.getInt(category, "cate_no", -1)) {
                    JsonArray items = JsonUtils.getJsonArray(category, "no_list");

                    // index starts at 0 and serves one category only, because the outer loop
                    // breaks after it.
                    while (index < items.size()) {
                        JsonObject item = items.get(index).getAsJsonObject();
                        int itemArtistNo = JsonUtils.getInt(item, "artist_no", -1);
                        // A notice is shown unless its flag was saved as false; for example notice
                        // no 12 checks SHARE_NOTICE_IS_SHOW__12.
                        boolean isShow = AppHelper.getConfigBoolean("SHARE_NOTICE_IS_SHOW__" + JsonUtils.getInt(item, "no", -1), true);
                        // With artistNo 5, items with artist_no 0 or 5 pass and an item with
                        // artist_no 7 does not.
                        if (isShow && (itemArtistNo == 0 || itemArtistNo == artistNo)) {
                            notices.add(items.get(index).getAsJsonObject());
                        }

                        ++index;
                    }
                    break;
                }
            }
        }

        ((ActGroup.NoticeCallback) listener).onNoticesLoaded(notices);
    }

    public static void cacheNotices(String info) {
        // Null becomes "", so an empty string is cached and fetchNotices later treats it as no
        // info.
        if (TextUtils.isEmpty(info)) {
            info = "";
        }

        long now = System.currentTimeMillis();
        // The load time goes to the "config" preferences file in private mode; the info string is
        // saved through AppHelper.
        SharedPreferences.Editor editor = CApp.instance.getSharedPreferences("config", 0).edit();
        editor.putLong("SHARE_NOTICE_LOAD_TIME", now);
        editor.apply();
        AppHelper.saveConfigString("SHARE_NOTICE_SHOW_INFO", info);
    }

    public static void showNotice(final LocaleReceiverActivity activity, final JsonArray notices, final int cateNo, final int index) {
        // An index past the end shows nothing, which ends the chain of dialogs.
        if (notices.size() > index) {
            JsonObject notice = notices.get(index).getAsJsonObject();
            Bundle args = new Bundle();
            String title = JsonUtils.getString(notice, "title", "");
            if (title != null) {
                args.putString("title", title);
            }

            String contents = JsonUtils.getString(notice, "contents", "");
            if (contents != null) {
                args.putString("content", contents);
            }

            String img = JsonUtils.getString(notice, "img", "");
            if (img != null) {
                args.putString("imgUrl", img);
            }

            String url = JsonUtils.getString(notice, "url", "");
            if (url != null) {
                args.putString("url", url);
            }

            // A notice with no "no" gives -1, which is still put into the arguments.
            Integer no = JsonUtils.getInt(notice, "no", -1);
            if (no != null) {
                args.putInt("no", no);
            }

            String confirm = activity.getString(R.string.close);
            if (confirm != null) {
                args.putString("confirm", confirm);
            }

            args.putBoolean("isCancelable", false);
            DlgNotice dialog = new DlgNotice();
            dialog.setArguments(args);
            // The dialog's callback shows the next notice in the list.
            dialog.listener = new StubCallbacks() {
                @Override
                public void reset() {
                }

                @Override
                public void fail() {
                    // Only fail() moves on to the next notice; reset() leaves the chain where it
                    // is.
                    NoticeManager.showNotice(activity, notices, cateNo, index + 1);
                }
            };
            // Each dialog gets its own tag, such as notice_0 and notice_1, so the fragments in the
            // chain can be told apart.
            dialog.show(activity.getSupportFragmentManager(), "notice_" + index);
        }

    }

    /**
     * A marker with no methods; the code here casts it to ActGroup.NoticeCallback to deliver
     * results.
     */
    public interface NoticeListener {
    }
}
