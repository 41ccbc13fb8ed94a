/*
 * Dialog callbacks for the emoticon sheet: reset does nothing, and fail starts the purchase of the
 * emoticon shown in the dialog, sending the current language and its "emoticon_no" (-1 when
 * missing). On success, the host activity's result is set to RESULT_OK. The dialog's own dismiss
 * listener is then called through fail() if one is set, and the dialog is dismissed. On failure,
 * the server's "msg" is shown.
 */
package app.purchase.result;

import android.app.Activity;

import com.bratalia.pockettrot.group.shop.DlgSlideUpEmoticon;

import com.app.main.activity.LocaleReceiverActivity;
import app.dialog.StubCallbacks;
import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class EmoticonPurchaseListener extends StubCallbacks {
  public final DlgSlideUpEmoticon dialog;

  @Override
  public void reset() {}

  public EmoticonPurchaseListener(DlgSlideUpEmoticon dialog) {
    this.dialog = dialog;
  }

  @Override
  public void fail() {
    // 구매
    ApiService.ShopService service = ApiClient2.createService(ApiService.ShopService.class);
    service
        .purchaseEmoticon(LocaleReceiver.currentLanguage(), JsonUtils.getInt(dialog.getEmoticonInfo(), "emoticon_no", -1))
        .enqueue(
            new ApiCallback((LocaleReceiverActivity) dialog.getActivity()) {
              @Override
              public void onSuccessBody(JsonObject json) {
                dialog.getActivity().setResult(Activity.RESULT_OK);

                // The listener runs before dismiss, while the dialog and its activity are still
                // attached.
                if (dialog.dismissListener != null) {
                  dialog.dismissListener.fail();
                }
                dialog.dismiss();
              }

              @Override
              public void onFailureBody(JsonObject obj) {
                ((LocaleReceiverActivity) dialog.getActivity())
                    .showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
              }
            });
  }
}
