/*
 * Reads the "bookmark" list from a successful response and marks the profile's artist as followed
 * when an entry's artist_no matches, or as not followed when none does; error responses are
 * ignored.
 */
package app.emoticon;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.group.FrmProfileArtist;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import java.util.ArrayList;

public class ArtistBookmarkCallback extends ApiCallback {
	public final FrmProfileArtist artist;

	public ArtistBookmarkCallback(FrmProfileArtist artist, LocaleReceiverActivity activity) {
		super(activity);
		this.artist = artist;
	}

	@Override
	public void onSuccessBody(JsonObject body) {
		ArrayList<JsonObject> items = JsonUtils.getJsonObjects(body, "bookmark");
		if(items.size() > 0) for(JsonObject jo : items) {
			int artistNo = JsonUtils.getInt(jo, "artist_no", -1);
			if(this.artist.artistNo == artistNo) {
				// On a match for the owner's own profile, this returns without changing the follow
				// state.
				if(!this.artist.isOwner) FrmProfileArtist.setFollowState(this.artist, true);
				return;
			}
		}

		FrmProfileArtist.setFollowState(this.artist, false);
	}

	@Override
	public void onFailureBody(JsonObject errorBody) {

	}
}
