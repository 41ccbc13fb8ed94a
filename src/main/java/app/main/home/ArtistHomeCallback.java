/*
 * Fills the artist home screen's six count widgets from the "stat" object of a successful
 * response. Each widget gets a total and a change value, both defaulting to 0 when a key is
 * missing. On failure the server's "msg" is shown in a dialog on the home screen's activity.
 */
package app.main.home;

import com.bratalia.pockettrot.group.main.FrmArtistHome;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class ArtistHomeCallback extends ApiCallback {
  public final FrmArtistHome home;

  public ArtistHomeCallback(FrmArtistHome home, LocaleReceiverActivity context) {
    super(context);
    this.home = home;
  }

  @Override
  public void onSuccessBody(JsonObject json) {
    // Each read below pairs a key K for the total with K_updown for the change, e.g. "feed" and
    // "feed_updown".
    JsonObject stat = JsonUtils.getJsonObject(json, "stat");
    // 아티스트 팬 : follower
    home.frm_artist_home_follow.setCounts(
        JsonUtils.getInt(stat, "follower", 0), JsonUtils.getInt(stat, "follower_updown", 0));
    // 아티스트 서브 계정 : subscribe
    home.frm_artist_home_sub.setCounts(
        JsonUtils.getInt(stat, "subscribe", 0), JsonUtils.getInt(stat, "subscribe_updown", 0));
    // 아티스트 피드 : feed
    home.frm_artist_home_feed.setCounts(
        JsonUtils.getInt(stat, "feed", 0), JsonUtils.getInt(stat, "feed_updown", 0));
    // 아티스트 Mail : secret
    home.frm_artist_home_mail.setCounts(
        JsonUtils.getInt(stat, "secret", 0), JsonUtils.getInt(stat, "secret_updown", 0));
    // 아티스트 편지 : letter
    home.frm_artist_home_letter.setCounts(
        JsonUtils.getInt(stat, "letter", 0), JsonUtils.getInt(stat, "letter_updown", 0));
    // 아티스트 영상편지 : secret_story
    home.frm_artist_home_videomsg.setCounts(
        JsonUtils.getInt(stat, "secret_story", 0), JsonUtils.getInt(stat, "secret_story_updown", 0));
  }

  @Override
  public void onFailureBody(JsonObject json) {
    // A missing "msg" gives an empty message rather than an error.
    home.activity.showMessageDialog(JsonUtils.getString(json, "msg", ""), "signup_network_popup");
  }
}
