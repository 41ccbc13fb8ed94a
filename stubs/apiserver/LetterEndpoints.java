/*
 * Part of the API stand-in (see ApiServer): the endpoints of ApiService.LetterService. State from
 * seed-letter.json: "letters" (each with letter_no, artist_no, the sender mb_no_from, the receiver
 * mb_no_to, title and contents with their language, skin_no, regdate, and "translations" by
 * language). The skins are the shop's "SKIN" products (see ShopEndpoints): a member owns the free
 * ones and those in the shop's "shop_purchases". A member's letter to an artist costs the configs'
 * letter_point hearts and goes to the artist's account; an artist's letter (mb_no_to 0) goes to
 * the super fans: the members with a subscription to the artist in the shared "purchases" list.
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

public final class LetterEndpoints {

    private LetterEndpoints() {
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static int mbNo(JsonObject member) {
        return member.get("mb_no").getAsInt();
    }

    private static boolean isArtist(JsonObject member) {
        return member.get("mb_level").getAsInt() == 5 && member.has("artist_no");
    }

    /** The letter skin skin_no if the member owns it, else null. */
    private static JsonObject ownSkin(ApiServer server, int skinNo, int mbNo) {
        JsonObject skin = server.find("shop_products", "shop_product_no", String.valueOf(skinNo));
        if (skin == null || !"SKIN".equals(skin.get("type").getAsString())) {
            return null;
        }
        if (skin.get("price").getAsInt() == 0) {
            return skin;
        }
        for (JsonElement e : server.list("shop_purchases")) {
            JsonObject purchase = e.getAsJsonObject();
            if (purchase.get("mb_no").getAsInt() == mbNo && purchase.get("shop_product_no").getAsInt() == skinNo) {
                return skin;
            }
        }
        return null;
    }

    /**
     * A letter as the app reads it: with its artist's name, its skin's image and, where the letter
     * has one in the asked language, the translation of its title and contents.
     */
    private static JsonObject letter(ApiServer server, JsonObject stored, String locale) {
        JsonObject letter = stored.deepCopy();
        letter.remove("translations");
        JsonObject artist = server.find("artists", "no", letter.get("artist_no").getAsString());
        letter.addProperty("artist_name", artist == null ? "" : artist.get("name").getAsString());
        JsonObject skin = server.find("shop_products", "shop_product_no", letter.get("skin_no").getAsString());
        letter.addProperty("skin_img", skin == null ? "" : server.fileUrl(skin.get("img").getAsString()));
        JsonObject translation = locale == null ? null : stored.getAsJsonObject("translations").getAsJsonObject(locale);
        letter.addProperty("title_tran", translation == null ? "" : translation.get("title").getAsString());
        letter.addProperty("title_tran_lang", translation == null ? "" : locale);
        letter.addProperty("contents_tran", translation == null ? "" : translation.get("contents").getAsString());
        letter.addProperty("contents_tran_lang", translation == null ? "" : locale);
        return letter;
    }

    private static String string(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** Whether the member holds a subscription in use to the artist. */
    private static boolean superFan(ApiServer server, int mbNo, int artistNo) {
        for (JsonElement e : server.list("purchases")) {
            JsonObject purchase = e.getAsJsonObject();
            if (string(purchase, "type").equals("subscription") && string(purchase, "use_yn").equals("Y")
                    && string(purchase, "mb_no").equals(String.valueOf(mbNo)) && string(purchase, "artist_no").equals(String.valueOf(artistNo))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject add(ApiServer server, JsonObject me, int artistNo, int to, ApiServer.Request request, int skinNo) {
        JsonObject letter = new JsonObject();
        letter.addProperty("letter_no", server.nextNo("letters", "letter_no"));
        letter.addProperty("artist_no", artistNo);
        letter.addProperty("mb_no_from", mbNo(me));
        letter.addProperty("mb_no_to", to);
        letter.addProperty("title", request.get("title"));
        letter.addProperty("title_lang", request.get("locale"));
        letter.addProperty("contents", request.get("contents"));
        letter.addProperty("contents_lang", request.get("locale"));
        letter.addProperty("regdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        letter.addProperty("skin_no", skinNo);
        letter.add("translations", new JsonObject());
        server.list("letters").add(letter);
        return letter;
    }

    public static void register(ApiServer server) {
        server.seed("letter");
        server.endpoints.put("letter_skin", request -> {
            int mbNo = mbNo(request.requireMember());
            JsonArray skins = new JsonArray();
            for (JsonElement e : server.list("shop_products")) {
                JsonObject skin = ownSkin(server, e.getAsJsonObject().get("shop_product_no").getAsInt(), mbNo);
                if (skin != null) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("skin_no", skin.get("shop_product_no").getAsInt());
                    answer.addProperty("skin_img", server.fileUrl(skin.get("img").getAsString()));
                    skins.add(answer);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("skins", skins);
            return answer;
        });
        server.endpoints.put("letter_list", request -> {
            // One letter by letter_no, the member's sent letters (send=Y) or the received ones; for
            // an artist, the received ones are every fan's letter to the artist. Newest first, n
            // of them after the cursor p (the letter_no of the last letter the app holds).
            JsonObject me = request.requireMember();
            int letterNo = request.getInt("letter_no", -1);
            boolean sent = "Y".equals(request.get("send"));
            int artistNo = request.getInt("artist_no", -1);
            int cursor = request.getInt("p", -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.list("letters")) {
                JsonObject letter = e.getAsJsonObject();
                int no = letter.get("letter_no").getAsInt();
                int to = letter.get("mb_no_to").getAsInt();
                boolean fromMe = letter.get("mb_no_from").getAsInt() == mbNo(me);
                JsonObject sender = server.find("members", "mb_no", letter.get("mb_no_from").getAsString());
                boolean fromArtist = sender != null && isArtist(sender);
                boolean toMe = to == mbNo(me) || fromArtist && to == 0 && superFan(server, mbNo(me), letter.get("artist_no").getAsInt())
                        || !fromArtist && isArtist(me) && letter.get("artist_no").getAsInt() == me.get("artist_no").getAsInt();
                boolean wanted = letterNo > 0 ? no == letterNo && (fromMe || toMe) : sent ? fromMe : toMe;
                if (wanted && (artistNo < 0 || letter.get("artist_no").getAsInt() == artistNo) && (cursor < 0 || no < cursor)) {
                    found.add(letter);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject l) -> l.get("letter_no").getAsInt()).reversed());
            JsonArray letters = new JsonArray();
            JsonArray users = new JsonArray();
            List<Integer> senders = new ArrayList<>();
            for (JsonObject letter : found.subList(0, Math.min(found.size(), request.getInt("n", 20)))) {
                letters.add(letter(server, letter, request.get("locale")));
                int from = letter.get("mb_no_from").getAsInt();
                JsonObject sender = server.find("members", "mb_no", String.valueOf(from));
                if (sender != null && !senders.contains(from)) {
                    senders.add(from);
                    JsonObject user = new JsonObject();
                    user.addProperty("mb_no", from);
                    user.addProperty("mb_nick", sender.get("mb_nick").getAsString());
                    users.add(user);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("letters", letters);
            answer.add("users", users);
            return answer;
        });
        server.endpoints.put("letter_add", request -> {
            JsonObject me = request.requireMember();
            if (blank(request.get("title")) || blank(request.get("contents"))) {
                throw new ApiServer.ApiError("Please write a title and a letter.");
            }
            JsonObject artist = server.find("artists", "no", String.valueOf(request.get("artist_no")));
            if (artist == null || isArtist(me) && me.get("artist_no").getAsInt() != artist.get("no").getAsInt()) {
                throw new ApiServer.ApiError("Please choose an artist.");
            }
            int artistNo = artist.get("no").getAsInt();
            int skinNo = request.getInt("skin_no", 0);
            if (skinNo != 0 && ownSkin(server, skinNo, mbNo(me)) == null) {
                throw new ApiServer.ApiError("This letter skin is not yours.");
            }
            JsonObject answer = new JsonObject();
            if (isArtist(me)) {
                answer.addProperty("letter_no", add(server, me, artistNo, 0, request, skinNo).get("letter_no").getAsInt());
                return answer;
            }
            int cost = server.state.getAsJsonObject("configs").get("letter_point").getAsInt();
            if (me.get("point").getAsInt() < cost) {
                throw new ApiServer.ApiError("Not enough hearts: a letter costs " + cost + ".");
            }
            me.addProperty("point", me.get("point").getAsInt() - cost);
            JsonObject account = null;
            for (JsonElement e : server.list("members")) {
                JsonObject member = e.getAsJsonObject();
                if (isArtist(member) && member.get("artist_no").getAsInt() == artistNo) {
                    account = member;
                }
            }
            answer.addProperty("letter_no", add(server, me, artistNo, account == null ? 0 : mbNo(account), request, skinNo).get("letter_no").getAsInt());
            return answer;
        });
    }
}
