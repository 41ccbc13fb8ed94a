/*
 * Opens the screen a deep link points to and then finishes itself. onCreate passes the launch URI
 * to handleUri, which picks a route from the URI host and either opens the target screen or dialog
 * directly or queries the server first through openFeed, openLetter, openLormeRel or a unique-ID
 * lookup. Routes report through DeepLinkCallback: onHandled when the target opened, onFallback
 * when it could not, and this activity's own callback answers a fallback by starting ActIntro.
 * shouldFinishOnResume and onStop decide when the activity finishes.
 */
package com.bratalia.pockettrot.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.deeplink.DeepLinkUniqIdCallback;
import app.network.ApiClient2;
import app.network.callback.ApiCallback;
import app.network.ApiService.CommonService;
import app.network.ApiService.LetterService;
import app.network.ApiService.MainService;
import app.network.ApiService.MessageService;
import app.user.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.letter.ActReadLetter;
import com.bratalia.pockettrot.dialog.DlgSlideUpHelp;
import com.bratalia.pockettrot.group.ActGroup;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;
import com.bratalia.pockettrot.group.feed.ActFeedReply;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ActDeepLink extends LocaleReceiverActivity {

    public static final int NO_INDEX = 0;
    /**
     * Stays true when handleUri returned false, so the activity finishes on its first resume after
     * starting ActIntro; set false when a route was taken, leaving it open until onStop.
     */
    public boolean shouldFinishOnResume = true;

    /**
     * The URI host picks the route and the path segments carry its arguments. Returns true only
     * for a "pockettrot" link with a logged-in user and one of the routes main, feed, super,
     * secret, letter, story or guide.
     */
    public static boolean handleUri(LocaleReceiverActivity activity, Uri uri, DeepLinkCallback deepLinkCallback) {

        // Schemes other than pockettrot, https and http do nothing and return false.
        String scheme = uri.getScheme();
        if ("pockettrot".equalsIgnoreCase(scheme)) {
            if (UserSession.isLoggedIn(activity)) {

                String path = uri.getHost();
                List<String> segments = uri.getPathSegments();
                // A missing or non-numeric segment throws inside this block and is caught below,
                // so the method returns false and the caller's not-handled branch runs.
                try {
                    if ("main".equalsIgnoreCase(path)) {
                        // The fallback opens the start, which leads to the main screen.
                        if (deepLinkCallback != null) {
                            deepLinkCallback.onFallback();
                        }
                        return true;
                    } else if ("feed".equalsIgnoreCase(path)) {
                        openFeed(activity, false, segments, deepLinkCallback);
                        return true;
                    } else if ("super".equalsIgnoreCase(path)) {
                        openFeed(activity, true, segments, deepLinkCallback);
                        return true;
                    } else if ("secret".equalsIgnoreCase(path)) {

                        if ("direct".equalsIgnoreCase(segments.get(0))) {
                            openLormeRel(activity, Integer.valueOf(segments.get(1)), deepLinkCallback);
                        } else if ("all".equalsIgnoreCase(segments.get(0))) {

                            String deepLink = segments.get(1);
                            CommonService service = ApiClient2.createService(CommonService.class);
                            service.getUniqId(path, deepLink).enqueue(new DeepLinkUniqIdCallback(activity, path, activity, deepLinkCallback));
                        }

                        return true;
                    } else if ("letter".equalsIgnoreCase(path)) {

                        // Same direct/all split as the secret route, with the letter number or
                        // code in the second segment.
                        if ("direct".equalsIgnoreCase(segments.get(0))) {
                            openLetter(activity, Integer.valueOf(segments.get(1)), deepLinkCallback);
                        } else if ("all".equalsIgnoreCase(segments.get(0))) {

                            String deepLink = segments.get(1);
                            CommonService service = ApiClient2.createService(CommonService.class);
                            service.getUniqId(path, deepLink).enqueue(new DeepLinkUniqIdCallback(activity, path, activity, deepLinkCallback));
                        }

                        return true;
                    } else if ("story".equalsIgnoreCase(path)) {
                        // This route calls neither callback method.
                        Intent intent = new Intent(activity, ActGroup.class);
                        intent.putExtra("EXTRA_START_INDEX", 2);
                        intent.putExtra("EXTRA_SUB_START_INDEX", 2);
                        activity.startActivity(intent);
                        return true;
                    } else if ("events".equalsIgnoreCase(path)) {

                        String lastSegment = uri.getLastPathSegment();

                        // After onHandled this route falls through to return false, so
                        // ActDeepLink.onCreate also starts ActIntro.
                        if (deepLinkCallback != null) {
                            deepLinkCallback.onHandled();
                        }

                    } else if ("guide".equalsIgnoreCase(path)) {
                        int position = Integer.parseInt(segments.get(1));
                        DlgSlideUpHelp frg = new DlgSlideUpHelp();
                        frg.helpType = position;
                        Bundle arg = frg.getArgs();
                        // The type goes into the fragment's argument bundle as well as its field.
                        arg.putInt("mHelpType", frg.helpType);
                        frg.setTitle(activity.getString(R.string.help_title));
                        frg.show(activity.getSupportFragmentManager(), "update_popup");
                        return true;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Not logged in: the login screen starts for result 10001 and the method returns
                // false, so the link itself is not followed.
                Intent intent = new Intent(activity, ActLogin.class);
                activity.startActivityForResult(intent, 10001);
            }
        } else if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {

            // Web links go to whichever app handles ACTION_VIEW; the method still returns false.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        return false;
    }

    /**
     * 세그먼트가 3개 이하이면 api 로 가수 정보를 확인한 뒤 두번째 세그먼트의 피드를 열고,
     * 더 길면 세번째 세그먼트의 피드를 바로 연다.
     */
    public static void openFeed(LocaleReceiverActivity activity, boolean isSFan, List<String> segments, DeepLinkCallback deepLinkCallback) {
        if (segments.size() <= 3) {

            MainService service = ApiClient2.createService(MainService.class);
            // segments.get(0) runs before the request; with no segments it throws out to
            // handleUri, which catches it.
            Call<String> call = service.searchMain(LocaleReceiver.currentLanguage(), null, segments.get(0));
            call.enqueue(new ApiCallback(activity) {
                @Override
                public void onFailureBody(JsonObject responseBody) {

                    if (deepLinkCallback != null) {
                        deepLinkCallback.onFallback();
                    }
                }

                @Override
                public void onSuccessBody(JsonObject responseBody) {

                    // Only a response with a non-empty artists array whose first element is not
                    // null lets the feed open.
                    if (!JsonUtils.hasNonNullMember(responseBody, "artists")) {
                        if (deepLinkCallback != null) {
                            deepLinkCallback.onFallback();
                        }

                        return;
                    }

                    JsonArray jaArtist = JsonUtils.getJsonArray(responseBody, "artists");
                    if (jaArtist.size() <= 0 || jaArtist.get(0).isJsonNull()) {
                        if (deepLinkCallback != null) {
                            deepLinkCallback.onFallback();
                        }

                        return;
                    }

                    int feedNo;
                    try {
                        // A single segment makes get(1) throw IndexOutOfBoundsException, which
                        // this catch turns into a fallback, as it does for a non-numeric number.
                        feedNo = Integer.parseInt(segments.get(1));
                    } catch (RuntimeException e) {
                        if (deepLinkCallback != null) {
                            deepLinkCallback.onFallback();
                        }

                        return;
                    }

                    Intent intentFeed = new Intent(activity, ActFeedReply.class);
                    intentFeed.putExtra("EXTRA_FEED_NO", feedNo);
                    intentFeed.putExtra("EXTRA_IS_SUPER_FAN", isSFan);
                    activity.startActivity(intentFeed);

                    if (deepLinkCallback != null) {
                        deepLinkCallback.onHandled();
                    }
                }
            });
        } else if (segments.size() >= 3) {
            // With four or more segments the feed number is the third segment, no server check is
            // made and the super-fan extra is not set.
            Intent intentFeed = new Intent(activity, ActFeedReply.class);
            intentFeed.putExtra("EXTRA_FEED_NO", Integer.valueOf(segments.get(2)));
            activity.startActivity(intentFeed);

            if (deepLinkCallback != null) {
                deepLinkCallback.onHandled();
            }
        } else {
            if (deepLinkCallback != null) {
                deepLinkCallback.onFallback();
            }
        }
    }

    /**
     * /letter route handler
     *
     * @param leNo
     */
    public static void openLetter(LocaleReceiverActivity activity, int leNo, DeepLinkCallback deepLinkCallback) {
        LetterService service = ApiClient2.createService(LetterService.class);
        // Only the language and letter number are sent; the other filters are null.
        Call<String> call = service.getLetters(
                LocaleReceiver.currentLanguage(),
                leNo, null, null, null, null, null
        );
        call.enqueue(new ApiCallback(activity) {
            @Override
            public void onSuccessBody(JsonObject data) {

                ArrayList<JsonObject> jsLetters = JsonUtils.getJsonObjects(data, "letters");
                // The first returned letter is passed on as a JSON string; an empty list triggers
                // the fallback.
                if (jsLetters.size() > 0) {
                    Intent intent = new Intent(activity, ActReadLetter.class);
                    intent.putExtra("EXTRA_JSON", jsLetters.get(0).toString());
                    intent.putExtra("EXTRA_IS_ME", false);
                    activity.startActivity(intent);

                    if (deepLinkCallback != null) {
                        deepLinkCallback.onHandled();
                    }
                } else {
                    if (deepLinkCallback != null) {
                        deepLinkCallback.onFallback();
                    }
                }
            }

            @Override
            public void onFailureBody(JsonObject data) {

                if (deepLinkCallback != null) {
                    deepLinkCallback.onFallback();
                }
            }
        });
    }

    /**
     * /secret route handler
     *
     * @param mbNo
     */
    public static void openLormeRel(LocaleReceiverActivity activity, int mbNo, DeepLinkCallback deepLinkCallback) {
        MessageService service = ApiClient2.createService(MessageService.class);
        Call<String> call = service.getMessageRoom(
                LocaleReceiver.currentLanguage(),
                mbNo, null, null, null, null
        );
        call.enqueue(new ApiCallback(activity) {
            @Override
            public void onSuccessBody(JsonObject data) {

                JsonObject jsAuthor = null;
                // Every non-null user with a non-null mb_no overwrites jsAuthor, so the last such
                // user in the array is the one passed on.
                if (JsonUtils.hasNonNullMember(data, "users")) {

                    JsonArray jaUsers = JsonUtils.getJsonArray(data, "users");
                    for (int i = 0; i < jaUsers.size(); ++i) {
                        if (!jaUsers.get(i).isJsonNull()) {

                            JsonObject jsUser = jaUsers.get(i).getAsJsonObject();
                            if (JsonUtils.hasNonNullMember(jsUser, "mb_no")) {
                                jsAuthor = jsUser;
                            }
                        }
                    }
                }

                JsonArray jaMailChats = JsonUtils.getJsonArray(data, "rooms");
                // Only the first room is used.
                JsonObject jsLormeRel = jaMailChats.size() > 0 ? jaMailChats.get(0).getAsJsonObject() : null;

                // Both a user and a room are required; lacking either reports a fallback instead
                // of opening the screen.
                if (jsAuthor == null || jsLormeRel == null) {
                    if (deepLinkCallback != null) {
                        deepLinkCallback.onFallback();
                    }

                    return;
                }

                Intent intent = new Intent(activity, ActLormeRel.class);
                intent.putExtra("EXTRA_JSON", jsLormeRel.toString());
                // Key spelled "EXTRA_USER_JOSN"; ActLormeRel must read it under the same spelling.
                intent.putExtra("EXTRA_USER_JOSN", jsAuthor.toString());
                activity.startActivity(intent);

                if (deepLinkCallback != null) {
                    deepLinkCallback.onHandled();
                }
            }

            @Override
            public void onFailureBody(JsonObject data) {

                if (deepLinkCallback != null) {
                    deepLinkCallback.onFallback();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this, getWindow().getDecorView());

        boolean handled = false;

        Intent intent = getIntent();
        // With no intent, handled stays false and ActIntro is started below.
        if (intent !=null)
            handled = handleUri(this, intent.getData(), new DeepLinkCallback() {
                // The route has already started its target screen, so nothing is left to do.
                @Override
                public void onHandled() {

                }

                @Override
                public void onFallback() {
                    // Asynchronous routes call this after onCreate has returned, so their fallback
                    // screen opens from here rather than from the branch below.
                    Intent intent = new Intent(ActDeepLink.this, ActIntro.class);
                    startActivity(intent);
                }
            });

        if (handled) {
            // Routes that return true keep this activity open, since their server callbacks may
            // start screens from it later; onStop still finishes it once another screen covers it.
            shouldFinishOnResume = false;
        } else {
            // A false return covers unknown routes, caught errors, logged-out users, web links and
            // the events route.
            Intent mintent = new Intent(ActDeepLink.this, ActIntro.class);
            startActivity(mintent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldFinishOnResume) {
            ActDeepLink.this.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishes whenever the activity stops being visible, for example once the target screen
        // or ActIntro covers it, so pressing Back does not return to it.
        ActDeepLink.this.finish();
    }

    /**
     * Routes report through these; every call site checks the callback for null first, so null may
     * be passed.
     */
    public interface DeepLinkCallback {
        void onHandled();
        void onFallback();
    }
}
