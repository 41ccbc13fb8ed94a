/*
 * Part of the API stand-in (see ApiServer): the profile and settings endpoints. The member's own
 * account (mb_update, mb_push, mb_leave), the documents (content), an artist's profile (artist) and
 * the gifts fans sent to an artist (ship_order_list), over the shared "members" and "artists" lists
 * and the lists of seed-setting.json ("artist_profiles" by artist_no, "documents" by name,
 * "ship_orders": no, artist_no, mb_no, ...).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class SettingEndpoints {
    /** The alarm keys of mb_push, each "Y" or "N"; a member starts with every alarm on. */
    private static final String[] PUSH_KEYS = {"alldisable", "feed_artist", "feed_my_like", "feed_my_comment",
            "letter_secret", "letter_letter", "letter_story", "main_new", "event"};

    private SettingEndpoints() {
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A seeded file name as the URL that serves it; uploads are URLs already. */
    private static String url(ApiServer server, String img) {
        return img.isEmpty() || img.contains("://") ? img : server.fileUrl(img);
    }

    /** The member's alarm settings, made on first use. */
    private static JsonObject push(JsonObject member) {
        if (!member.has("push")) {
            JsonObject push = new JsonObject();
            for (String key : PUSH_KEYS) {
                push.addProperty(key, key.equals("alldisable") ? "N" : "Y");
            }
            member.add("push", push);
        }
        return member.getAsJsonObject("push");
    }

    private static void checkPassword(JsonObject member, String password) {
        if (blank(password) || !member.get("password").getAsString().equals(password)) {
            throw new ApiServer.ApiError("The password is wrong.");
        }
    }

    /** An artist as the profile screens read it: the shared entry, its profile and the member's bookmark. */
    private static JsonObject artist(ApiServer server, JsonObject artist, JsonObject member) {
        int no = artist.get("no").getAsInt();
        JsonObject profile = server.find("artist_profiles", "artist_no", String.valueOf(no));
        JsonObject item = profile == null ? new JsonObject() : profile.deepCopy();
        item.addProperty("artist_no", no);
        item.addProperty("artist_name", artist.get("name").getAsString());
        item.addProperty("img", url(server, artist.get("img").getAsString()));
        JsonArray images = new JsonArray();
        for (JsonElement e : item.has("add_imgs") ? item.getAsJsonArray("add_imgs") : new JsonArray()) {
            JsonObject image = new JsonObject();
            image.addProperty("add_img", url(server, e.getAsString()));
            images.add(image);
        }
        item.add("add_imgs", images);
        boolean bookmark = false;
        for (JsonElement e : server.list("bookmarks")) {
            JsonObject b = e.getAsJsonObject();
            bookmark |= member != null && b.get("mb_no").getAsInt() == member.get("mb_no").getAsInt() && b.get("artist_no").getAsInt() == no;
        }
        item.addProperty("bookmark", bookmark ? "Y" : "N");
        return item;
    }

    public static void register(ApiServer server) {
        server.seed("setting");
        server.endpoints.put("mb_update", request -> {
            // Changes what the request carries: nickname, password (with the current one),
            // birthday, mailing flag or a photo ("img" part). A new password gives new keys.
            JsonObject member = request.requireMember();
            JsonObject answer = new JsonObject();
            String nick = request.get("mb_nick");
            if (nick != null) {
                JsonObject holder = server.find("members", "mb_nick", nick);
                if (blank(nick) || (holder != null && holder != member)) {
                    throw new ApiServer.ApiError(blank(nick) ? "Please enter a nickname." : "This nickname is already in use.");
                }
            }
            String password = request.get("mb_password");
            if (password != null) {
                checkPassword(member, request.get("mb_password_org"));
            }
            String img = server.upload(request, "img");
            if (nick != null) {
                member.addProperty("mb_nick", nick);
            }
            if (password != null) {
                member.addProperty("password", password);
                member.addProperty("api_secret", UUID.randomUUID().toString());
                member.addProperty("refresh_token", UUID.randomUUID().toString());
                answer.addProperty("api_secret", member.get("api_secret").getAsString());
                answer.addProperty("refresh_token", member.get("refresh_token").getAsString());
            }
            if (request.get("mb_birth") != null) {
                member.addProperty("mb_birth", request.get("mb_birth"));
            }
            if (request.get("mb_mailling") != null) {
                member.addProperty("mb_mailling", request.get("mb_mailling"));
            }
            if (img != null) {
                member.addProperty("img", img);
            }
            answer.add("me", MemberEndpoints.me(member));
            return answer;
        });
        server.endpoints.put("mb_push", request -> {
            // Each key sent is stored; the answer is the whole setting, so a request without
            // keys only reads it.
            JsonObject push = push(request.requireMember());
            for (String key : PUSH_KEYS) {
                String value = request.get(key);
                if (value != null) {
                    if (!value.equals("Y") && !value.equals("N")) {
                        throw new ApiServer.ApiError("Unknown alarm value.");
                    }
                    push.addProperty(key, value);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("push", push.deepCopy());
            return answer;
        });
        server.endpoints.put("mb_leave", request -> {
            // The account and its keys are gone: later requests with them are not logged in.
            JsonObject member = request.requireMember();
            checkPassword(member, request.get("mb_password"));
            server.list("members").remove(member);
            return new JsonObject();
        });
        server.endpoints.put("content", request -> {
            JsonObject document = server.find("documents", "name", String.valueOf(request.get("name")));
            if (document == null) {
                throw new ApiServer.ApiError("No such document.");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("content", document.get("content").getAsString());
            return answer;
        });
        server.endpoints.put("artist", request -> {
            // With an artist_no that one artist, without one every artist.
            int artistNo = request.getInt("artist_no", -1);
            JsonArray artists = new JsonArray();
            for (JsonElement e : server.list("artists")) {
                JsonObject artist = e.getAsJsonObject();
                if (request.get("artist_no") == null || artist.get("no").getAsInt() == artistNo) {
                    artists.add(artist(server, artist, request.member));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("artists", artists);
            return answer;
        });
        server.endpoints.put("ship_order_list", request -> {
            // The gifts sent to the artist account asking, newest first, n at a time, after the
            // order numbered p when it is given.
            JsonObject member = request.requireMember();
            if (!member.has("artist_no")) {
                throw new ApiServer.ApiError("Only an artist account receives gifts.");
            }
            int artistNo = member.get("artist_no").getAsInt();
            int before = request.getInt("p", Integer.MAX_VALUE);
            int n = request.getInt("n", 20);
            JsonArray orders = new JsonArray();
            JsonArray all = server.list("ship_orders");
            for (int i = all.size() - 1; i >= 0 && orders.size() < n; i--) {
                JsonObject order = all.get(i).getAsJsonObject();
                if (order.get("artist_no").getAsInt() != artistNo || order.get("no").getAsInt() >= before) {
                    continue;
                }
                JsonObject item = order.deepCopy();
                item.addProperty("img1", url(server, order.get("img1").getAsString()));
                JsonObject fan = server.find("members", "mb_no", order.get("mb_no").getAsString());
                JsonObject sender = new JsonObject();
                sender.addProperty("mb_nick", fan == null ? "" : fan.get("mb_nick").getAsString());
                sender.addProperty("img", fan == null ? "" : url(server, fan.get("img").getAsString()));
                item.add("member", sender);
                orders.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("order", orders);
            return answer;
        });
    }
}
