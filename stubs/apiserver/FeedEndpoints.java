/*
 * Part of the API stand-in (see ApiServer): the endpoints of ApiService.FeedService (posts, likes,
 * replies) and the artist's birthday message of ApiService.MessageService. Posts, replies and likes
 * are kept in the state from seed-feed.json; an uploaded picture or video is kept by ApiServer and
 * its URL stored on the post. Reports go through CommonEndpoints' qna.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class FeedEndpoints {

    private FeedEndpoints() {
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A seeded file name becomes the URL that serves it; a stored URL stays as it is. */
    private static String url(ApiServer server, JsonObject o, String key) {
        String value = o.has(key) ? o.get(key).getAsString() : "";
        return value.isEmpty() || value.contains("://") ? value : server.fileUrl(value);
    }

    private static JsonObject user(ApiServer server, int mbNo) {
        JsonObject member = server.find("members", "mb_no", String.valueOf(mbNo));
        JsonObject user = new JsonObject();
        user.addProperty("mb_no", mbNo);
        if (member != null) {
            user.addProperty("mb_nick", member.get("mb_nick").getAsString());
            user.addProperty("mb_level", member.get("mb_level").getAsInt());
            user.addProperty("img", url(server, member, "img"));
        }
        return user;
    }

    private static JsonObject like(ApiServer server, JsonObject feed, JsonObject me) {
        for (JsonElement e : server.list("feed_goods")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("feed_no").getAsInt() == feed.get("no").getAsInt() && like.get("mb_no").getAsInt() == me.get("mb_no").getAsInt()) {
                return like;
            }
        }
        return null;
    }

    private static List<JsonObject> comments(ApiServer server, int feedNo) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : server.list("feed_comments")) {
            if (e.getAsJsonObject().get("feed_no").getAsInt() == feedNo) {
                comments.add(e.getAsJsonObject());
            }
        }
        return comments;
    }

    /** A post as the app reads it, seen by the member who asks. */
    private static JsonObject view(ApiServer server, JsonObject feed, ApiServer.Request request) {
        JsonObject view = feed.deepCopy();
        view.addProperty("attach", url(server, feed, "attach"));
        view.addProperty("attach_thumb", url(server, feed, "attach_thumb"));
        view.addProperty("attach_video", url(server, feed, "attach_video"));
        view.addProperty("good", String.valueOf(feed.get("good").getAsInt()));
        view.addProperty("good_yn", request.member != null && like(server, feed, request.member) != null);
        view.addProperty("comments", String.valueOf(comments(server, feed.get("no").getAsInt()).size()));
        view.addProperty("regdate_string", feed.get("regdate").getAsString().substring(0, 16));
        return view;
    }

    private static JsonObject requireFeed(ApiServer server, String feedNo) {
        JsonObject feed = feedNo == null ? null : server.find("feeds", "no", feedNo);
        if (feed == null) {
            throw new ApiServer.ApiError("The post has been deleted.");
        }
        return feed;
    }

    private static JsonObject requireOwn(JsonObject item, JsonObject me) {
        if (item.get("mb_no").getAsInt() != me.get("mb_no").getAsInt()) {
            throw new ApiServer.ApiError("Only the writer can change this.");
        }
        return item;
    }

    /** The answer of a list of posts or replies: the items and their writers. */
    private static JsonObject page(ApiServer server, String key, List<JsonObject> items) {
        Map<Integer, JsonObject> users = new LinkedHashMap<>();
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
            users.computeIfAbsent(item.get("mb_no").getAsInt(), mbNo -> user(server, mbNo));
        }
        JsonArray userArray = new JsonArray();
        users.values().forEach(userArray::add);
        JsonObject answer = new JsonObject();
        if (items.size() > 0) {
            // A page past the last one carries no list, which tells the app to stop paging.
            answer.add(key, array);
        }
        answer.add("users", userArray);
        answer.addProperty("cnt", items.size());
        return answer;
    }

    /** Newest first, from before the number p when given, n at most. */
    private static List<JsonObject> newest(Iterable<JsonObject> items, ApiServer.Request request, Predicate<JsonObject> keep) {
        List<JsonObject> sorted = new ArrayList<>();
        items.forEach(sorted::add);
        sorted.sort((a, b) -> b.get("no").getAsInt() - a.get("no").getAsInt());
        int before = request.getInt("p", Integer.MAX_VALUE);
        int n = request.getInt("n", 20);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : sorted) {
            if (page.size() < n && item.get("no").getAsInt() < before && keep.test(item)) {
                page.add(item);
            }
        }
        return page;
    }

    private static List<JsonObject> all(ApiServer server, String name) {
        List<JsonObject> items = new ArrayList<>();
        server.list(name).forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    /** Sets a post's text and attachment from a write request (multipart: contents, img, thumb, width, height). */
    private static void write(ApiServer server, JsonObject feed, ApiServer.Request request) {
        String contents = request.get("contents");
        String img = server.upload(request, "img");
        boolean attached = feed.has("attach_type") && !feed.get("attach_type").getAsString().isEmpty();
        if (blank(contents) && img == null && !attached) {
            throw new ApiServer.ApiError("Please enter the content.");
        }
        feed.addProperty("contents", contents == null ? "" : contents);
        feed.addProperty("lang", request.get("lang") == null ? "" : request.get("lang"));
        if (img != null) {
            String thumb = server.upload(request, "thumb");
            // A video comes with its thumbnail; a picture alone.
            feed.addProperty("attach_type", thumb == null ? "image" : "video");
            feed.addProperty("attach", thumb == null ? img : "");
            feed.addProperty("attach_video", thumb == null ? "" : img);
            feed.addProperty("attach_thumb", thumb == null ? "" : thumb);
            feed.addProperty("attach_width", request.getInt("width", 0));
            feed.addProperty("attach_height", request.getInt("height", 0));
        } else if (!attached) {
            feed.addProperty("attach_type", "");
            feed.addProperty("attach", "");
            feed.addProperty("attach_thumb", "");
            feed.addProperty("attach_video", "");
            feed.addProperty("attach_width", 0);
            feed.addProperty("attach_height", 0);
        }
    }

    private static JsonObject requireArtist(JsonObject me) {
        if (me.get("mb_level").getAsInt() != 5 || !me.has("artist_no")) {
            throw new ApiServer.ApiError("Only an artist can do this.");
        }
        return me;
    }

    public static void register(ApiServer server) {
        server.seed("feed");
        server.endpoints.put("feeds", request -> {
            String feedNo = request.get("feed_no");
            if (feedNo != null) {
                List<JsonObject> one = new ArrayList<>();
                one.add(view(server, requireFeed(server, feedNo), request));
                return page(server, "feeds", one);
            }
            boolean superFeed = "super".equals(request.get("type"));
            int artistNo = request.getInt("artist_no", -1);
            boolean my = "Y".equals(request.get("my"));
            String t = request.get("t");
            List<JsonObject> feeds = newest(all(server, "feeds"), request, feed ->
                    feed.get("super").getAsBoolean() == superFeed
                    && (artistNo < 0 || feed.get("artist_no").getAsInt() == artistNo)
                    && (!my || request.member != null && feed.get("mb_no").getAsInt() == request.member.get("mb_no").getAsInt())
                    && (t == null || t.equals(feed.get("feedtype").getAsString())));
            feeds.replaceAll(feed -> view(server, feed, request));
            return page(server, "feeds", feeds);
        });
        server.endpoints.put("feed_good", request -> {
            JsonObject me = request.requireMember();
            JsonObject feed = requireFeed(server, request.get("feed_no"));
            JsonObject like = like(server, feed, me);
            if (like == null) {
                like = new JsonObject();
                like.addProperty("feed_no", feed.get("no").getAsInt());
                like.addProperty("mb_no", me.get("mb_no").getAsInt());
                server.list("feed_goods").add(like);
                feed.addProperty("good", feed.get("good").getAsInt() + 1);
            } else {
                server.list("feed_goods").remove(like);
                feed.addProperty("good", Math.max(0, feed.get("good").getAsInt() - 1));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("gubun", like(server, feed, me) != null ? "GOOD" : "CANCEL");
            answer.add("feed", view(server, feed, request));
            return answer;
        });
        server.endpoints.put("feed_delete", request -> {
            JsonObject feed = requireOwn(requireFeed(server, request.get("feed_no")), request.requireMember());
            int no = feed.get("no").getAsInt();
            server.list("feeds").remove(feed);
            for (String name : new String[] {"feed_comments", "feed_goods"}) {
                for (Iterator<JsonElement> it = server.list(name).iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("feed_no").getAsInt() == no) {
                        it.remove();
                    }
                }
            }
            return new JsonObject();
        });
        server.endpoints.put("feed_add", request -> {
            JsonObject me = request.requireMember();
            String artistNo = request.get("artist_no");
            if (artistNo == null || server.find("artists", "no", artistNo) == null) {
                throw new ApiServer.ApiError("Choose an artist first.");
            }
            JsonObject feed = new JsonObject();
            write(server, feed, request);
            feed.addProperty("no", server.nextNo("feeds", "no"));
            feed.addProperty("artist_no", Integer.parseInt(artistNo));
            feed.addProperty("mb_no", me.get("mb_no").getAsInt());
            feed.addProperty("feedtype", me.get("mb_level").getAsInt() == 5 ? "A" : "M");
            feed.addProperty("super", "super".equals(request.get("type")));
            feed.addProperty("regdate", now());
            feed.addProperty("good", 0);
            server.list("feeds").add(feed);
            JsonObject answer = new JsonObject();
            answer.add("feed", view(server, feed, request));
            return answer;
        });
        server.endpoints.put("feed_update", request -> {
            JsonObject feed = requireOwn(requireFeed(server, request.get("feed_no")), request.requireMember());
            write(server, feed, request);
            JsonObject answer = new JsonObject();
            answer.add("feed", view(server, feed, request));
            return answer;
        });
        server.endpoints.put("feed_comments", request -> {
            int feedNo = requireFeed(server, request.get("feed_no")).get("no").getAsInt();
            List<JsonObject> comments = newest(comments(server, feedNo), request, comment -> true);
            comments.replaceAll(comment -> {
                JsonObject view = comment.deepCopy();
                view.addProperty("regdate_string", comment.get("regdate").getAsString().substring(0, 16));
                return view;
            });
            return page(server, "comments", comments);
        });
        server.endpoints.put("feed_comment_add", request -> {
            JsonObject me = request.requireMember();
            JsonObject feed = requireFeed(server, request.get("feed_no"));
            String contents = request.get("contents");
            if (blank(contents)) {
                throw new ApiServer.ApiError("Please enter the content.");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("no", server.nextNo("feed_comments", "no"));
            comment.addProperty("feed_no", feed.get("no").getAsInt());
            comment.addProperty("mb_no", me.get("mb_no").getAsInt());
            comment.addProperty("contents", contents);
            comment.addProperty("lang", request.get("lang") == null ? "" : request.get("lang"));
            comment.addProperty("regdate", now());
            server.list("feed_comments").add(comment);
            JsonObject answer = new JsonObject();
            answer.add("comment", comment.deepCopy());
            return answer;
        });
        server.endpoints.put("feed_comment_del", request -> {
            JsonObject me = request.requireMember();
            String commentNo = request.get("comment_no");
            JsonObject comment = commentNo == null ? null : server.find("feed_comments", "no", commentNo);
            if (comment == null) {
                throw new ApiServer.ApiError("The reply has been deleted.");
            }
            server.list("feed_comments").remove(requireOwn(comment, me));
            return new JsonObject();
        });
        server.endpoints.put("msg_get_birth", request -> {
            JsonObject me = requireArtist(request.requireMember());
            JsonObject birth = server.find("birth_messages", "artist_no", me.get("artist_no").getAsString());
            JsonObject answer = new JsonObject();
            if (birth != null) {
                answer.add("birth", birth.deepCopy());
            }
            return answer;
        });
        server.endpoints.put("msg_birth", request -> {
            JsonObject me = requireArtist(request.requireMember());
            JsonObject birth = server.find("birth_messages", "artist_no", me.get("artist_no").getAsString());
            if (birth == null) {
                birth = new JsonObject();
                birth.addProperty("artist_no", me.get("artist_no").getAsInt());
                write(server, birth, request);
                server.list("birth_messages").add(birth);
            } else {
                write(server, birth, request);
            }
            birth.addProperty("tran_type", request.get("tran_type") == null ? "N" : request.get("tran_type"));
            JsonObject answer = new JsonObject();
            answer.add("birth", birth.deepCopy());
            return answer;
        });
    }
}
