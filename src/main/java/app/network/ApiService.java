package app.network;

import g.f.c.t;

import app.util.AppHelper;
import app.util2.JsonUtils;

import java.util.Map;

import m.g0;
import m.y;

import o.b;
import o.j0.c_2;
import o.j0.e_2;
import o.j0.l_2;
import o.j0.o_2;
import o.j0.q;
import o.j0.r;

/**
 * Holds the config cache and one interface per feature area. ApiClient2.createService builds an
 * implementation from one of them, as UserSession does for MemberService.
 */
public class ApiService {
  public static t configCache;
  public static String configJson;

  // Parses the stored config JSON once and reuses the result afterwards.
  public static t getConfig() {
    String config = AppHelper.getConfigString("SHARE_CONFIG_JSON", "");
    // configCache is only filled while null, so a later change to SHARE_CONFIG_JSON is not seen
    // until configCache is set back to null.
    if (configCache == null) {
      configCache = JsonUtils.parseObject(config);
    }
    return configCache;
  }

  public interface CommonService {
    @o_2("version")
    @e_2
    b<String> getVersion(@c_2("locale") String locale, @c_2("os") String os);

    @o_2("configs")
    @e_2
    b<String> getConfigs(@c_2("locale") String locale);

    @o_2("faq")
    @e_2
    b<String> getFaq(@c_2("locale") String locale);

    @o_2("notice2")
    @e_2
    b<String> getNotices(@c_2("locale") String locale, @c_2("type") String type,
                         @c_2("no") Integer no, @c_2("cate_no") Integer cateNo,
                         @c_2("artist_no") Integer artistNo);

    @o_2("qna")
    @l_2
    b<String> postQna(@r Map<String, g0> params, @q y.c_2 file);

    /**
     * Takes no locale argument.
     */
    @o_2("uniqid")
    @e_2
    b<String> getUniqId(@c_2("type") String type, @c_2("uniqid") String uniqId);

    /**
     * Takes no locale argument. mbNo is an Integer, so it may be null.
     */
    @o_2("applog")
    @e_2
    b<String> postAppLog(@c_2("os") String os, @c_2("type") String type, @c_2("mb_no") Integer mbNo, @c_2("data") String data);
  }

  public interface MessageService {
    @o_2("msg_room")
    @e_2
    b<String> getMessageRoom(@c_2("locale") String locale, @c_2("room_no") Integer roomNo,
                             @c_2("n") Integer n, @c_2("p") Integer p,
                             @c_2("t") String t, @c_2("o") String o);

    @o_2("msg_list")
    @e_2
    b<String> getMessages(@c_2("locale") String locale, @c_2("room_no") Integer roomNo,
                          @c_2("n") Integer n, @c_2("p") Integer p,
                          @c_2("o") String o, @c_2("stx") String stx);

    @o_2("msg_read")
    @e_2
    b<String> readMessage(@c_2("locale") String locale, @c_2("room_no") Integer roomNo, @c_2("msg_no") Integer msgNo);

    /**
     * voice and image are separate y.c_2 parameters, and other fields go in params.
     */
    @o_2("msg_send")
    @l_2
    b<String> sendMessage(@r Map<String, g0> params, @q y.c_2 voice, @q y.c_2 image);

    @o_2("msg_birth")
    @l_2
    b<String> uploadBirth(@r Map<String, g0> params, @q y.c_2 image);

    @o_2("msg_get_birth")
    @e_2
    b<String> getBirth(@c_2("locale") String locale);
  }

  public interface PurchaseService {
    @o_2("purchase_list")
    @e_2
    b<String> getPurchaseList(@c_2("locale") String locale,
                              @c_2("type") String type, @c_2("use_yn") String useYn);

    @o_2("purchase_setup")
    @e_2
    b<String> setupPurchase(@c_2("locale") String locale, @c_2("purchase_no") Integer purchaseNo,
                            @c_2("artist_no") Integer artistNo);

    @o_2("product_list")
    @e_2
    b<String> getProductList(@c_2("locale") String locale);

    @o_2("product_purchase")
    @e_2
    b<String> purchaseProduct(@c_2("locale") String locale, @c_2("type") String type,
                              @c_2("os") String os, @c_2("company_no") Integer companyNo,
                              @c_2("group_no") Integer groupNo, @c_2("artist_no") Integer artistNo,
                              @c_2("data") String data, @c_2("process_transaction_id") String transactionId);

    @o_2("point_list")
    @e_2
    b<String> getPointList(@c_2("locale") String locale, @c_2("n") Integer n, @c_2("p") Integer p,
                           @c_2("o") String o);

    @o_2("artist")
    @e_2
    b<String> getArtist(@c_2("locale") String locale, @c_2("artist_no") Integer artistNo);
  }

  public interface FeedService {
    /**
     * Shares the "feeds" value with getFeedList. feedNo is a String here, while the other feed
     * methods take an Integer.
     */
    @o_2("feeds")
    @e_2
    b<String> getFeed(@c_2("locale") String locale, @c_2("type") String type,
                      @c_2("feed_no") String feedNo);

    /**
     * Same parameter shape as addFeed. A change to one usually belongs in both.
     */
    @o_2("feed_update")
    @l_2
    b<String> updateFeed(@r Map<String, g0> params, @q y.c_2 body1, @q y.c_2 picture);

    @o_2("feed_comments")
    @e_2
    b<String> getFeedComments(@c_2("locale") String locale, @c_2("type") String type,
                              @c_2("feed_no") Integer feedNo, @c_2("n") Integer n,
                              @c_2("p") Integer p, @c_2("o") String o);

    @o_2("feed_comment_del")
    @e_2
    b<String> deleteFeedComment(@c_2("locale") String locale, @c_2("type") String type,
                                @c_2("comment_no") Integer commentNo);

    @o_2("feed_comment_add")
    @e_2
    b<String> addFeedComment(@c_2("locale") String locale, @c_2("type") String type,
                             @c_2("feed_no") Integer feedNo, @c_2("lang") String lang,
                             @c_2("contents") String contents);

    /**
     * artistNo is a String here, while PurchaseService and LetterService.getLetters take it as an
     * Integer.
     */
    @o_2("feeds")
    @e_2
    b<String> getFeedList(@c_2("locale") String locale, @c_2("type") String type,
                          @c_2("artist_no") String artistNo, @c_2("my") String my,
                          @c_2("t") String t, @c_2("n") Integer n, @c_2("p") Integer p,
                          @c_2("o") String o, @c_2("stx") String stx);

    @o_2("feed_add")
    @l_2
    b<String> addFeed(@r Map<String, g0> params, @q y.c_2 body1, @q y.c_2 picture);

    @o_2("feed_good")
    @e_2
    b<String> likeFeed(@c_2("locale") String locale, @c_2("type") String type,
                       @c_2("feed_no") Integer feedNo);

    @o_2("feed_delete")
    @e_2
    b<String> deleteFeed(@c_2("locale") String locale, @c_2("type") String type,
                         @c_2("feed_no") Integer feedNo);
  }

  public interface LetterService {
    @o_2("letter_list")
    @e_2
    b<String> getLetters(@c_2("locale") String locale, @c_2("letter_no") Integer letterNo,
                         @c_2("send") String send, @c_2("artist_no") Integer artistNo,
                         @c_2("n") Integer n, @c_2("p") Integer p,
                         @c_2("o") String o);

    /**
     * artistNo and skinNo are Strings, unlike the Integer artistNo in getLetters.
     */
    @o_2("letter_add")
    @e_2
    b<String> addLetter(@c_2("locale") String locale, @c_2("artist_no") String artistNo,
                        @c_2("title") String title, @c_2("contents") String contents,
                        @c_2("skin_no") String skinNo);

    @o_2("letter_skin")
    @e_2
    b<String> getLetterSkins(@c_2("locale") String locale);
  }

  public interface MainService {
    @o_2("main")
    @e_2
    b<String> getMain(@c_2("locale") String locale);

    /**
     * artistNo is a String here, while toggleBookmark takes an Integer.
     */
    @o_2("main_search")
    @e_2
    b<String> searchMain(@c_2("locale") String locale, @c_2("stx") String stx,
                         @c_2("artist_no") String artistNo);

    @o_2("artist_dashboard")
    @e_2
    b<String> getArtistDashboard(@c_2("locale") String locale, @c_2("ym") String ym);

    @o_2("main_bookmark")
    @e_2
    b<String> toggleBookmark(@c_2("locale") String locale, @c_2("artist_no") Integer artistNo);
  }

  public interface MemberService {
    @o_2("mb_login")
    @e_2
    b<String> login(@c_2("mb_id") String mbId, @c_2("mb_password") String mbPassword,
                    @c_2("os") String os, @c_2("os_version") String osVersion,
                    @c_2("model_name") String model, @c_2("deviceid") String deviceId,
                    @c_2("devicetoken") String deviceToken, @c_2("logintype") String loginType,
                    @c_2("locale") String locale, @c_2("version") String version);

    @o_2("mb_logout")
    @e_2
    b<String> logout(@c_2("locale") String locale);

    @o_2("islogin")
    @e_2
    b<String> isLoggedIn(@c_2("locale") String locale);

    @o_2("refresh")
    @e_2
    b<String> refreshToken(@c_2("locale") String locale, @c_2("refresh_token") String refreshToken);

    @o_2("mb_register")
    @e_2
    b<String> register(@c_2("mb_id") String mbId, @c_2("mb_nick") String mbNick,
                       @c_2("mb_password") String mbPassword, @c_2("mb_password_re") String mbPasswordRe,
                       @c_2("mb_recommend") String mbRecommend, @c_2("os") String os,
                       @c_2("deviceid") String deviceId, @c_2("logintype") String loginType,
                       @c_2("locale") String locale, @c_2("mb_hp") String mbHp,
                       @c_2("verify") String verify);


    @o_2("mb_check")
    @e_2
    b<String> checkMember(@c_2("locale") String locale, @c_2("type") String type, @c_2("value") String value);

    @o_2("sms_verify")
    @e_2
    b<String> verifySms(@c_2("locale") String locale, @c_2("mb_hp") String mbHp,

                        @c_2("number") String number);

    @o_2("lang")
    @e_2
    b<String> getLanguage(@c_2("locale") String locale);

    @o_2("sms_send")
    @e_2
    b<String> sendSms(@c_2("locale") String locale, @c_2("mb_hp") String mbHp);

    @o_2("mb_leave")
    @e_2
    b<String> leave(@c_2("locale") String locale, @c_2("mb_password") String mbPassword);

    @o_2("mb_update")
    @e_2
    b<String> updateMember(@c_2("locale") String locale, @c_2("mb_nick") String mbNick,
                           @c_2("mb_password") String mbPassword,
                           @c_2("mb_password_org") String mbPasswordOrg,
                           @c_2("mb_mailling") String mbMailling,
                           @c_2("mb_birth") String mbBirth);

    @o_2("mb_update")
    @l_2
    b<String> updateMemberRaw(@q y.c_2 body);

    /**
     * Every flag is a String rather than a boolean, so callers choose the text form of each value.
     */
    @o_2("mb_push")
    @e_2
    b<String> updatePush(@c_2("locale") String locale, @c_2("alldisable") String alldisable,
                         @c_2("feed_artist") String feedArtist, @c_2("feed_my_like") String feedMyLike,
                         @c_2("feed_my_comment") String feedMyComment, @c_2("letter_secret") String letterSecret,
                         @c_2("letter_letter") String letterLetter, @c_2("letter_story") String letterStory,
                         @c_2("main_new") String mainNew, @c_2("event") String event);

    @o_2("content")
    @e_2
    b<String> getContent(@c_2("locale") String locale, @c_2("name") String name);
  }

  public interface ShopService {
    @o_2("shop_purchase_room_list")
    @e_2
    b<String> getRoomList(@c_2("locale") String locale);

    /**
     * roomNo and shopProductNo are Strings here, while MessageService takes roomNo and
     * purchaseShopProduct takes productNo as Integers.
     */
    @o_2("shop_purchase_room_skin")
    @e_2
    b<String> purchaseRoomSkin(@c_2("locale") String locale, @c_2("room_no") String roomNo,
                               @c_2("shop_product_no") String shopProductNo);

    @o_2("shop_product")
    @e_2
    b<String> getShopProducts(@c_2("locale") String locale, @c_2("type") String type,
                              @c_2("n") Integer n, @c_2("p") Integer p);

    @o_2("shop_purchase")
    @e_2
    b<String> purchaseShopProduct(@c_2("locale") String locale,
                                  @c_2("shop_product_no") Integer productNo);

    @o_2("shop_purchase_list")
    @e_2
    b<String> getShopPurchases(@c_2("locale") String locale, @c_2("type") String type,
                               @c_2("n") Integer n, @c_2("p") Integer p);

    @o_2("emoticon")
    @e_2
    b<String> getEmoticons(@c_2("locale") String locale, @c_2("buy_yn") String buyYn);

    @o_2("emoticon_purchase")
    @e_2
    b<String> purchaseEmoticon(@c_2("locale") String locale,
                               @c_2("emoticon_no") Integer emoticonNo);

    @o_2("emoticon_detail")
    @e_2
    b<String> getEmoticonDetail(@c_2("locale") String locale,
                                @c_2("emoticon_no") Integer emoticonNo, @c_2("detail_no") Integer detailNo);

    /**
     * Takes n but no p, unlike the other list methods.
     */
    @o_2("ship_product_list")
    @e_2
    b<String> getShipProducts(@c_2("locale") String locale, @c_2("n") Integer n,
                              @c_2("sort") String sort, @c_2("stx") String stx);

    /**
     * p is a String here, as in StoryService, while most other services take p as an Integer.
     */
    @o_2("ship_order_list")
    @e_2
    b<String> getShipOrders(@c_2("locale") String locale, @c_2("n") Integer n,
                            @c_2("p") String p);
  }

  public interface StoryService {
    @o_2("story_apply")
    @e_2
    b<String> applyStory(@c_2("locale") String locale, @c_2("event_no") String eventNo,
                         @c_2("artist_no") String artistNo, @c_2("category_no") String category,
                         @c_2("text_1") String text1, @c_2("text_2") String text2,
                         @c_2("text_3") String text3, @c_2("text_4") String text4,
                         @c_2("products") String products);

    /**
     * p, applyNo and acceptYn are all Strings. The "_yn" fields are text flags, not booleans.
     */
    @o_2("story_my")
    @e_2
    b<String> getMyStories(@c_2("locale") String locale, @c_2("n") Integer n,
                           @c_2("p") String p, @c_2("accept_yn") String acceptYn,
                           @c_2("apply_no") String applyNo);

    @o_2("story_artist_list")
    @e_2
    b<String> getStoryArtists(@c_2("locale") String locale, @c_2("n") Integer n,
                              @c_2("p") String p, @c_2("o") String o,
                              @c_2("accept_yn") String acceptYn, @c_2("like_yn") String likeYn,
                              @c_2("video_yn") String videoYn, @c_2("category_no") String categoryNo);

    @o_2("story_artist_read")
    @e_2
    b<String> getStoryArtist(@c_2("locale") String locale, @c_2("apply_no") String applyNo);

    @o_2("story_artist_accept")
    @e_2
    b<String> acceptStoryArtist(@c_2("locale") String locale, @c_2("apply_no") String applyNo);

    @o_2("story_artist_reject")
    @e_2
    b<String> rejectStoryArtist(@c_2("locale") String locale, @c_2("apply_no") String applyNo);

    @o_2("story_artist_upload")
    @l_2
    b<String> uploadStoryArtist(@r Map<String, g0> params, @q y.c_2 image, @q y.c_2 body);

    @o_2("story_change_open")
    @e_2
    b<String> changeStoryOpen(@c_2("locale") String locale, @c_2("apply_no") String applyNo,
                              @c_2("open_yn") String openYn);
  }
}
