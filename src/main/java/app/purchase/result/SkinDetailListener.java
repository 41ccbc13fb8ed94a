/*
 * Dialog callbacks for the skin detail screen: reset does nothing, and fail opens the point
 * purchase screen for a result with request code 11000, which returns to the detail activity when
 * that screen closes.
 */
package app.purchase.result;

import android.content.Intent;

import com.bratalia.pockettrot.activity.ActPurchasePocket;
import com.bratalia.pockettrot.group.shop.ActSkinDetail;

import app.dialog.StubCallbacks;

public class SkinDetailListener extends StubCallbacks {
  public final ActSkinDetail detail;

  public SkinDetailListener(ActSkinDetail detail) {
    this.detail = detail;
  }

  @Override
  public void reset() {}

  @Override
  public void fail() {
    // 포인트 충전 화면으로
    Intent intent = new Intent(detail, ActPurchasePocket.class);
    detail.startActivityForResult(intent, 11000);
  }
}
