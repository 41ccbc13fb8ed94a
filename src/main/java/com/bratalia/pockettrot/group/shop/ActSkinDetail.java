/*
 * Shows one letter skin and drives either buying it or applying it. onCreate parses EXTRA_JSON
 * into productJson, works out purchased and fills the views for that mode. It then refreshes the
 * member's info through SkinPointRefresher. onClick opens the charge screen, goes to the artist
 * list through goToTeldeVex, or opens a confirm dialog whose listener depends on price against the
 * saved points. onActivityResult refreshes the info again after charging.
 */
package com.bratalia.pockettrot.group.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActPurchasePocket;
import com.google.gson.JsonObject;

import app.dialog.ImageMessageDialog;
import app.media.ActionBarHolder;
import app.purchase.result.SkinDetailListener;
import app.purchase.result.SkinPointRefresher;
import app.purchase.result.SkinPurchaseClickListener;
import app.session.SessionPrefs;
import app.user.UserSession;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

/**
 * One letter skin from the shop (EXTRA_JSON). An unbought skin is bought with points, asking to
 * charge points first when they do not cover the price; a bought one is applied to an artist.
 */
public class ActSkinDetail extends LocaleReceiverActivity implements View.OnClickListener {
    public ActionBarHolder titleBar;
    public ImageView act_skin_detail_img;
    public EnhancedTextView act_skin_detail_name;
    public EnhancedTextView act_skin_detail_price_tv;
    public EnhancedTextView act_skin_detail_time;
    public EnhancedTextView act_skin_detail_point_btn;
    public EnhancedTextView act_skin_detail_purchase_tv;

    public JsonObject productJson;
    /**
     * Set in onCreate. It decides which labels show there and, in onClick, whether the action
     * button applies the skin or starts buying it.
     */
    public boolean purchased;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_skin_detail);
        act_skin_detail_img = findViewById(R.id.act_skin_detail_img);
        act_skin_detail_name = findViewById(R.id.act_skin_detail_name);
        act_skin_detail_price_tv = findViewById(R.id.act_skin_detail_price_tv);
        act_skin_detail_time = findViewById(R.id.act_skin_detail_time);
        act_skin_detail_point_btn = findViewById(R.id.act_skin_detail_point_btn);
        act_skin_detail_purchase_tv = findViewById(R.id.act_skin_detail_purchase_tv);
        titleBar = new ActionBarHolder(this);

        // A null parse closes the screen, since every later step reads productJson.
        productJson = JsonUtils.parseObject(getIntent().getStringExtra("EXTRA_JSON"));
        if (productJson == null) {
            finish();
            return;
        }
        // Rows of the purchased list carry shop_purchase_no; product rows say purchase_yn.
        purchased = JsonUtils.getYesNoBoolean(productJson, "purchase_yn", false)
                || JsonUtils.hasNonNullMember(productJson, "shop_purchase_no");

        // img is preferred, img_thumb is the fallback when img is absent, and an empty string is
        // used when both are absent.
        getRequestManager().load(JsonUtils.getString(productJson, "img", JsonUtils.getString(productJson, "img_thumb", "")))
                .into(act_skin_detail_img);
        act_skin_detail_name.setText(JsonUtils.getString(productJson, "product_name", ""));
        int price = JsonUtils.getInt(productJson, "price", -1);
        // A missing price reads as -1, so a missing, zero or negative price shows FREE, while 500
        // shows "500".
        act_skin_detail_price_tv.setText(price > 0 ? String.valueOf(price) : "FREE");

        // A bought skin hides the price and the charge button and shows its purchase date from
        // regdate. An unbought one hides the date line instead.
        if (purchased) {
            titleBar.setTitleRes(R.string.shop_skin_apply);
            act_skin_detail_purchase_tv.setText(R.string.apply);
            act_skin_detail_price_tv.setVisibility(View.GONE);
            act_skin_detail_point_btn.setVisibility(View.GONE);
            act_skin_detail_time.setText(getString(R.string.shop_skin_date) + " : " + JsonUtils.getString(productJson, "regdate", ""));
        } else {
            titleBar.setTitleRes(R.string.shop_skin_detail);
            act_skin_detail_purchase_tv.setText(R.string.shop_purchase);
            act_skin_detail_time.setVisibility(View.GONE);
        }

        act_skin_detail_point_btn.setOnClickListener(this);
        act_skin_detail_purchase_tv.setOnClickListener(this);
        // Runs when the screen opens and again after returning from the charge screen.
        UserSession.refreshUserInfo(this, new SkinPointRefresher(this));
    }

    @Override
    public void onClick(View v) {
        if (v == act_skin_detail_point_btn) {
            // 11000 is the request code that onActivityResult checks.
            startActivityForResult(new Intent(this, ActPurchasePocket.class), 11000);
        } else if (v == act_skin_detail_purchase_tv) {
            if (purchased) {
                goToTeldeVex();
                return;
            }
            // Here a missing price reads as 0, unlike the -1 used for display. Both show FREE and
            // both pass the point check below.
            int price = JsonUtils.getInt(productJson, "price", 0);
            // The balance is read from the saved user data at the moment of the tap, and a missing
            // mb_point counts as 0.
            int point = JsonUtils.getInt(SessionPrefs.loadUserData(CApp.instance), "mb_point", 0);
            ImageMessageDialog dlg = new ImageMessageDialog();
            dlg.setCancelText(getString(R.string.cancel));
            // Example: a price of 300 with 200 points offers charging through SkinDetailListener,
            // while 300 points or more offers buying through SkinPurchaseClickListener. Equal
            // counts as enough.
            if (point < price) {
                dlg.setMessage(getString(R.string.shop_point_lack));
                dlg.setConfirmText(getString(R.string.shop_point_charge));
                dlg.listener = new SkinDetailListener(this);
            } else {
                // The price is a format argument, so the shop_purchase_msg string must hold one
                // matching placeholder.
                dlg.setMessage(String.format(getString(R.string.shop_purchase_msg), price));
                dlg.setConfirmText(getString(R.string.shop_purchase));
                dlg.listener = new SkinPurchaseClickListener(this);
            }
            // Not cancelable, so only the dialog's own buttons close it.
            dlg.setCancelable(false);
            dlg.show(getSupportFragmentManager(), "skin_purchase_popup");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the charge screen, whatever its result: show the new point balance.
        if (requestCode == 11000) {
            UserSession.refreshUserInfo(this, new SkinPointRefresher(this));
        }
    }

    /** Opens the artist list to apply this skin to. */
    public void goToTeldeVex() {
        // Passes the whole product on, because ActSelectSkinArtist reads shop_product_no from it
        // and finishes when the extra does not parse.
        Intent intent = new Intent(this, ActSelectSkinArtist.class);
        intent.putExtra("EXTRA_JSON", productJson.toString());
        startActivity(intent);
    }
}
