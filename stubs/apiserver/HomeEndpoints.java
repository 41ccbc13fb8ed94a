/*
 * Part of the API stand-in (see ApiServer): the endpoints of ApiService.MainService. The home tab's
 * sections (bookmarked artists, contents, banners, stories), the artist search, the bookmark
 * toggle and an artist's month dashboard. State: the shared "artists" and "members", and from
 * seed-home.json "bookmarks" (mb_no, artist_no, regdate), "home_contents", "home_banners" and
 * "home_stories" (image file names). The dashboard counts what the other areas keep: "purchases",
 * "feeds", "msgs" with "msg_rooms", "letters" and "story_applies", by their "regdate".
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.function.Predicate;

public final class HomeEndpoints {
    private HomeEndpoints() {
    }

    /** An artist of the shared list as the app reads it, with the member's bookmark flag. */
    private static JsonObject artist(ApiServer server, JsonObject artist, JsonObject member) {
        JsonObject item = new JsonObject();
        int no = artist.get("no").getAsInt();
        item.addProperty("artist_no", no);
        item.addProperty("artist_name", artist.get("name").getAsString());
        item.addProperty("img", server.fileUrl(artist.get("img").getAsString()));
        item.addProperty("bookmark_yn", bookmark(server, member, no) == null ? "N" : "Y");
        return item;
    }

    private static JsonObject bookmark(ApiServer server, JsonObject member, int artistNo) {
        if (member == null) {
            return null;
        }
        for (JsonElement e : server.list("bookmarks")) {
            JsonObject bookmark = e.getAsJsonObject();
            if (bookmark.get("mb_no").getAsInt() == member.get("mb_no").getAsInt() && bookmark.get("artist_no").getAsInt() == artistNo) {
                return bookmark;
            }
        }
        return null;
    }

    /** The member's bookmarked artists, in the order they were bookmarked. */
    private static JsonArray bookmarks(ApiServer server, JsonObject member) {
        JsonArray list = new JsonArray();
        if (member == null) {
            return list;
        }
        for (JsonElement e : server.list("bookmarks")) {
            JsonObject bookmark = e.getAsJsonObject();
            JsonObject artist = server.find("artists", "no", bookmark.get("artist_no").getAsString());
            if (bookmark.get("mb_no").getAsInt() == member.get("mb_no").getAsInt() && artist != null) {
                list.add(artist(server, artist, member));
            }
        }
        return list;
    }

    /** A copy of each item of a seeded list, its image file names turned into URLs and its artist named. */
    private static JsonArray items(ApiServer server, String name) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list(name)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (String key : new String[] {"thumbnail", "thumb", "video"}) {
                if (item.has(key)) {
                    item.addProperty(key, server.fileUrl(item.get(key).getAsString()));
                }
            }
            JsonObject artist = item.has("artist_no") ? server.find("artists", "no", item.get("artist_no").getAsString()) : null;
            if (artist != null) {
                item.addProperty("artist_name", artist.get("name").getAsString());
                item.addProperty("artist_img", server.fileUrl(artist.get("img").getAsString()));
            }
            list.add(item);
        }
        return list;
    }

    /** The month ("yyyy-MM") of an entry's regdate, or "" when it has none (it then counts as older than any month). */
    private static String month(JsonObject entry) {
        JsonElement date = entry.get("regdate");
        return date == null || date.isJsonNull() || date.getAsString().length() < 7 ? "" : date.getAsString().substring(0, 7);
    }

    private static String string(JsonObject entry, String key) {
        JsonElement value = entry == null ? null : entry.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Adds one dashboard count: the entries of a list in the state that the test takes, up to the
     * end of the month ym; its "_updown" is how many of them came in that month.
     */
    private static void count(ApiServer server, JsonObject stat, String key, String list, String ym, Predicate<JsonObject> test) {
        int total = 0;
        int inMonth = 0;
        if (server.state.has(list)) {
            for (JsonElement e : server.state.getAsJsonArray(list)) {
                String month = month(e.getAsJsonObject());
                if (test.test(e.getAsJsonObject()) && month.compareTo(ym) <= 0) {
                    total++;
                    inMonth += month.equals(ym) ? 1 : 0;
                }
            }
        }
        stat.addProperty(key, total);
        stat.addProperty(key + "_updown", inMonth);
    }

    public static void register(ApiServer server) {
        server.seed("home");
        server.endpoints.put("main", request -> {
            JsonObject answer = new JsonObject();
            answer.add("artists", bookmarks(server, request.member));
            answer.add("contents", items(server, "home_contents"));
            answer.add("banners", items(server, "home_banners"));
            answer.add("stories", items(server, "home_stories"));
            return answer;
        });
        server.endpoints.put("main_search", request -> {
            // stx narrows the list to names that hold it, artist_no to that one artist.
            String stx = request.get("stx") == null ? "" : request.get("stx").trim().toLowerCase(Locale.ROOT);
            int artistNo = request.getInt("artist_no", -1);
            JsonArray artists = new JsonArray();
            for (JsonElement e : server.list("artists")) {
                JsonObject artist = e.getAsJsonObject();
                if ((artistNo == -1 || artist.get("no").getAsInt() == artistNo)
                        && artist.get("name").getAsString().toLowerCase(Locale.ROOT).contains(stx)) {
                    artists.add(artist(server, artist, request.member));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("artists", artists);
            return answer;
        });
        server.endpoints.put("main_bookmark", request -> {
            // With an artist_no the member's bookmark of that artist is toggled; without one the
            // list is only read. Either way the answer is the member's bookmarks.
            JsonObject member = request.requireMember();
            int artistNo = request.getInt("artist_no", -1);
            if (artistNo != -1) {
                if (server.find("artists", "no", String.valueOf(artistNo)) == null) {
                    throw new ApiServer.ApiError("This artist doesn't exist.");
                }
                JsonObject bookmark = bookmark(server, member, artistNo);
                if (bookmark != null) {
                    server.list("bookmarks").remove(bookmark);
                } else {
                    bookmark = new JsonObject();
                    bookmark.addProperty("mb_no", member.get("mb_no").getAsInt());
                    bookmark.addProperty("artist_no", artistNo);
                    bookmark.addProperty("regdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                    server.list("bookmarks").add(bookmark);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("bookmark", bookmarks(server, member));
            return answer;
        });
        server.endpoints.put("artist_dashboard", request -> {
            JsonObject member = request.requireMember();
            if (!member.has("artist_no")) {
                throw new ApiServer.ApiError("Only an artist account has a dashboard.");
            }
            String ym;
            try {
                ym = YearMonth.parse(String.valueOf(request.get("ym"))).toString();
            } catch (RuntimeException e) {
                throw new ApiServer.ApiError("Check the month.");
            }
            int artistNo = member.get("artist_no").getAsInt();
            String artist = String.valueOf(artistNo);
            String account = member.get("mb_no").getAsString();
            JsonObject stat = new JsonObject();
            // Followers: the members who bookmarked the artist; subscribers: the subscriptions in
            // use; feed: the posts on the artist's feed; mail: the fans' chat messages to the
            // artist's account; letters: the letters to that account; video messages: the requests.
            count(server, stat, "follower", "bookmarks", ym, e -> string(e, "artist_no").equals(artist));
            count(server, stat, "subscribe", "purchases", ym, e -> string(e, "artist_no").equals(artist)
                    && string(e, "type").equals("subscription") && string(e, "use_yn").equals("Y"));
            count(server, stat, "feed", "feeds", ym, e -> string(e, "artist_no").equals(artist));
            count(server, stat, "secret", "msgs", ym, e -> !string(e, "mb_no").equals(account)
                    && string(server.find("msg_rooms", "room_no", string(e, "room_no")), "artist_mb_no").equals(account));
            count(server, stat, "letter", "letters", ym, e -> string(e, "mb_no_to").equals(account));
            count(server, stat, "secret_story", "story_applies", ym, e -> string(e, "artist_no").equals(artist));
            JsonObject answer = new JsonObject();
            answer.addProperty("ym", ym);
            answer.add("stat", stat);
            return answer;
        });
    }
}
