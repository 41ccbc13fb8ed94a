/*
 * Handles the skin list response for step two of letter writing. The first skin becomes the
 * draft's selection and its "skin_img" is loaded as the background, then the adapter's items are
 * swapped for the full list; on failure the server's "msg" is shown.
 */
package app.letter;

import android.net.Uri;

import com.bratalia.pockettrot.activity.letter.LetterStep02Holder;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class LetterStep02SkinCallback extends ApiCallback {
    public final LetterStep02Holder holder;

    public LetterStep02SkinCallback(LetterStep02Holder holder, LocaleReceiverActivity activity) {
        super(activity);
        this.holder = holder;
    }

    @Override
    public void onFailureBody(JsonObject data) {
        holder.fragment.showMessageDialog(JsonUtils.getString(data, "msg", ""), "signup_network_popup");
    }

    @Override
    public void onSuccessBody(JsonObject data) {
        ArrayList<JsonObject> skins = JsonUtils.getJsonObjects(data, "skins");
        // An empty list keeps the earlier payload and background.
        if (skins.size() > 0) {
            holder.letterData.payload = skins.get(0);
            holder.fragment.getRequestManager().load(Uri.parse(JsonUtils.getString(holder.letterData.payload, "skin_img", ""))).into(holder.act_write_letter_step02_bg);
        }
        // Clearing before adding replaces the items rather than appending, so a repeated response
        // can't duplicate skins, and an empty response empties the list.
        holder.adapter.items.clear();
        holder.adapter.items.addAll(skins);
        holder.adapter.notifyDataSetChanged();
    }
}
