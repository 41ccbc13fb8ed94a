/*
 * Part of the API stand-in (see ApiServer): the endpoints of ApiService.CommonService.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CommonEndpoints {

    private CommonEndpoints() {
    }

    public static void register(ApiServer server) {
        server.endpoints.put("version", request -> {
            JsonObject version = server.state.getAsJsonObject("versions").getAsJsonObject(String.valueOf(request.get("os")));
            if (version == null) {
                throw new ApiServer.ApiError("Unsupported OS.");
            }
            return version.deepCopy();
        });
        server.endpoints.put("configs", request -> {
            JsonObject config = server.state.getAsJsonObject("configs").deepCopy();
            if (request.member != null) {
                config.addProperty("nickname", request.member.get("mb_nick").getAsString());
            }
            return config;
        });
        server.endpoints.put("faq", request -> {
            JsonObject answer = new JsonObject();
            answer.add("faqs", server.list("faqs").deepCopy());
            return answer;
        });
        server.endpoints.put("notice2", request -> {
            // cate_no and artist_no narrow the list when sent; artist_no 0 on a notice means every artist.
            int cateNo = request.getInt("cate_no", -1);
            int artistNo = request.getInt("artist_no", -1);
            JsonArray categories = new JsonArray();
            for (JsonElement e : server.list("notices")) {
                JsonObject category = e.getAsJsonObject();
                if (cateNo != -1 && category.get("cate_no").getAsInt() != cateNo) {
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonElement n : category.getAsJsonArray("no_list")) {
                    int noticeArtist = n.getAsJsonObject().get("artist_no").getAsInt();
                    if (artistNo <= 0 || noticeArtist == 0 || noticeArtist == artistNo) {
                        items.add(n.deepCopy());
                    }
                }
                JsonObject copy = new JsonObject();
                copy.addProperty("cate_no", category.get("cate_no").getAsInt());
                copy.add("no_list", items);
                categories.add(copy);
            }
            JsonObject answer = new JsonObject();
            answer.add("notice", categories);
            return answer;
        });
        server.endpoints.put("uniqid", request -> {
            for (JsonElement e : server.list("links")) {
                JsonObject link = e.getAsJsonObject();
                if (link.get("type").getAsString().equals(request.get("type")) && link.get("uniqid").getAsString().equals(request.get("uniqid"))) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("no", link.get("no").getAsInt());
                    return answer;
                }
            }
            throw new ApiServer.ApiError("The link is no longer valid.");
        });
        server.endpoints.put("applog", request -> {
            JsonObject log = new JsonObject();
            log.addProperty("os", request.get("os"));
            log.addProperty("type", request.get("type"));
            log.addProperty("mb_no", request.get("mb_no"));
            log.addProperty("data", request.get("data"));
            server.list("applogs").add(log);
            return new JsonObject();
        });
        server.endpoints.put("qna", request -> {
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiServer.ApiError("Please enter the content.");
            }
            JsonObject qna = new JsonObject();
            qna.addProperty("no", server.nextNo("qnas", "no"));
            qna.addProperty("mb_no", request.member == null ? 0 : request.member.get("mb_no").getAsInt());
            qna.addProperty("category", request.get("category"));
            qna.addProperty("type", request.get("type"));
            qna.addProperty("target_no", request.get("no"));
            qna.addProperty("content", content);
            qna.addProperty("has_file", !request.files.isEmpty());
            server.list("qnas").add(qna);
            JsonObject answer = new JsonObject();
            answer.addProperty("no", qna.get("no").getAsInt());
            return answer;
        });
    }
}
