/*
 * Loads applications into the secret-story artist list. Each user in "users" is stored in
 * memberMap by mb_no. The "applys" then either replace the adapter's items or are appended with a
 * range insert. Finally the empty view is shown only when the resulting count is zero.
 */
package app.group.community.messaging;

import com.bratalia.pockettrot.group.community.FrmSecretStoryArtistHolder;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class SecretStoryApplyCallback extends ApiCallback {

    public final FrmSecretStoryArtistHolder holder;
    /**
     * true discards the current items and refreshes everything; false appends a further page.
     */
    public final boolean replace;

    public SecretStoryApplyCallback(FrmSecretStoryArtistHolder holder, LocaleReceiverActivity activity, boolean replace) {
        super(activity);
        this.holder = holder;
        this.replace = replace;
    }

    @Override
    public void onFailureBody(JsonObject body) {
        holder.activity.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
    }

    @Override
    public void onSuccessBody(JsonObject json) {
        // 회원정보 저장
        for (JsonObject user : JsonUtils.getJsonObjects(json, "users")) {
            int mb_no = JsonUtils.getInt(user, "mb_no", -1);
            holder.memberMap.put(mb_no, user);
        }

        if (replace) {
            holder.adapter.items.clear();
            holder.adapter.items.addAll(JsonUtils.getJsonObjects(json, "applys"));
            holder.adapter.notifyDataSetChanged();
        } else {
            ArrayList<JsonObject> applys = JsonUtils.getJsonObjects(json, "applys");
            holder.adapter.items.addAll(applys);

            // Example: 10 items plus 5 received gives a count of 15, so the insert is announced
            // from 15 - 5 = 10 for 5 items. This relies on getItemCount matching the items list.
            holder.adapter.notifyItemRangeInserted((holder.adapter.getItemCount() - applys.size()), applys.size());
        }

        holder.frm_community_letter_holder_rv.setShowEmptyView(holder.adapter.getItemCount() <= 0);
    }
}
