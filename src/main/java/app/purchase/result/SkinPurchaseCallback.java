/*
 * Completes a skin purchase on the detail screen. On success it sets RESULT_OK with the product
 * number and a purchase flag, and marks the screen as purchased. It switches the title and button
 * to the apply state, hides the price and point views, and shows today's date. Last, it opens a
 * non-cancelable dialog whose listener reset finishes the screen and whose fail calls
 * goToTeldeVex. On failure, the server's "msg" is shown.
 */
package app.purchase.result;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.shop.ActSkinDetail;

import com.app.main.activity.LocaleReceiverActivity;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.network.callback.ApiCallback;
import app.util.AppHelper;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

public class SkinPurchaseCallback extends ApiCallback {
  public final ActSkinDetail detail;

  public SkinPurchaseCallback(ActSkinDetail detail, LocaleReceiverActivity a) {
    super(a);
    this.detail = detail;
  }

  @Override
  public void onSuccessBody(JsonObject obj) {
    // 정상 처리 했으면
    Intent data = new Intent();
    // Falls back to -1 when productJson has no "shop_product_no".
    int seq = JsonUtils.getInt(detail.productJson, "shop_product_no", -1);

    data.putExtra("EXTRA_SEQ", seq);
    data.putExtra("EXTRA_IS_PURCHASE", true);
    // The result is set before any UI change, so it is already in place if the screen finishes
    // from the dialog.
    detail.setResult(Activity.RESULT_OK, data);

    // Set only after the server confirms, so the screen treats the skin as owned from here on.
    detail.purchased = true;

    // 변경
    detail.titleBar.setTitleRes(R.string.shop_skin_apply);
    detail.act_skin_detail_purchase_tv.setText(R.string.apply);
    detail.act_skin_detail_price_tv.setVisibility(View.GONE);
    detail.act_skin_detail_point_btn.setVisibility(View.GONE);
    // The date is the device's current date in year.month.day form, not a date from the response.
    detail.act_skin_detail_time.setText(
        detail.getString(R.string.shop_skin_date) + " : " + AppHelper.formatCurrentDate("yyyy.MM.dd"));
    // 구매완료 팝업
    ImageMessageDialog dlg = new ImageMessageDialog();
    dlg.setMessage(detail.getString(R.string.shop_purchase_success));
    dlg.setCancelText(detail.getString(android.R.string.cancel));
    dlg.setConfirmText(detail.getString(android.R.string.ok));
    // Back presses and outside touches cannot close the dialog, so one of the two listener methods
    // decides what happens next.
    dlg.setCancelable(false);
    dlg.listener =
        new StubCallbacks() {
          @Override
          public void reset() {
            detail.finish();
          }

          @Override
          public void fail() {
            // 아티스트 선택 창으로
            detail.goToTeldeVex();
          }
        };
    dlg.show(detail.getSupportFragmentManager(), "complete_billing");
  }

  @Override
  public void onFailureBody(JsonObject obj) {
    detail.showMessageDialog(JsonUtils.getString(obj, "msg", ""), "network_popup");
  }
}
