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

import g.f.c.q;
import g.f.c.t;

/**
 * Dialog callback for accepting holder's application; the accept request is sent from fail(), and
 * reset() does nothing.
 */
public class ApplyAcceptTask extends StubCallbacks {
    public final FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder;

    public ApplyAcceptTask(FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void fail() {
        // 수락
        String apply_no = JsonUtils.getString(((t)holder.item), "apply_no", "");
        // A missing apply_no is sent as an empty string.
        ApiClient2.createService(ApiService.StoryService.class)
            .acceptApply(LocaleReceiver.currentLanguage(), apply_no)
            .L(new ApiCallback(holder.adapter.holder.activity) {
                @Override
                public void onFailureBody(t body) {
                    holder.adapter.holder.activity.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
                }

                @Override
                public void onSuccessBody(t json) {
                    AppHelper.showToastResource(CApp.instance, R.string.event_vm_is_accepted);
                    // When SS_FILTER_UNDETERMIND_YN is off (the default), the item stays and is
                    // redrawn with accept_yn Y. When it is on, the item is removed.
                    if (AppHelper.getPrefBoolean("secret_story", "SS_FILTER_UNDETERMIND_YN", false) == false) {
                        t item = (t) holder.item;
                        q accepted = item.n("Y");
                        // Changes the shared item JSON, so later rebinds also show it as accepted.
                        item.a.put("accept_yn", accepted);
                        holder.bindItem(holder.position, (t) holder.item);
                    } else {
                        holder.adapter.removeItem(holder.item);
                    }
                }
            });
    }

    @Override
    public void reset() {
        // 아무 것도 하지 않는다.
    }
}
