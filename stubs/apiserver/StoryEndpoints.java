/*
 * Part of the API stand-in (see ApiServer): the endpoints of ApiService.StoryService (secret stories,
 * the video messages a member requests from an artist) and PurchaseService.purchase_list, which the
 * request screen reads the member's subscriptions from. State: "purchases" (each with mb_no, type,
 * use_yn, artist_no and, for a subscription that allows requests, secret_story_event_no and
 * pocket_apply, the hearts a request costs), "story_categories" and "story_applies" (the requests:
 * accept_yn H while undecided, Y accepted, N rejected; video and thumb once the artist uploaded).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class StoryEndpoints {

    private StoryEndpoints() {
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String string(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String imageUrl(ApiServer server, String img) {
        return blank(img) || img.startsWith("http") ? img : server.fileUrl(img);
    }

    /** An artist of the shared "artists" list as the app reads it, or null. */
    private static JsonObject artist(ApiServer server, int artistNo) {
        JsonObject artist = server.find("artists", "no", String.valueOf(artistNo));
        if (artist == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("artist_no", artistNo);
        answer.addProperty("artist_name", string(artist, "name"));
        answer.addProperty("img", imageUrl(server, string(artist, "img")));
        return answer;
    }

    /** A request as the lists show it: with its artist's name and picture and its category's name. */
    private static JsonObject story(ApiServer server, JsonObject apply) {
        JsonObject story = apply.deepCopy();
        JsonObject artist = artist(server, apply.get("artist_no").getAsInt());
        story.addProperty("artist_name", artist == null ? "" : string(artist, "artist_name"));
        story.addProperty("artist_img", artist == null ? "" : string(artist, "img"));
        JsonObject category = server.find("story_categories", "category_no", string(apply, "category_no"));
        story.addProperty("category_name", category == null ? "" : string(category, "name"));
        return story;
    }

    /**
     * The requests that pass the filter, newest first (or oldest first for o=old), n of them after
     * the cursor p: the apply_no of the last request the app holds.
     */
    private static JsonArray page(ApiServer server, ApiServer.Request request, Predicate<JsonObject> filter) {
        boolean oldFirst = "old".equals(request.get("o"));
        int cursor = request.getInt("p", -1);
        List<JsonObject> applies = new ArrayList<>();
        for (JsonElement e : server.list("story_applies")) {
            JsonObject apply = e.getAsJsonObject();
            int no = apply.get("apply_no").getAsInt();
            if (filter.test(apply) && (cursor < 0 || (oldFirst ? no > cursor : no < cursor))) {
                applies.add(apply);
            }
        }
        Comparator<JsonObject> byNo = Comparator.comparingInt(a -> a.get("apply_no").getAsInt());
        applies.sort(oldFirst ? byNo : byNo.reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject apply : applies.subList(0, Math.min(applies.size(), request.getInt("n", 20)))) {
            answer.add(story(server, apply));
        }
        return answer;
    }

    private static boolean matches(JsonObject o, String key, String wanted) {
        return wanted == null || wanted.equals(string(o, key));
    }

    private static int artistNo(ApiServer.Request request) {
        JsonObject member = request.requireMember();
        if (member.get("mb_level").getAsInt() != 5 || !member.has("artist_no")) {
            throw new ApiServer.ApiError("Only an artist can do this.");
        }
        return member.get("artist_no").getAsInt();
    }

    /** A request to the artist who is logged in, named by apply_no. */
    private static JsonObject artistApply(ApiServer server, ApiServer.Request request) {
        int artistNo = artistNo(request);
        JsonObject apply = server.find("story_applies", "apply_no", String.valueOf(request.get("apply_no")));
        if (apply == null || apply.get("artist_no").getAsInt() != artistNo) {
            throw new ApiServer.ApiError("The request was not found.");
        }
        return apply;
    }

    private static JsonObject undecided(ApiServer server, ApiServer.Request request) {
        JsonObject apply = artistApply(server, request);
        if (!"H".equals(string(apply, "accept_yn"))) {
            throw new ApiServer.ApiError("The request was already answered.");
        }
        return apply;
    }

    public static void register(ApiServer server) {
        server.seed("story");
        server.endpoints.put("purchase_list", request -> {
            int mbNo = request.requireMember().get("mb_no").getAsInt();
            JsonArray purchases = new JsonArray();
            JsonArray artists = new JsonArray();
            List<Integer> artistNos = new ArrayList<>();
            for (JsonElement e : server.list("purchases")) {
                JsonObject purchase = e.getAsJsonObject();
                if (purchase.get("mb_no").getAsInt() != mbNo || !matches(purchase, "type", request.get("type"))
                        || !matches(purchase, "use_yn", request.get("use_yn"))) {
                    continue;
                }
                JsonObject copy = purchase.deepCopy();
                JsonObject artist = copy.has("artist_no") ? artist(server, copy.get("artist_no").getAsInt()) : null;
                if (artist != null) {
                    copy.addProperty("artist_name", string(artist, "artist_name"));
                    copy.addProperty("artist_img", string(artist, "img"));
                    if (!artistNos.contains(artist.get("artist_no").getAsInt())) {
                        artistNos.add(artist.get("artist_no").getAsInt());
                        artists.add(artist);
                    }
                }
                purchases.add(copy);
            }
            JsonObject answer = new JsonObject();
            answer.add("purchase", purchases);
            answer.add("artist", artists);
            return answer;
        });
        server.endpoints.put("story_apply", request -> {
            JsonObject member = request.requireMember();
            JsonObject purchase = null;
            for (JsonElement e : server.list("purchases")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("mb_no").getAsInt() == member.get("mb_no").getAsInt() && "Y".equals(string(p, "use_yn"))
                        && !blank(string(p, "secret_story_event_no")) && string(p, "secret_story_event_no").equals(request.get("event_no"))
                        && string(p, "artist_no").equals(request.get("artist_no"))) {
                    purchase = p;
                }
            }
            if (purchase == null) {
                throw new ApiServer.ApiError("Subscribe to this artist to request a video message.");
            }
            if (server.find("story_categories", "category_no", String.valueOf(request.get("category_no"))) == null) {
                throw new ApiServer.ApiError("Please choose a video type.");
            }
            if (blank(request.get("text_1")) || blank(request.get("text_3"))) {
                throw new ApiServer.ApiError("Please fill in your request.");
            }
            int cost = purchase.has("pocket_apply") ? purchase.get("pocket_apply").getAsInt() : 150;
            int hearts = member.get("point").getAsInt();
            if (hearts < cost) {
                throw new ApiServer.ApiError("You don't have enough hearts.");
            }
            member.addProperty("point", hearts - cost);
            String lang = blank(request.get("locale")) ? "en" : request.get("locale");
            JsonObject apply = new JsonObject();
            apply.addProperty("apply_no", server.nextNo("story_applies", "apply_no"));
            apply.addProperty("mb_no", member.get("mb_no").getAsInt());
            apply.addProperty("artist_no", purchase.get("artist_no").getAsInt());
            apply.addProperty("event_no", request.get("event_no"));
            apply.addProperty("category_no", request.getInt("category_no", 0));
            apply.addProperty("text_1", request.get("text_1"));
            apply.addProperty("text_3", request.get("text_3"));
            // No translation service: the text is its own "translation", in the language it was written in.
            apply.addProperty("text_3_lang", lang);
            apply.addProperty("text_3_tran", request.get("text_3"));
            apply.addProperty("text_3_tran_lang", lang);
            apply.addProperty("accept_yn", "H");
            apply.addProperty("read_yn", "N");
            apply.addProperty("like_yn", "N");
            apply.addProperty("open_yn", "N");
            apply.addProperty("video", "");
            apply.addProperty("thumb", "");
            apply.addProperty("regdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            server.list("story_applies").add(apply);
            JsonObject answer = new JsonObject();
            answer.addProperty("apply_no", apply.get("apply_no").getAsInt());
            return answer;
        });
        server.endpoints.put("story_my", request -> {
            int mbNo = request.requireMember().get("mb_no").getAsInt();
            // accept_yn Y: the accepted requests (the stories); N: the ones not accepted (yet).
            String accept = request.get("accept_yn");
            JsonObject answer = new JsonObject();
            answer.add("stories", page(server, request, apply -> apply.get("mb_no").getAsInt() == mbNo
                    && (accept == null || accept.equals("Y") == "Y".equals(string(apply, "accept_yn")))
                    && matches(apply, "apply_no", request.get("apply_no"))));
            return answer;
        });
        server.endpoints.put("story_change_open", request -> {
            JsonObject member = request.requireMember();
            JsonObject apply = server.find("story_applies", "apply_no", String.valueOf(request.get("apply_no")));
            if (apply == null || apply.get("mb_no").getAsInt() != member.get("mb_no").getAsInt()) {
                throw new ApiServer.ApiError("The request was not found.");
            }
            String open = request.get("open_yn");
            if (!"Y".equals(open) && !"N".equals(open)) {
                throw new ApiServer.ApiError("Choose public or private.");
            }
            apply.addProperty("open_yn", open);
            return new JsonObject();
        });
        server.endpoints.put("story_artist_list", request -> {
            int artistNo = artistNo(request);
            // accept_yn Y or H narrows to accepted or undecided requests; rejected ones are never listed.
            String accept = request.get("accept_yn");
            String video = request.get("video_yn");
            JsonArray applys = page(server, request, apply -> apply.get("artist_no").getAsInt() == artistNo
                    && !"N".equals(string(apply, "accept_yn")) && matches(apply, "accept_yn", accept)
                    && matches(apply, "like_yn", request.get("like_yn")) && matches(apply, "category_no", request.get("category_no"))
                    && (video == null || video.equals("Y") != blank(string(apply, "video"))));
            JsonArray users = new JsonArray();
            for (JsonElement e : applys) {
                JsonObject member = server.find("members", "mb_no", string(e.getAsJsonObject(), "mb_no"));
                if (member != null) {
                    JsonObject user = new JsonObject();
                    user.addProperty("mb_no", member.get("mb_no").getAsInt());
                    user.addProperty("mb_nick", string(member, "mb_nick"));
                    user.addProperty("img", imageUrl(server, string(member, "img")));
                    users.add(user);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("applys", applys);
            answer.add("users", users);
            return answer;
        });
        server.endpoints.put("story_artist_read", request -> {
            JsonObject apply = artistApply(server, request);
            apply.addProperty("read_yn", "Y");
            JsonObject answer = new JsonObject();
            answer.add("apply", story(server, apply));
            return answer;
        });
        server.endpoints.put("story_artist_accept", request -> {
            undecided(server, request).addProperty("accept_yn", "Y");
            return new JsonObject();
        });
        server.endpoints.put("story_artist_reject", request -> {
            undecided(server, request).addProperty("accept_yn", "N");
            return new JsonObject();
        });
        server.endpoints.put("story_artist_upload", request -> {
            JsonObject apply = artistApply(server, request);
            if (!"Y".equals(string(apply, "accept_yn"))) {
                throw new ApiServer.ApiError("Accept the request before sending a video.");
            }
            byte[] video = request.files.get("video");
            if (video == null || video.length == 0) {
                throw new ApiServer.ApiError("Please choose a video.");
            }
            apply.addProperty("video", server.upload(request, "video"));
            apply.addProperty("video_width", request.getInt("video_width", 0));
            apply.addProperty("video_height", request.getInt("video_height", 0));
            byte[] thumb = request.files.get("thumb");
            if (thumb != null && thumb.length > 0) {
                apply.addProperty("thumb", server.upload(request, "thumb"));
                apply.addProperty("thumb_width", request.getInt("thumb_width", 0));
                apply.addProperty("thumb_height", request.getInt("thumb_height", 0));
            }
            return new JsonObject();
        });
    }
}
