/*
 * Rebuilds the activity's bookmark map from the bookmark array in a successful response and
 * redraws the list; failure bodies are ignored.
 */
package app.teldevex;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.bratalia.pockettrot.purchase.ActSelectArtist;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class BookmarkCallback extends ApiCallback {
	public final ActSelectArtist.ListAdapter.ItemHolder holder;

	public BookmarkCallback(ActSelectArtist.ListAdapter.ItemHolder holder, LocaleReceiverActivity host) {
		super(host);
		this.holder = holder;
	}

	@Override
	public void onSuccessBody(JsonObject json) {
		// Cleared first, so artists missing from the response lose their bookmark; entries without
		// artist_no all collapse onto key -1.
		holder.adapter.activity.bookmarkedArtists.clear();

		ArrayList<JsonObject> artists = JsonUtils.getJsonObjects(json, "bookmark");
		for (JsonObject item : artists) {
			int artist_no = JsonUtils.getInt(item, "artist_no", -1);
			holder.adapter.activity.bookmarkedArtists.put(artist_no, item);
		}

		holder.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailureBody(JsonObject json) {

	}
}
