/*
 * Part of the API stand-in (see ApiServer): the shop (ShopService shop_product, shop_purchase,
 * shop_purchase_list, shop_purchase_room_skin, emoticon_purchase) and the purchases
 * (PurchaseService product_list, purchase_setup, product_purchase; purchase_list gains the
 * subscription slots). State from seed-shop.json:
 * - "shop_products": the shop's items by "type": room skins ("SKIN") bought with hearts, and the
 *   gift page's products ("GIFT", shown when no type is asked for);
 * - "shop_purchases": what each member bought with hearts (mb_no, regdate and the skin's
 *   shop_product_no or the pack's emoticon_no);
 * - "heart_products": the hearts sold through Google Play; "subscription_products": the super fan
 *   slots, one store product each.
 * Hearts are the member's "point"; emoticon packs are the chat's "emoticon_packs" (see
 * ChatEndpoints), rooms its "msg_rooms", subscriptions the shared "purchases" (see StoryEndpoints).
 * Like any server it can't take a Google Play receipt on trust: product_purchase confirms only a
 * purchase that its state already holds as paid, which only a test seeds.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class ShopEndpoints {

    private ShopEndpoints() {
    }

    private static int no(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    /** A product as the app reads it: its image file names become URLs. */
    private static JsonObject product(ApiServer server, JsonObject product) {
        JsonObject copy = product.deepCopy();
        for (String key : new String[] {"img", "img_thumb", "img1"}) {
            if (copy.has(key)) {
                copy.addProperty(key, server.fileUrl(copy.get(key).getAsString()));
            }
        }
        return copy;
    }

    /** The member's purchase of the skin, or null. */
    private static JsonObject bought(ApiServer server, JsonObject member, int productNo) {
        for (JsonElement e : server.list("shop_purchases")) {
            JsonObject purchase = e.getAsJsonObject();
            if (no(purchase, "mb_no") == no(member, "mb_no") && purchase.has("shop_product_no") && no(purchase, "shop_product_no") == productNo) {
                return purchase;
            }
        }
        return null;
    }

    /** Takes the price from the member's hearts, or refuses when they are too few. */
    private static void pay(JsonObject member, int price) {
        if (no(member, "point") < price) {
            throw new ApiServer.ApiError("You don't have enough hearts.");
        }
        member.addProperty("point", no(member, "point") - Math.max(price, 0));
    }

    /** Adds a purchase with hearts to the member's history: a skin's shop_product_no or a pack's emoticon_no. */
    private static void record(ApiServer server, JsonObject member, String key, int value) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("shop_purchase_no", server.nextNo("shop_purchases", "shop_purchase_no"));
        purchase.addProperty("mb_no", no(member, "mb_no"));
        purchase.addProperty(key, value);
        purchase.addProperty("regdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));
        server.list("shop_purchases").add(purchase);
    }

    /** The member's subscription named by purchase_no or by its store token. */
    private static JsonObject subscription(ApiServer server, JsonObject member, String key, String value) {
        JsonObject purchase = value == null ? null : server.find("purchases", key, value);
        if (purchase == null || no(purchase, "mb_no") != no(member, "mb_no")) {
            return null;
        }
        return purchase;
    }

    private static JsonObject answer(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    public static void register(ApiServer server) {
        server.seed("shop");
        server.endpoints.put("shop_product", request -> {
            // The products of the type asked for (the gift page asks for none), n after the
            // shop_product_no p; a skin says whether the member bought it.
            JsonObject member = request.requireMember();
            String type = request.get("type") == null ? "GIFT" : request.get("type");
            int after = request.getInt("p", 0);
            JsonArray products = new JsonArray();
            for (JsonElement e : server.list("shop_products")) {
                JsonObject product = e.getAsJsonObject();
                if (type.equals(product.get("type").getAsString()) && no(product, "shop_product_no") > after
                        && products.size() < request.getInt("n", 20)) {
                    JsonObject copy = product(server, product);
                    if ("SKIN".equals(type)) {
                        copy.addProperty("purchase_yn", bought(server, member, no(product, "shop_product_no")) == null ? "N" : "Y");
                    }
                    products.add(copy);
                }
            }
            return answer("products", products);
        });
        server.endpoints.put("shop_purchase", request -> {
            JsonObject member = request.requireMember();
            JsonObject product = server.find("shop_products", "shop_product_no", String.valueOf(request.get("shop_product_no")));
            if (product == null || !"SKIN".equals(product.get("type").getAsString())) {
                throw new ApiServer.ApiError("This product is not for sale.");
            }
            if (bought(server, member, no(product, "shop_product_no")) != null) {
                throw new ApiServer.ApiError("You already bought this skin.");
            }
            pay(member, no(product, "price"));
            record(server, member, "shop_product_no", no(product, "shop_product_no"));
            return new JsonObject();
        });
        server.endpoints.put("shop_purchase_list", request -> {
            // The member's purchases of the type (SKIN, EMOTICON), newest first, n before the
            // shop_purchase_no p; the purchase history reads name and img, the shop's own list
            // product_name and img_thumb.
            JsonObject member = request.requireMember();
            int before = request.getInt("p", Integer.MAX_VALUE);
            JsonArray products = new JsonArray();
            JsonArray purchases = server.list("shop_purchases");
            for (int i = purchases.size() - 1; i >= 0 && products.size() < request.getInt("n", 20); i--) {
                JsonObject purchase = purchases.get(i).getAsJsonObject();
                if (no(purchase, "mb_no") != no(member, "mb_no") || no(purchase, "shop_purchase_no") >= before) {
                    continue;
                }
                JsonObject item;
                if (purchase.has("emoticon_no")) {
                    JsonObject pack = ChatEndpoints.pack(server, no(purchase, "emoticon_no"));
                    item = new JsonObject();
                    item.addProperty("type", "EMOTICON");
                    item.addProperty("emoticon_no", no(pack, "emoticon_no"));
                    item.addProperty("name", pack.get("name").getAsString());
                    item.addProperty("img", server.fileUrl(pack.get("thumb").getAsString()));
                    item.addProperty("price", no(pack, "price"));
                } else {
                    item = product(server, server.find("shop_products", "shop_product_no", purchase.get("shop_product_no").getAsString()));
                    item.addProperty("name", item.get("product_name").getAsString());
                }
                if (request.get("type") == null || request.get("type").equals(item.get("type").getAsString())) {
                    item.addProperty("shop_purchase_no", no(purchase, "shop_purchase_no"));
                    item.addProperty("regdate", purchase.get("regdate").getAsString());
                    products.add(item);
                }
            }
            return answer("products", products);
        });
        server.endpoints.put("shop_purchase_room_skin", request -> {
            // A bought skin becomes the background of one of the member's chat rooms.
            JsonObject member = request.requireMember();
            JsonObject room = server.find("msg_rooms", "room_no", String.valueOf(request.get("room_no")));
            if (room == null || no(room, "mb_no") != no(member, "mb_no")) {
                throw new ApiServer.ApiError("This chat room is not open to you.");
            }
            JsonObject purchase = bought(server, member, request.getInt("shop_product_no", -1));
            if (purchase == null) {
                throw new ApiServer.ApiError("Buy this skin first.");
            }
            JsonObject product = server.find("shop_products", "shop_product_no", purchase.get("shop_product_no").getAsString());
            room.addProperty("img_bg_android", product.get("img").getAsString());
            return new JsonObject();
        });
        server.endpoints.put("emoticon_purchase", request -> {
            JsonObject member = request.requireMember();
            JsonObject pack = ChatEndpoints.pack(server, request.getInt("emoticon_no", -1));
            if (pack == null) {
                throw new ApiServer.ApiError("This emoticon pack doesn't exist.");
            }
            if (ChatEndpoints.owns(pack, member)) {
                throw new ApiServer.ApiError("You already own this emoticon pack.");
            }
            pay(member, no(pack, "price"));
            pack.getAsJsonArray("owners").add(no(member, "mb_no"));
            record(server, member, "emoticon_no", no(pack, "emoticon_no"));
            return new JsonObject();
        });
        server.endpoints.put("product_list", request -> {
            JsonArray products = new JsonArray();
            server.list("heart_products").forEach(e -> products.add(e.deepCopy()));
            return answer("products", products);
        });
        ApiServer.Endpoint purchaseList = server.endpoints.get("purchase_list");
        if (purchaseList == null) {
            throw new IllegalStateException("StoryEndpoints registers purchase_list before ShopEndpoints");
        }
        server.endpoints.put("purchase_list", request -> {
            // The member's subscriptions (StoryEndpoints) with the slots they are bought in.
            JsonObject answer = purchaseList.handle(request);
            answer.add("products", server.list("subscription_products").deepCopy());
            return answer;
        });
        server.endpoints.put("purchase_setup", request -> {
            // Moves one of the member's subscriptions to another artist.
            JsonObject purchase = subscription(server, request.requireMember(), "purchase_no", request.get("purchase_no"));
            if (purchase == null) {
                throw new ApiServer.ApiError("This subscription was not found.");
            }
            if (server.find("artists", "no", String.valueOf(request.get("artist_no"))) == null) {
                throw new ApiServer.ApiError("Please choose an artist.");
            }
            purchase.addProperty("artist_no", request.getInt("artist_no", -1));
            return new JsonObject();
        });
        server.endpoints.put("product_purchase", request -> {
            // The app reports a store purchase by its token: only one the state holds as paid is
            // confirmed, and put in use for the artist named.
            JsonObject purchase = subscription(server, request.requireMember(), "purchaseToken", request.get("process_transaction_id"));
            if (purchase == null) {
                throw new ApiServer.ApiError("The store has no paid purchase with this receipt.");
            }
            if (request.getInt("artist_no", -1) > 0) {
                purchase.addProperty("artist_no", request.getInt("artist_no", -1));
            }
            purchase.addProperty("use_yn", "Y");
            return new JsonObject();
        });
    }
}
