/*
 * Part of the API stand-in (see ApiServer): chat with an artist (ApiService.MessageService msg_room,
 * msg_list, msg_read, msg_send; ShopService shop_purchase_room_list) and the emoticon packs
 * (ShopService emoticon, emoticon_detail). State from seed-chat.json:
 * - "msg_rooms": one room per fan ("mb_no") and artist account ("artist_mb_no"), with its skin
 *   ("img_bg_android", a file name) and each member's last read msg_no ("read");
 * - "msgs": the messages of every room, file names for their pictures;
 * - "emoticon_packs": the packs with their "details" and "owners" (the mb_no of each member who
 *   owns the pack: see owns());
 * - "chat_settings": members of "paid_level" pay "msg_price" hearts ("point") per message.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ChatEndpoints {
    private static final DateTimeFormatter REGDATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter REGDATE_STRING = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private ChatEndpoints() {
    }

    private static int no(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static String url(ApiServer server, String name) {
        return name == null || name.isEmpty() ? "" : server.fileUrl(name);
    }

    /** The pack with this number, or null. */
    public static JsonObject pack(ApiServer server, int emoticonNo) {
        return server.find("emoticon_packs", "emoticon_no", String.valueOf(emoticonNo));
    }

    /** Whether the member (null: nobody logged in) owns the pack. */
    public static boolean owns(JsonObject pack, JsonObject member) {
        for (JsonElement owner : pack.getAsJsonArray("owners")) {
            if (member != null && owner.getAsInt() == no(member, "mb_no")) {
                return true;
            }
        }
        return false;
    }

    /** The other member of the room, seen from this member. */
    private static int other(JsonObject room, JsonObject member) {
        return no(room, "mb_no") == no(member, "mb_no") ? no(room, "artist_mb_no") : no(room, "mb_no");
    }

    private static boolean inRoom(JsonObject room, JsonObject member) {
        return no(room, "mb_no") == no(member, "mb_no") || no(room, "artist_mb_no") == no(member, "mb_no");
    }

    private static JsonObject room(ApiServer server, Integer roomNo, JsonObject member) {
        JsonObject room = roomNo == null ? null : server.find("msg_rooms", "room_no", String.valueOf(roomNo));
        if (room == null || !inRoom(room, member)) {
            throw new ApiServer.ApiError("This chat room is not open to you.");
        }
        return room;
    }

    private static Integer optInt(ApiServer.Request request, String name) {
        int v = request.getInt(name, Integer.MIN_VALUE);
        return v == Integer.MIN_VALUE ? null : v;
    }

    private static List<JsonObject> messages(ApiServer server, int roomNo) {
        List<JsonObject> msgs = new ArrayList<>();
        for (JsonElement e : server.list("msgs")) {
            if (no(e.getAsJsonObject(), "room_no") == roomNo) {
                msgs.add(e.getAsJsonObject());
            }
        }
        return msgs;
    }

    /** A message as the app reads it: file names become URLs. */
    private static JsonObject answer(ApiServer server, JsonObject msg) {
        JsonObject copy = msg.deepCopy();
        for (String key : new String[] {"attachment_url", "attachment_thumb", "attachment_video"}) {
            copy.addProperty(key, url(server, msg.get(key).getAsString()));
        }
        return copy;
    }

    /** The file name of an uploaded file's URL (null: none), kept in the state as the seed's are. */
    private static String uploaded(String url) {
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    /** What a chat shows of the other member. */
    private static JsonObject user(ApiServer server, int mbNo) {
        JsonObject member = server.find("members", "mb_no", String.valueOf(mbNo));
        JsonObject user = new JsonObject();
        user.addProperty("mb_no", mbNo);
        user.addProperty("mb_nick", member.get("mb_nick").getAsString());
        user.addProperty("mb_level", no(member, "mb_level"));
        user.addProperty("img", url(server, member.get("img").getAsString()));
        return user;
    }

    public static void register(ApiServer server) {
        server.seed("chat");
        server.endpoints.put("msg_room", request -> {
            // The member's rooms, the latest message first; room_no picks one, p pages after that room.
            JsonObject member = request.requireMember();
            Integer roomNo = optInt(request, "room_no");
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonElement e : server.list("msg_rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (inRoom(room, member) && (roomNo == null || no(room, "room_no") == roomNo)) {
                    JsonObject copy = new JsonObject();
                    copy.addProperty("room_no", no(room, "room_no"));
                    copy.addProperty("mb_no", other(room, member));
                    copy.addProperty("img_bg_android", url(server, room.get("img_bg_android").getAsString()));
                    List<JsonObject> msgs = messages(server, no(room, "room_no"));
                    JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
                    copy.addProperty("msg", last == null ? "" : last.get("message").getAsString());
                    copy.addProperty("t", last == null ? "" : last.get("regdate").getAsString());
                    rooms.add(copy);
                }
            }
            rooms.sort(Comparator.comparing((JsonObject r) -> r.get("t").getAsString()).thenComparing(r -> no(r, "room_no")).reversed());
            Integer after = optInt(request, "p");
            int from = 0;
            for (int i = 0; after != null && i < rooms.size(); i++) {
                if (no(rooms.get(i), "room_no") == after) {
                    from = i + 1;
                }
            }
            JsonArray page = new JsonArray();
            JsonArray users = new JsonArray();
            for (JsonObject room : rooms.subList(Math.min(from, rooms.size()), Math.min(from + request.getInt("n", 20), rooms.size()))) {
                page.add(room);
                users.add(user(server, no(room, "mb_no")));
            }
            JsonObject answer = new JsonObject();
            answer.add("rooms", page);
            answer.add("users", users);
            return answer;
        });
        server.endpoints.put("msg_list", request -> {
            // "desc": the newest n before msg_no p, newest first; "asc": the oldest n after p, oldest first.
            JsonObject room = room(server, optInt(request, "room_no"), request.requireMember());
            boolean asc = "asc".equalsIgnoreCase(request.get("o"));
            Integer p = optInt(request, "p");
            List<JsonObject> msgs = messages(server, no(room, "room_no"));
            if (!asc) {
                Collections.reverse(msgs);
            }
            JsonArray page = new JsonArray();
            for (JsonObject msg : msgs) {
                if (page.size() < request.getInt("n", 20) && (p == null || (asc ? no(msg, "msg_no") > p : no(msg, "msg_no") < p))) {
                    page.add(answer(server, msg));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("msgs", page);
            return answer;
        });
        server.endpoints.put("msg_read", request -> {
            JsonObject member = request.requireMember();
            JsonObject room = room(server, optInt(request, "room_no"), member);
            JsonObject read = room.getAsJsonObject("read");
            String key = String.valueOf(no(member, "mb_no"));
            int msgNo = request.getInt("msg_no", 0);
            if (!read.has(key) || read.get(key).getAsInt() < msgNo) {
                read.addProperty(key, msgNo);
            }
            return new JsonObject();
        });
        server.endpoints.put("msg_send", request -> {
            // To the room with member mb_no; an artist who names no member writes to each of its rooms.
            JsonObject member = request.requireMember();
            Integer to = optInt(request, "mb_no");
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonElement e : server.list("msg_rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (inRoom(room, member) && (to == null ? no(room, "artist_mb_no") == no(member, "mb_no") : other(room, member) == to)) {
                    rooms.add(room);
                }
            }
            if (rooms.isEmpty()) {
                throw new ApiServer.ApiError("This chat room is not open to you.");
            }
            String contents = request.get("contents") == null ? "" : request.get("contents");
            JsonObject settings = server.state.getAsJsonObject("chat_settings");
            int price = no(member, "mb_level") == no(settings, "paid_level") ? no(settings, "msg_price") : 0;
            if (no(member, "point") < price) {
                throw new ApiServer.ApiError("You need at least " + price + " hearts to send a message.");
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("mb_no", no(member, "mb_no"));
            msg.addProperty("message", contents);
            msg.addProperty("type", "");
            msg.addProperty("attachment_type", "");
            msg.addProperty("attachment_url", "");
            msg.addProperty("attachment_thumb", "");
            msg.addProperty("attachment_video", "");
            msg.addProperty("attachment_width", request.get("width") == null ? "" : request.get("width"));
            msg.addProperty("attachment_height", request.get("height") == null ? "" : request.get("height"));
            Integer emoticonNo = optInt(request, "emoticon_no");
            if (emoticonNo != null) {
                JsonObject pack = pack(server, emoticonNo);
                if (pack == null || !owns(pack, member)) {
                    throw new ApiServer.ApiError("Buy this emoticon pack first.");
                }
                JsonObject detail = null;
                for (JsonElement e : pack.getAsJsonArray("details")) {
                    if (no(e.getAsJsonObject(), "detail_no") == request.getInt("detail_no", -1)) {
                        detail = e.getAsJsonObject();
                    }
                }
                if (detail == null) {
                    throw new ApiServer.ApiError("This emoticon doesn't exist.");
                }
                msg.addProperty("type", detail.get("type").getAsString());
                msg.addProperty("attachment_url", detail.get("img").getAsString());
                msg.addProperty("emoticon_no", emoticonNo);
                msg.addProperty("detail_no", no(detail, "detail_no"));
            } else if (request.files.containsKey("img")) {
                byte[] file = request.files.get("img");
                boolean video = file.length > 8 && new String(file, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp");
                msg.addProperty("attachment_type", video ? "video" : "image");
                msg.addProperty(video ? "attachment_video" : "attachment_url", uploaded(server.upload(request, "img")));
                msg.addProperty("attachment_thumb", uploaded(server.upload(request, "thumb")));
            } else if (contents.trim().isEmpty()) {
                throw new ApiServer.ApiError("Please enter a message.");
            }
            member.addProperty("point", no(member, "point") - price);
            LocalDateTime now = LocalDateTime.now();
            msg.addProperty("tran", "");
            msg.addProperty("regdate", now.format(REGDATE));
            msg.addProperty("regdate_string", now.format(REGDATE_STRING));
            JsonObject sent = null;
            for (JsonObject room : rooms) {
                sent = msg.deepCopy();
                sent.addProperty("msg_no", server.nextNo("msgs", "msg_no"));
                sent.addProperty("room_no", no(room, "room_no"));
                server.list("msgs").add(sent);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("index", request.getInt("index", -1));
            answer.add("msgs", answer(server, sent));
            return answer;
        });
        server.endpoints.put("shop_purchase_room_list", request -> {
            // The fan's rooms, each with its artist: the rooms a skin can be applied to.
            JsonObject member = request.requireMember();
            JsonArray rooms = new JsonArray();
            for (JsonElement e : server.list("msg_rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (no(room, "mb_no") == no(member, "mb_no")) {
                    JsonObject artistMember = server.find("members", "mb_no", room.get("artist_mb_no").getAsString());
                    JsonObject artist = server.find("artists", "no", artistMember.get("artist_no").getAsString());
                    JsonObject copy = new JsonObject();
                    copy.addProperty("room_no", no(room, "room_no"));
                    copy.addProperty("artist_no", no(artist, "no"));
                    copy.addProperty("artist_name", artist.get("name").getAsString());
                    copy.addProperty("img", url(server, artist.get("img").getAsString()));
                    copy.addProperty("img_bg_android", url(server, room.get("img_bg_android").getAsString()));
                    rooms.add(copy);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("rooms", rooms);
            return answer;
        });
        server.endpoints.put("emoticon", request -> {
            // Every pack with the member's buy_yn; buy_yn=Y puts the member's own packs first.
            JsonObject member = request.member;
            List<JsonObject> packs = new ArrayList<>();
            for (JsonElement e : server.list("emoticon_packs")) {
                JsonObject pack = e.getAsJsonObject().deepCopy();
                pack.addProperty("buy_yn", owns(pack, member) ? "Y" : "N");
                pack.addProperty("thumb", url(server, pack.get("thumb").getAsString()));
                pack.remove("owners");
                pack.remove("details");
                packs.add(pack);
            }
            if ("Y".equals(request.get("buy_yn"))) {
                packs.sort(Comparator.comparing((JsonObject pack) -> pack.get("buy_yn").getAsString()).reversed());
            }
            JsonArray emoticons = new JsonArray();
            packs.forEach(emoticons::add);
            JsonObject answer = new JsonObject();
            answer.add("emoticons", emoticons);
            return answer;
        });
        server.endpoints.put("emoticon_detail", request -> {
            // The pack's emoticons, each with what a message needs to show and send it.
            JsonObject pack = pack(server, request.getInt("emoticon_no", -1));
            if (pack == null) {
                throw new ApiServer.ApiError("This emoticon pack doesn't exist.");
            }
            JsonArray details = new JsonArray();
            for (JsonElement e : pack.getAsJsonArray("details")) {
                JsonObject detail = e.getAsJsonObject();
                JsonObject copy = new JsonObject();
                copy.addProperty("emoticon_no", no(pack, "emoticon_no"));
                copy.addProperty("detail_no", no(detail, "detail_no"));
                copy.addProperty("type", detail.get("type").getAsString());
                copy.addProperty("filename", detail.get("filename").getAsString());
                copy.addProperty("url", url(server, detail.get("img").getAsString()));
                copy.addProperty("thumb", url(server, detail.get("img").getAsString()));
                details.add(copy);
            }
            JsonObject answer = new JsonObject();
            answer.add("details", details);
            return answer;
        });
    }
}
