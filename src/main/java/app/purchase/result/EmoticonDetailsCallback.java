/*
 * On success, replaces the emoticon dialog's list with the response's "details" objects and
 * redraws it. On failure, shows the server's "msg" through the dialog's hosting activity, which
 * must be a LocaleReceiverActivity or the cast throws.
 */
package app.purchase.result;

import com.bratalia.pockettrot.group.shop.DlgSlideUpEmoticon;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class EmoticonDetailsCallback extends ApiCallback {
  public final DlgSlideUpEmoticon dialog;

  public EmoticonDetailsCallback(DlgSlideUpEmoticon dialog, LocaleReceiverActivity a) {
    super(a);
    this.dialog = dialog;
  }

  @Override
  public void onSuccessBody(JsonObject json) {
    // Clearing before addAll makes each load replace the list rather than append to it.
    dialog.adapter.items.clear();
    ArrayList<JsonObject> list = JsonUtils.getJsonObjects(json, "details");
    dialog.adapter.items.addAll(list);
    dialog.adapter.notifyDataSetChanged();
  }

  @Override
  public void onFailureBody(JsonObject obj) {
    ((LocaleReceiverActivity) dialog.getActivity())
        .showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
