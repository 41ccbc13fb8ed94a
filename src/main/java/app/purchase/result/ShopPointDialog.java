/*
 * Slide-up sheet showing a shop list, with a rounded, white-outlined text view in the option area
 * holding the user's point balance. onCreateView adds the list to the base sheet's content, binds
 * views, and restyles the title and close button. It then builds the point view and starts a
 * user-info refresh that fills in the point text from saved user data when it completes. It
 * returns null instead of a view of its own, working on the base sheet's existing layout fields. A
 * click on the close button dismisses the sheet, then calls reset on the dismiss listener if one
 * is set.
 */
package app.purchase.result;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.shop.ShopRV;

import com.app.main.activity.LocaleReceiverActivity;
import app.session.SessionPrefs;
import app.user.UserSession;
import app.util2.AppUtils;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;
import enhanced.view.style.util.DrawStyle;

public class ShopPointDialog extends DlgSlideUpBase {

    public ShopRV shopList;
    public EnhancedTextView pointText;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        shopList = new ShopRV(getActivity());
        // The list goes into the base sheet's content before ButterKnife binds against the parent
        // of the sheet layout, so that layout must already have a parent at this point.
        dlg_slideup_content.addView(shopList);

        // get updated butterknife code
        ButterKnife.bind(this, (View) dlg_slideup_layout.getParent());

        // 배경색 변경
        dlg_slideup_title_img.setImageResource(R.drawable.rect_round_ffffff_top_only_6dp);
        dlg_slideup_title.setTextColor(Color.parseColor("#333333"));
        // 리스트 아래 여백
        shopList.setPadding(0,0,0, AppUtils.dpToPx(30f));
        // 닫기 버튼
        dlg_slideup_close.setImageResource(R.drawable.btn_close);
        // 포인트 버튼 생성
        pointText = new EnhancedTextView(getActivity());
        // Sizes and paddings below go through dpToPx so they scale with screen density; the text
        // size is given directly in dip units.
        pointText.setGravity(Gravity.CENTER);
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        pointText.setTextColor(Color.WHITE);
        pointText.setRoundRadius(AppUtils.dpToPx(18f));
        pointText.setStrokeWidth(AppUtils.dpToPx(1f));
        // 색상 값 갱신 후 다시 그리기
        DrawStyle shape = pointText.drawStyle;
        shape.strokeNormalColor = Color.WHITE;
        shape.strokeSelectedColor = Color.WHITE;
        // The stroke colors are set on the style object directly, so update() is needed to rebuild
        // the drawing and invalidate() to redraw it with the white stroke.
        shape.update();
        pointText.invalidate();
        pointText.setPadding(
                AppUtils.dpToPx(10f),
                AppUtils.dpToPx(5f),
                AppUtils.dpToPx(10f),
                AppUtils.dpToPx(5f));
        pointText.setCompoundDrawablePadding(AppUtils.dpToPx(4f));
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 20dp right margin keeps the point view off the edge of the option row.
        btnLp.rightMargin = AppUtils.dpToPx(20f);
        pointText.setLayoutParams(btnLp);
        dlg_slideup_option_layout.addView(pointText);

        // The point text stays empty until this refresh finishes and the Runnable runs; the cast
        // requires the host activity to be a LocaleReceiverActivity.
        UserSession.refreshUserInfo((LocaleReceiverActivity) getActivity(), new Runnable() {
            @Override
            public void run() {
                JsonObject userData = SessionPrefs.loadUserData(CApp.instance);
                pointText.setText(JsonUtils.getString(userData, "mb_point", ""));
            }
        });
        shopList.onEmptyStateChanged(1);

        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; the sheet is dismissed before the listener's reset is
        // called.
        if (v == dlg_slideup_close) {
            dismiss();
            if(dismissListener != null)
                dismissListener.reset();
        }
    }
}
