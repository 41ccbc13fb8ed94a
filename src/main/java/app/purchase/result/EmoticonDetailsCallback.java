package app.purchase.result;

import com.bratalia.pockettrot.group.shop.DlgSlideUpEmoticon;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import g.f.c.t;

import java.util.ArrayList;

public class EmoticonDetailsCallback extends ApiCallback {
  public final DlgSlideUpEmoticon dialog;

  public EmoticonDetailsCallback(DlgSlideUpEmoticon dialog, LocaleReceiverActivity a) {
    super(a);
    this.dialog = dialog;
  }

  @Override
  public void onSuccessBody(t json) {
    // The "details" list replaces the adapter's items instead of being appended, so each response
    // shows only its own entries.
    dialog.adapter4.items.clear();
    ArrayList<t> list = JsonUtils.getJsonObjects(json, "details");
    dialog.adapter4.items.addAll(list);
    dialog.adapter4.notifyDataSetChanged();
  }

  @Override
  public void onFailureBody(t obj) {
    ((LocaleReceiverActivity) dialog.getActivity())
        .showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
