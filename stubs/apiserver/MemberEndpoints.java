/*
 * Part of the API stand-in (see ApiServer): the endpoints of ApiService.MemberService that log in,
 * sign up and check a member. A login hands out a new API-KEY/API-SECRET pair that names the member.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

public final class MemberEndpoints {
    private static final SecureRandom random = new SecureRandom();

    private MemberEndpoints() {
    }

    /** The member as the app stores it: everything but the password and the keys. */
    public static JsonObject me(JsonObject member) {
        JsonObject me = member.deepCopy();
        me.remove("password");
        me.remove("api_key");
        me.remove("api_secret");
        me.remove("refresh_token");
        me.remove("push");
        if (member.has("point")) {
            // The app reads the member's hearts as mb_point.
            me.addProperty("mb_point", member.get("point").getAsInt());
        }
        if (member.has("artist_no")) {
            // An artist account names its artist the way the app reads it.
            JsonObject artistInfo = new JsonObject();
            artistInfo.addProperty("artist_no", member.get("artist_no").getAsInt());
            // An artist account's nickname is its artist's name.
            artistInfo.addProperty("artist_name", member.get("mb_nick").getAsString());
            me.add("artist_info", artistInfo);
        }
        return me;
    }

    private static JsonObject issueKeys(JsonObject member) {
        member.addProperty("api_key", UUID.randomUUID().toString());
        member.addProperty("api_secret", UUID.randomUUID().toString());
        member.addProperty("refresh_token", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("api_key", member.get("api_key").getAsString());
        answer.addProperty("api_secret", member.get("api_secret").getAsString());
        answer.addProperty("refresh_token", member.get("refresh_token").getAsString());
        answer.add("me", me(member));
        return answer;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static void register(ApiServer server) {
        server.endpoints.put("mb_login", request -> {
            JsonObject member = server.find("members", "mb_id", String.valueOf(request.get("mb_id")));
            if (member == null || !member.get("password").getAsString().equals(request.get("mb_password"))) {
                throw new ApiServer.ApiError("Check your email and password.");
            }
            return issueKeys(member);
        });
        server.endpoints.put("mb_logout", request -> {
            JsonObject member = request.requireMember();
            member.addProperty("api_key", "");
            member.addProperty("api_secret", "");
            return new JsonObject();
        });
        server.endpoints.put("islogin", request -> {
            JsonObject answer = new JsonObject();
            answer.add("me", me(request.requireMember()));
            return answer;
        });
        server.endpoints.put("refresh", request -> {
            String token = request.get("refresh_token");
            JsonObject member = blank(token) ? null : server.find("members", "refresh_token", token);
            if (member == null) {
                throw new ApiServer.ApiError("Please log in.");
            }
            return issueKeys(member);
        });
        server.endpoints.put("mb_check", request -> {
            // OK means the value is still free.
            String type = String.valueOf(request.get("type"));
            String value = request.get("value");
            if (!type.equals("mb_id") && !type.equals("mb_nick")) {
                throw new ApiServer.ApiError("Unknown check.");
            }
            if (blank(value)) {
                throw new ApiServer.ApiError("Please enter a value.");
            }
            if (server.find("members", type, value) != null) {
                throw new ApiServer.ApiError(type.equals("mb_id") ? "This email is already registered." : "This nickname is already in use.");
            }
            return new JsonObject();
        });
        server.endpoints.put("sms_send", request -> {
            String phone = request.get("mb_hp");
            if (blank(phone) || !phone.matches("[0-9]{10,11}")) {
                throw new ApiServer.ApiError("Check the phone number.");
            }
            server.state.getAsJsonObject("sms").addProperty(phone, String.format("%06d", random.nextInt(1000000)));
            return new JsonObject();
        });
        server.endpoints.put("sms_verify", request -> {
            verify(server, request.get("mb_hp"), request.get("number"));
            return new JsonObject();
        });
        server.endpoints.put("mb_register", request -> {
            String id = request.get("mb_id");
            String nick = request.get("mb_nick");
            String password = request.get("mb_password");
            if (blank(id) || blank(nick) || blank(password)) {
                throw new ApiServer.ApiError("Please fill in every field.");
            }
            if (!password.equals(request.get("mb_password_re"))) {
                throw new ApiServer.ApiError("The passwords don't match.");
            }
            if (server.find("members", "mb_id", id) != null) {
                throw new ApiServer.ApiError("This email is already registered.");
            }
            if (server.find("members", "mb_nick", nick) != null) {
                throw new ApiServer.ApiError("This nickname is already in use.");
            }
            if (request.get("verify") != null) {
                verify(server, request.get("mb_hp"), request.get("verify"));
                server.state.getAsJsonObject("sms").remove(request.get("mb_hp"));
            }
            JsonObject member = new JsonObject();
            member.addProperty("mb_no", server.nextNo("members", "mb_no"));
            member.addProperty("mb_id", id);
            member.addProperty("password", password);
            member.addProperty("mb_nick", nick);
            member.addProperty("mb_level", 1);
            member.addProperty("mb_hp", request.get("mb_hp") == null ? "" : request.get("mb_hp"));
            member.addProperty("mb_birth", "");
            member.addProperty("img", "");
            member.addProperty("point", 0);
            server.list("members").add(member);
            return issueKeys(member);
        });
    }

    private static void verify(ApiServer server, String phone, String number) {
        JsonObject sms = server.state.getAsJsonObject("sms");
        if (phone == null || !sms.has(phone) || !sms.get(phone).getAsString().equals(number)) {
            throw new ApiServer.ApiError("The verification code doesn't match.");
        }
    }
}
