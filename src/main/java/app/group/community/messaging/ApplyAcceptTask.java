/*
 * Accepts one story-artist application. When the callback fail() runs, it reads the item's
 * apply_no and sends the accept request in the current language. On success it shows a toast, then
 * either marks the item accepted in place or removes it from the adapter, depending on a saved
 * preference flag. A failed request shows the server's msg in a dialog and leaves the row as it
 * was. reset() does nothing.
 */
package app.group.community.messaging;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.community.FrmSecretStoryArtistHolder;

import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.util.AppHelper;
import app.dialog.StubCallbacks;
import app.util2.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class ApplyAcceptTask extends StubCallbacks {
    /**
     * The row holder whose JsonObject item supplies apply_no and is rebound or removed after the
     * reply.
     */
    public final FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder;

    public ApplyAcceptTask(FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void fail() {
        // 수락
        String apply_no = JsonUtils.getString(((JsonObject)holder.item), "apply_no", "");
        // If apply_no is absent it falls back to "", and the request is still sent with that
        // value.
        ApiClient2.createService(ApiService.StoryService.class)
            .acceptStoryArtist(LocaleReceiver.currentLanguage(), apply_no)
            .enqueue(new ApiCallback(holder.adapter.holder.activity) {
                @Override
                public void onFailureBody(JsonObject body) {
                    holder.adapter.holder.activity.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
                }

                @Override
                public void onSuccessBody(JsonObject json) {
                    AppHelper.showToastResource(CApp.instance, R.string.event_vm_is_accepted);
                    // When the saved flag is false (also its default), the item stays in the list
                    // and is rebound with accept_yn set to "Y" so the row redraws as accepted.
                    // When it is true, the item is removed from the adapter instead.
                    if (AppHelper.getPrefBoolean("secret_story", "SS_FILTER_UNDETERMIND_YN", false) == false) {
                        JsonObject item = (JsonObject) holder.item;
                        JsonElement accepted = new JsonPrimitive("Y");
                        // Writes into the holder's item object itself, then rebinds using the
                        // position the holder already stores.
                        item.add("accept_yn", accepted);
                        holder.bindItem(holder.position, (JsonObject) holder.item);
                    } else {
                        holder.adapter.removeItem((JsonObject) holder.item);
                    }
                }
            });
    }

    @Override
    public void reset() {
        // 아무 것도 하지 않는다.
    }
}
