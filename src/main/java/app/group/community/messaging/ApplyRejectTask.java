/*
 * Rejects one story-artist application. fail() sends the reject request with the item's apply_no
 * and the current language. On success it shows a toast and removes the item from the adapter. A
 * failure shows the server's msg in a dialog and keeps the item. reset() does nothing.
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

import com.google.gson.JsonObject;

public class ApplyRejectTask extends StubCallbacks {
    public final FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder;
    public ApplyRejectTask(FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void fail() {
        // 거절
        String apply_no = JsonUtils.getString(((JsonObject)holder.item), "apply_no", "");
        ApiClient2.createService(ApiService.StoryService.class)
                .rejectStoryArtist(LocaleReceiver.currentLanguage(), apply_no)
                .enqueue(new ApiCallback(holder.adapter.holder.activity) {
                    @Override
                    public void onFailureBody(JsonObject body) {
                        holder.adapter.holder.activity.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
                    }

                    @Override
                    public void onSuccessBody(JsonObject json) {
                        AppHelper.showToastResource(CApp.instance, R.string.event_vm_reject_toast);

                        // Unlike the accept path, rejection removes the item whatever the saved
                        // filter flag says.
                        holder.adapter.removeItem((JsonObject) holder.item);
                    }
                });
    }

    @Override
    public void reset() {
        // 아무 것도 하지 않는다.
    }
}
