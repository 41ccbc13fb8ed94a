/*
 * Handles the reply for a further page of letters and appends it through
 * FrmLetterHolder.bindLetters with the flag false. It records the adapter's last item when
 * created. If the list end has changed by the time the reply arrives, the reply is ignored.
 */
package app.group.community.messaging;

import com.bratalia.pockettrot.group.community.FrmLetterHolder;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class LetterNextPageCallback extends ApiCallback {

    public final FrmLetterHolder holder;
    /** The last item when the page was asked for; a page asked for at an older end is dropped. */
    public final JsonObject pageEnd;

    public LetterNextPageCallback(FrmLetterHolder holder, LocaleReceiverActivity activity) {
        super(activity);
        this.holder = holder;
        this.pageEnd = holder.adapter.getLastItem();
    }

    @Override
    public void onFailureBody(JsonObject body) {
        holder.activity.showMessageDialog(JsonUtils.getString(body, "msg", ""), "network_popup");
    }

    @Override
    public void onSuccessBody(JsonObject json) {
        // The comparison is by reference. Two overlapping requests made at the same end both
        // capture the same object; once one reply has appended letters, the other no longer
        // matches and is dropped.
        if (holder.adapter.getLastItem() != pageEnd) return;
        FrmLetterHolder.bindLetters(holder, false, json);
    }
}
