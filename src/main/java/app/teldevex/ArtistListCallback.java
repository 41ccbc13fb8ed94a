/*
 * Fills the artist selection screen from a successful artist list response, syncing bookmark state
 * and the done button, and shows the server's msg in a dialog on failure.
 */
package app.teldevex;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.bratalia.pockettrot.purchase.ActSelectArtist;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ArtistListCallback extends ApiCallback {
	public final ActSelectArtist activity;

	public ArtistListCallback(ActSelectArtist activity, LocaleReceiverActivity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public void onSuccessBody(JsonObject data) {
		ArrayList<JsonObject> artists = JsonUtils.getJsonObjects(data, "artists");
		// bookmarkedArtists 셋팅
		for (JsonObject item : artists) {
			boolean mb_bookmark = JsonUtils.getYesNoBoolean(item, "bookmark_yn", false);

			int artist_no = JsonUtils.getInt(item, "artist_no", -1);
			if (mb_bookmark == true) {
				// Keyed by artist_no, which defaults to -1 when absent; non-bookmarked artists are
				// removed, so the map follows the response for each artist it lists.
				activity.bookmarkedArtists.put(artist_no, item);
			} else {
				activity.bookmarkedArtists.remove(artist_no);
			}
		}

		// 선택된 아티스트 여부에 따라 확인버튼 활성화
		activity.act_select_artist_done_btn.setSelected(activity.bookmarkedArtists.size() > 0);

		// Appends rather than replaces, so repeated successful loads add to the existing list.
		activity.adapter.items.addAll(artists);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailureBody(JsonObject json) {
		String msg = JsonUtils.getString(json, "msg", "");

		activity.showMessageDialog(msg, "signup_network_popup");
	}
}
