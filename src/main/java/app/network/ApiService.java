/*
 * Declares the server API as Retrofit interfaces, plus a static cache of the stored config JSON.
 * Every endpoint is a POST to a path relative to the Retrofit base URL. Each returns the raw
 * response body as a String inside a Call, which callers run and parse themselves; UserSession
 * does this through an ApiCallback that hands over a JsonObject. Form endpoints send each argument
 * as one named text field. Multipart endpoints take a map of named text parts plus prebuilt file
 * parts. The interfaces keep no state; callers get working instances from a Retrofit-built proxy,
 * as UserSession does for MemberService.
 */
package app.network;

import com.google.gson.JsonObject;

import app.util.AppHelper;
import app.util2.JsonUtils;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class ApiService {
  /**
   * Filled by the first getConfig call and kept until something sets it back to null, so later
   * changes to the stored string are not seen before then.
   */
  public static JsonObject configCache;
  public static String configJson;

  // Parses the stored config JSON once and reuses the result afterwards.
  public static JsonObject getConfig() {
    // The stored string is read on every call but used only while the cache is empty; if the key
    // is absent, the empty default is what reaches JsonUtils.parseObject, and that result is
    // cached like any other.
    String config = AppHelper.getConfigString("SHARE_CONFIG_JSON", "");
    if (configCache == null) {
      configCache = JsonUtils.parseObject(config);
    }
    return configCache;
  }

  /**
   * App-wide requests: version check, configs, FAQ, notices, inquiry upload, unique id and app
   * log.
   */
  public interface CommonService {
    @POST("version")
    @FormUrlEncoded
    Call<String> getVersion(@Field("locale") String locale, @Field("os") String os);

    @POST("configs")
    @FormUrlEncoded
    Call<String> getConfigs(@Field("locale") String locale);

    @POST("faq")
    @FormUrlEncoded
    Call<String> getFaq(@Field("locale") String locale);

    @POST("notice2")
    @FormUrlEncoded
    Call<String> getNotices(@Field("locale") String locale, @Field("type") String type,
                         @Field("no") Integer no, @Field("cate_no") Integer cateNo,
                         @Field("artist_no") Integer artistNo);

    @POST("qna")
    @Multipart
    Call<String> postQna(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @POST("uniqid")
    @FormUrlEncoded
    Call<String> getUniqId(@Field("type") String type, @Field("uniqid") String uniqId);

    /**
     * data is a single text field, so structured log content has to be turned into one string by
     * the caller before this call.
     */
    @POST("applog")
    @FormUrlEncoded
    Call<String> postAppLog(@Field("os") String os, @Field("type") String type, @Field("mb_no") Integer mbNo, @Field("data") String data);
  }

  /**
   * Room and message requests keyed by room_no; the n, p, o, t and stx fields are passed through
   * exactly as the caller gives them.
   */
  public interface MessageService {
    @POST("msg_room")
    @FormUrlEncoded
    Call<String> getMessageRoom(@Field("locale") String locale, @Field("room_no") Integer roomNo,
                             @Field("n") Integer n, @Field("p") Integer p,
                             @Field("t") String t, @Field("o") String o);

    @POST("msg_list")
    @FormUrlEncoded
    Call<String> getMessages(@Field("locale") String locale, @Field("room_no") Integer roomNo,
                          @Field("n") Integer n, @Field("p") Integer p,
                          @Field("o") String o, @Field("stx") String stx);

    @POST("msg_read")
    @FormUrlEncoded
    Call<String> readMessage(@Field("locale") String locale, @Field("room_no") Integer roomNo, @Field("msg_no") Integer msgNo);

    /**
     * voice and image are each optional, because Retrofit drops a null part; a request with
     * neither passes null for both and sends only the params map.
     */
    @POST("msg_send")
    @Multipart
    Call<String> sendMessage(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part voice, @Part MultipartBody.Part image);

    /**
     * params and image follow the same rules as sendMessage: map keys name the text parts, and the
     * image part names itself.
     */
    @POST("msg_birth")
    @Multipart
    Call<String> uploadBirth(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part image);

    @POST("msg_get_birth")
    @FormUrlEncoded
    Call<String> getBirth(@Field("locale") String locale);
  }

  /**
   * Purchase list, purchase setup, product, point and artist requests, all form encoded with
   * locale first.
   */
  public interface PurchaseService {
    @POST("purchase_list")
    @FormUrlEncoded
    Call<String> getPurchaseList(@Field("locale") String locale,
                              @Field("type") String type, @Field("use_yn") String useYn);

    @POST("purchase_setup")
    @FormUrlEncoded
    Call<String> setupPurchase(@Field("locale") String locale, @Field("purchase_no") Integer purchaseNo,
                            @Field("artist_no") Integer artistNo);

    @POST("product_list")
    @FormUrlEncoded
    Call<String> getProductList(@Field("locale") String locale);

    /**
     * Store purchase details go out as plain form fields, with data and process_transaction_id as
     * strings; any null argument, such as a missing company_no, is omitted rather than sent empty.
     */
    @POST("product_purchase")
    @FormUrlEncoded
    Call<String> purchaseProduct(@Field("locale") String locale, @Field("type") String type,
                              @Field("os") String os, @Field("company_no") Integer companyNo,
                              @Field("group_no") Integer groupNo, @Field("artist_no") Integer artistNo,
                              @Field("data") String data, @Field("process_transaction_id") String transactionId);

    @POST("point_list")
    @FormUrlEncoded
    Call<String> getPointList(@Field("locale") String locale, @Field("n") Integer n, @Field("p") Integer p,
                           @Field("o") String o);

    @POST("artist")
    @FormUrlEncoded
    Call<String> getArtist(@Field("locale") String locale, @Field("artist_no") Integer artistNo);
  }

  /**
   * Feed and comment requests. Two methods share the feeds path and differ only in which fields
   * they send.
   */
  public interface FeedService {
    /**
     * Same feeds path as getFeedList; this variant sends only locale, type and feed_no, all other
     * fields being absent from the form.
     */
    @POST("feeds")
    @FormUrlEncoded
    Call<String> getFeed(@Field("locale") String locale, @Field("type") String type,
                      @Field("feed_no") String feedNo);

    /**
     * Same part layout as addFeed: body1 and picture each need their own part names, and either
     * may be null to leave it out of the request.
     */
    @POST("feed_update")
    @Multipart
    Call<String> updateFeed(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part body1, @Part MultipartBody.Part picture);

    @POST("feed_comments")
    @FormUrlEncoded
    Call<String> getFeedComments(@Field("locale") String locale, @Field("type") String type,
                              @Field("feed_no") Integer feedNo, @Field("n") Integer n,
                              @Field("p") Integer p, @Field("o") String o);

    @POST("feed_comment_del")
    @FormUrlEncoded
    Call<String> deleteFeedComment(@Field("locale") String locale, @Field("type") String type,
                                @Field("comment_no") Integer commentNo);

    @POST("feed_comment_add")
    @FormUrlEncoded
    Call<String> addFeedComment(@Field("locale") String locale, @Field("type") String type,
                             @Field("feed_no") Integer feedNo, @Field("lang") String lang,
                             @Field("contents") String contents);

    /**
     * artist_no is a String here but an Integer elsewhere; form encoding turns both into text, so
     * only the caller's argument type differs.
     */
    @POST("feeds")
    @FormUrlEncoded
    Call<String> getFeedList(@Field("locale") String locale, @Field("type") String type,
                          @Field("artist_no") String artistNo, @Field("my") String my,
                          @Field("t") String t, @Field("n") Integer n, @Field("p") Integer p,
                          @Field("o") String o, @Field("stx") String stx);

    /**
     * A new feed post uses the same multipart shape as updateFeed, so a helper that builds the
     * parts can serve both.
     */
    @POST("feed_add")
    @Multipart
    Call<String> addFeed(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part body1, @Part MultipartBody.Part picture);

    @POST("feed_good")
    @FormUrlEncoded
    Call<String> likeFeed(@Field("locale") String locale, @Field("type") String type,
                       @Field("feed_no") Integer feedNo);

    @POST("feed_delete")
    @FormUrlEncoded
    Call<String> deleteFeed(@Field("locale") String locale, @Field("type") String type,
                         @Field("feed_no") Integer feedNo);
  }

  /**
   * Letter list, letter sending and letter skin requests.
   */
  public interface LetterService {
    @POST("letter_list")
    @FormUrlEncoded
    Call<String> getLetters(@Field("locale") String locale, @Field("letter_no") Integer letterNo,
                         @Field("send") String send, @Field("artist_no") Integer artistNo,
                         @Field("n") Integer n, @Field("p") Integer p,
                         @Field("o") String o);

    /**
     * artist_no and skin_no are Strings while getLetters takes an Integer artist_no; both reach
     * the server as text.
     */
    @POST("letter_add")
    @FormUrlEncoded
    Call<String> addLetter(@Field("locale") String locale, @Field("artist_no") String artistNo,
                        @Field("title") String title, @Field("contents") String contents,
                        @Field("skin_no") String skinNo);

    @POST("letter_skin")
    @FormUrlEncoded
    Call<String> getLetterSkins(@Field("locale") String locale);
  }

  /**
   * Main screen, search, artist dashboard and bookmark requests.
   */
  public interface MainService {
    @POST("main")
    @FormUrlEncoded
    Call<String> getMain(@Field("locale") String locale);

    @POST("main_search")
    @FormUrlEncoded
    Call<String> searchMain(@Field("locale") String locale, @Field("stx") String stx,
                         @Field("artist_no") String artistNo);

    /**
     * ym is sent exactly as given; no date formatting happens in this layer.
     */
    @POST("artist_dashboard")
    @FormUrlEncoded
    Call<String> getArtistDashboard(@Field("locale") String locale, @Field("ym") String ym);

    @POST("main_bookmark")
    @FormUrlEncoded
    Call<String> toggleBookmark(@Field("locale") String locale, @Field("artist_no") Integer artistNo);
  }

  /**
   * Account requests. Passwords, phone numbers and device details go out as given, as plain form
   * fields, with no processing in this layer.
   */
  public interface MemberService {
    @POST("mb_login")
    @FormUrlEncoded
    Call<String> login(@Field("mb_id") String mbId, @Field("mb_password") String mbPassword,
                    @Field("os") String os, @Field("os_version") String osVersion,
                    @Field("model_name") String model, @Field("deviceid") String deviceId,
                    @Field("devicetoken") String deviceToken, @Field("logintype") String loginType,
                    @Field("locale") String locale, @Field("version") String version);

    @POST("mb_logout")
    @FormUrlEncoded
    Call<String> logout(@Field("locale") String locale);

    /**
     * UserSession.refreshUserInfo makes this call and reads the current user from the me object of
     * a successful response.
     */
    @POST("islogin")
    @FormUrlEncoded
    Call<String> isLoggedIn(@Field("locale") String locale);

    /**
     * The refresh token kept on the device is the one UserSession.saveTokens writes from the
     * refresh_token field of a user object.
     */
    @POST("refresh")
    @FormUrlEncoded
    Call<String> refreshToken(@Field("locale") String locale, @Field("refresh_token") String refreshToken);

    @POST("mb_register")
    @FormUrlEncoded
    Call<String> register(@Field("mb_id") String mbId, @Field("mb_nick") String mbNick,
                       @Field("mb_password") String mbPassword, @Field("mb_password_re") String mbPasswordRe,
                       @Field("mb_recommend") String mbRecommend, @Field("os") String os,
                       @Field("deviceid") String deviceId, @Field("logintype") String loginType,
                       @Field("locale") String locale, @Field("mb_hp") String mbHp,
                       @Field("verify") String verify);


    @POST("mb_check")
    @FormUrlEncoded
    Call<String> checkMember(@Field("locale") String locale, @Field("type") String type, @Field("value") String value);

    @POST("sms_verify")
    @FormUrlEncoded
    Call<String> verifySms(@Field("locale") String locale, @Field("mb_hp") String mbHp,

                        @Field("number") String number);

    @POST("lang")
    @FormUrlEncoded
    Call<String> getLanguage(@Field("locale") String locale);

    @POST("sms_send")
    @FormUrlEncoded
    Call<String> sendSms(@Field("locale") String locale, @Field("mb_hp") String mbHp);

    @POST("mb_leave")
    @FormUrlEncoded
    Call<String> leave(@Field("locale") String locale, @Field("mb_password") String mbPassword);

    /**
     * mb_update is also reached by updateMemberRaw as multipart; in this form variant any null
     * profile field is left out of the request.
     */
    @POST("mb_update")
    @FormUrlEncoded
    Call<String> updateMember(@Field("locale") String locale, @Field("mb_nick") String mbNick,
                           @Field("mb_password") String mbPassword,
                           @Field("mb_password_org") String mbPasswordOrg,
                           @Field("mb_mailling") String mbMailling,
                           @Field("mb_birth") String mbBirth);

    /**
     * Multipart variant of mb_update whose only content is the caller-built part, which must name
     * itself because the annotation carries none.
     */
    @POST("mb_update")
    @Multipart
    Call<String> updateMemberRaw(@Part MultipartBody.Part body);

    /**
     * Each push switch is a separate String field, so the caller chooses the value format; a null
     * switch is omitted from the form entirely.
     */
    @POST("mb_push")
    @FormUrlEncoded
    Call<String> updatePush(@Field("locale") String locale, @Field("alldisable") String alldisable,
                         @Field("feed_artist") String feedArtist, @Field("feed_my_like") String feedMyLike,
                         @Field("feed_my_comment") String feedMyComment, @Field("letter_secret") String letterSecret,
                         @Field("letter_letter") String letterLetter, @Field("letter_story") String letterStory,
                         @Field("main_new") String mainNew, @Field("event") String event);

    @POST("content")
    @FormUrlEncoded
    Call<String> getContent(@Field("locale") String locale, @Field("name") String name);
  }

  /**
   * Shop, emoticon, room skin and shipping product requests.
   */
  public interface ShopService {
    @POST("shop_purchase_room_list")
    @FormUrlEncoded
    Call<String> getRoomList(@Field("locale") String locale);

    @POST("shop_purchase_room_skin")
    @FormUrlEncoded
    Call<String> purchaseRoomSkin(@Field("locale") String locale, @Field("room_no") String roomNo,
                               @Field("shop_product_no") String shopProductNo);

    @POST("shop_product")
    @FormUrlEncoded
    Call<String> getShopProducts(@Field("locale") String locale, @Field("type") String type,
                              @Field("n") Integer n, @Field("p") Integer p);

    @POST("shop_purchase")
    @FormUrlEncoded
    Call<String> purchaseShopProduct(@Field("locale") String locale,
                                  @Field("shop_product_no") Integer productNo);

    @POST("shop_purchase_list")
    @FormUrlEncoded
    Call<String> getShopPurchases(@Field("locale") String locale, @Field("type") String type,
                               @Field("n") Integer n, @Field("p") Integer p);

    @POST("emoticon")
    @FormUrlEncoded
    Call<String> getEmoticons(@Field("locale") String locale, @Field("buy_yn") String buyYn);

    @POST("emoticon_purchase")
    @FormUrlEncoded
    Call<String> purchaseEmoticon(@Field("locale") String locale,
                               @Field("emoticon_no") Integer emoticonNo);

    @POST("emoticon_detail")
    @FormUrlEncoded
    Call<String> getEmoticonDetail(@Field("locale") String locale,
                                @Field("emoticon_no") Integer emoticonNo, @Field("detail_no") Integer detailNo);

    /**
     * Unlike getShipOrders this sends no p field, only n, sort and stx.
     */
    @POST("ship_product_list")
    @FormUrlEncoded
    Call<String> getShipProducts(@Field("locale") String locale, @Field("n") Integer n,
                              @Field("sort") String sort, @Field("stx") String stx);

    /**
     * p is a String here while most other list calls take an Integer; form encoding sends it as
     * text either way.
     */
    @POST("ship_order_list")
    @FormUrlEncoded
    Call<String> getShipOrders(@Field("locale") String locale, @Field("n") Integer n,
                            @Field("p") String p);
  }

  /**
   * Story application and story artist requests, keyed mostly by apply_no as a String.
   */
  public interface StoryService {
    /**
     * The four text fields and products are separate strings; products is a single field, so
     * several products must be joined into one string by the caller.
     */
    @POST("story_apply")
    @FormUrlEncoded
    Call<String> applyStory(@Field("locale") String locale, @Field("event_no") String eventNo,
                         @Field("artist_no") String artistNo, @Field("category_no") String category,
                         @Field("text_1") String text1, @Field("text_2") String text2,
                         @Field("text_3") String text3, @Field("text_4") String text4,
                         @Field("products") String products);

    @POST("story_my")
    @FormUrlEncoded
    Call<String> getMyStories(@Field("locale") String locale, @Field("n") Integer n,
                           @Field("p") String p, @Field("accept_yn") String acceptYn,
                           @Field("apply_no") String applyNo);

    @POST("story_artist_list")
    @FormUrlEncoded
    Call<String> getStoryArtists(@Field("locale") String locale, @Field("n") Integer n,
                              @Field("p") String p, @Field("o") String o,
                              @Field("accept_yn") String acceptYn, @Field("like_yn") String likeYn,
                              @Field("video_yn") String videoYn, @Field("category_no") String categoryNo);

    @POST("story_artist_read")
    @FormUrlEncoded
    Call<String> getStoryArtist(@Field("locale") String locale, @Field("apply_no") String applyNo);

    @POST("story_artist_accept")
    @FormUrlEncoded
    Call<String> acceptStoryArtist(@Field("locale") String locale, @Field("apply_no") String applyNo);

    @POST("story_artist_reject")
    @FormUrlEncoded
    Call<String> rejectStoryArtist(@Field("locale") String locale, @Field("apply_no") String applyNo);

    /**
     * image comes before body in the signature; each is optional and names itself, like the other
     * multipart uploads here.
     */
    @POST("story_artist_upload")
    @Multipart
    Call<String> uploadStoryArtist(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part image, @Part MultipartBody.Part body);

    @POST("story_change_open")
    @FormUrlEncoded
    Call<String> changeStoryOpen(@Field("locale") String locale, @Field("apply_no") String applyNo,
                              @Field("open_yn") String openYn);
  }
}
