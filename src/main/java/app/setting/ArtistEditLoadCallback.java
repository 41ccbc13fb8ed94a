/*
 * Fills the artist edit screen from the artist lookup response. The short intro and SNS link go
 * through setItemValue, while history and long intro are set straight on their TextViews; on
 * failure the server's "msg" is shown in a dialog.
 */
package app.setting;

import com.bratalia.pockettrot.activity.setting.ActSettingEditArtist;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ArtistEditLoadCallback extends ApiCallback {
    public final ActSettingEditArtist artistEditor;

    public ArtistEditLoadCallback(ActSettingEditArtist artistEditor, LocaleReceiverActivity activity) {
        super(activity);
        this.artistEditor = artistEditor;
    }

    @Override
    public void onFailureBody(JsonObject data) {
        artistEditor.showMessageDialog(JsonUtils.getString(data, "msg", ""), "signup_network_popup");
    }

    @Override
    public void onSuccessBody(JsonObject data) {
        ArrayList<JsonObject> artists = JsonUtils.getJsonObjects(data, "artists");
        // Only the first artist is used. An empty list leaves every field as it was, and any
        // missing key shows up as empty text.
        if (artists.size() > 0) {
            JsonObject artist = artists.get(0);

            // setItemValue is used for the rows for the message and SNS link, and plain setText
            // for the two longer texts below.
            ActSettingEditArtist.setItemValue(artistEditor, artistEditor.act_setting_edit_artist_msg, JsonUtils.getString(artist, "short_intro", ""));
            ActSettingEditArtist.setItemValue(artistEditor, artistEditor.act_setting_edit_artist_sns, JsonUtils.getString(artist, "snslink", ""));
            artistEditor.act_setting_edit_artist_history_tv.setText(JsonUtils.getString(artist, "history", ""));
            artistEditor.act_setting_edit_artist_about_tv.setText(JsonUtils.getString(artist, "long_intro", ""));
        }
    }
}
