/*
 * Shows one emoticon's details in a slide-up dialog. onCreateView reads the JSON passed under
 * "mJson", fills the image, name, description and price or purchased state from it, and adds a
 * point badge whose text is filled after the user info refresh. It then builds a 6- or 3-column
 * grid based on "type" and asks the server for the emoticon detail, handing this dialog to
 * EmoticonDetailsCallback. getEmoticonInfo parses that JSON once and caches it for every later
 * read. onClick starts the purchase confirmation or closes the dialog.
 */
package com.bratalia.pockettrot.group.shop;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import app.dialog.ImageMessageDialog;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.session.SessionPrefs;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.purchase.result.EmoticonDetailsCallback;
import app.purchase.result.EmoticonPurchaseListener;
import app.network.ApiClient2;
import app.network.ApiService.ShopService;
import app.user.UserSession;
import enhanced.view.style.util.DrawStyle;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import ui.widget.GridSpacingItemDecoration;

public class DlgSlideUpEmoticon extends DlgSlideUpBase {

	public final static int DEFAULT_INDEX = 0;

	public String jsonData;


	public JsonObject emoticonInfo;
	public EnhancedTextView pointButton;
	public EmoticonAdapter adapter;
	@BindView(R.id.dlg_emoticon_img) public ImageView dlg_emoticon_img;
	@BindView(R.id.dlg_emoticon_name_tv) public EnhancedTextView dlg_emoticon_name_tv;
	@BindView(R.id.dlg_emoticon_desc_tv) public EnhancedTextView dlg_emoticon_desc_tv;
	@BindView(R.id.dlg_emoticon_info_tv) public EnhancedTextView dlg_emoticon_info_tv;
	@BindView(R.id.dlg_emoticon_purchase_btn) public EnhancedTextView dlg_emoticon_purchase_btn;

	@BindView(R.id.dlg_emoticon_rv) public RVBase dlg_emoticon_rv;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Keeps the current jsonData when the arguments hold no "mJson" entry.
		jsonData = getArguments().getString("mJson", jsonData);
		View child = inflater.inflate(R.layout.dlg_slideup_emoticon, container, false);

		// add content view
		dlg_slideup_content.addView(child);

		// butterknife
		ButterKnife.bind(this, (View) dlg_slideup_layout.getParent());


		// The base title, close and option views are restyled only after the child layout is added
		// and views are bound from the parent of dlg_slideup_layout, so both the base and the
		// child @BindView fields resolve.
		dlg_slideup_title_img.setImageResource(R.drawable.rect_round_ffffff_top_only_6dp);
		dlg_slideup_title.setTextColor(Color.parseColor("#333333"));
		dlg_slideup_close.setImageResource(R.drawable.btn_close);

		// 포인트 버튼
		pointButton = new EnhancedTextView(getActivity());
		// The point badge is built in code rather than inflated, then appended to the option bar
		// with a 20dp right margin.
		pointButton.setGravity(Gravity.CENTER);
		pointButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		pointButton.setTextColor(Color.BLACK);
		pointButton.setRoundRadius(AppUtils.dpToPx(18));
		pointButton.setStrokeWidth(AppUtils.dpToPx(1));
		// Stroke colors are written straight into the draw style, so update() and invalidate() are
		// needed for the new colors to be drawn.
		DrawStyle style = pointButton.drawStyle;
		style.strokeNormalColor = Color.parseColor("#9d59d7");
		style.strokeSelectedColor = Color.parseColor("#9d59d7");
		style.update();
		pointButton.invalidate();
		pointButton.setPadding(AppUtils.dpToPx(10), AppUtils.dpToPx(5), AppUtils.dpToPx(10), AppUtils.dpToPx(5));
		pointButton.setCompoundDrawablePadding(AppUtils.dpToPx(4));
		pointButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_letter_ss_buy, 0, 0, 0);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = AppUtils.dpToPx(20);
		pointButton.setLayoutParams(layoutParams);
		dlg_slideup_option_layout.addView(pointButton);

		// 상품 이미지
		((RequestBuilder)((LocaleReceiverActivity)getActivity()).getRequestManager().load(JsonUtils.getString(getEmoticonInfo(), "thumb", "")).circleCrop()).into(dlg_emoticon_img);

		// 상품 이름
		dlg_emoticon_name_tv.setText(JsonUtils.getString(getEmoticonInfo(), "name", ""));

		// 상품 설명
		dlg_emoticon_desc_tv.setText(JsonUtils.getString(getEmoticonInfo(), "comment", ""));

		// 포인트 및 레벨
		dlg_emoticon_purchase_btn.setOnClickListener(this);
		// A purchased emoticon hides the price text with INVISIBLE, which keeps its layout space,
		// and greys out the button.
		if(JsonUtils.getYesNoBoolean(getEmoticonInfo(), "buy_yn", false)) {
			dlg_emoticon_info_tv.setVisibility(View.INVISIBLE);
			dlg_emoticon_purchase_btn.setText(R.string.emoji_purchased);
			dlg_emoticon_purchase_btn.setBackgroundColor(Color.parseColor("#999999"));
		} else {
			dlg_emoticon_info_tv.setVisibility(View.VISIBLE);
			// A missing price defaults to -1, so a missing, zero or negative price shows "FREE". A
			// price of 300 shows "300".
			int price = JsonUtils.getInt(getEmoticonInfo(), "price", -1);
			if(price > 0) {
				dlg_emoticon_info_tv.setText(String.valueOf(price));
			} else {
				dlg_emoticon_info_tv.setText("FREE");
			}
			int userLevel = SessionPrefs.getUserInt(CApp.instance, "exp_level", -1);
			int emoLevel = JsonUtils.getInt(getEmoticonInfo(), "level", 0);
		}

		// 이모티콘
		JsonObject emoticonData = JsonUtils.parseObject(jsonData);
		// A missing type gives "", which takes the 3-column branch. Only "2" gives 6 columns with
		// 12dp spacing; every other value gives 3 columns with 24dp spacing.
		String type = JsonUtils.getString(emoticonData, "type", "");
		if(type.equalsIgnoreCase("2")) {
			dlg_emoticon_rv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
			dlg_emoticon_rv.addItemDecoration(new GridSpacingItemDecoration(6, AppUtils.dpToPx(12), false));
		} else {
			dlg_emoticon_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
			dlg_emoticon_rv.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dpToPx(24), false));
		}

		dlg_emoticon_rv.setHasFixedSize(true);
		// The adapter is created empty here and held in a public field, so the callback below,
		// which receives this dialog, can reach it.
		adapter = new EmoticonAdapter();
		dlg_emoticon_rv.setAdapter(adapter);

		// 포인트 조회
		UserSession.refreshUserInfo((LocaleReceiverActivity) getActivity(), new Runnable() {
			@Override
			public void run() {
				// Runs after the refresh and reads the saved user data, so a missing "mb_point"
				// leaves the badge blank.
				pointButton.setText(JsonUtils.getString(SessionPrefs.loadUserData(CApp.instance), "mb_point", ""));
			}
		});

		// 이모티콘 상세정보
		final retrofit2.Call<String> call = ApiClient2.createService(ShopService.class)
				.getEmoticonDetail(LocaleReceiver.currentLanguage(),
						JsonUtils.getInt(getEmoticonInfo(), "emoticon_no", -1), null);
		// The request runs asynchronously, and a missing "emoticon_no" is sent as -1.
		call.enqueue(new EmoticonDetailsCallback(this, (LocaleReceiverActivity)getActivity()));

		return null;
	}

	@Override
	public void onClick(View view) {
		if(view == dlg_emoticon_purchase_btn) {

			// An emoticon already marked as bought makes the purchase button do nothing.
			if(JsonUtils.getYesNoBoolean(getEmoticonInfo(), "buy_yn", false)) {
			} else {
				// 이모티콘 구매
				String purchaseMsg = String.format(getString(R.string.shop_purchase_msg), JsonUtils.getInt(getEmoticonInfo(), "price", 0));

				ImageMessageDialog dialog = new ImageMessageDialog();
				dialog.setMessage(purchaseMsg);
				dialog.setConfirmText(getString(R.string.shop_purchase));
				dialog.setCancelText(getString(R.string.cancel));
				// Not cancelable, so the user must choose confirm or cancel. The listener receives
				// this dialog so it can act on it after confirmation.
				dialog.setCancelable(false);
				dialog.listener = new EmoticonPurchaseListener(this);
				FragmentActivity fragmentActivity = getActivity();
				dialog.show(fragmentActivity.getSupportFragmentManager(), "login_mail_popup");
			}

		} else if(view == dlg_slideup_close) {
			// reset() is called on dismissListener only when one is set, and always after
			// dismiss().
			dismiss();
			if(dismissListener != null)
				dismissListener.reset();
		}
	}

	/**
	 * Parses jsonData only while no cached object exists and the string is not empty, so this
	 * returns null for empty input. Once parsed, later changes to jsonData are ignored.
	 */
	public final JsonObject getEmoticonInfo() {
		if(emoticonInfo == null && !TextUtils.isEmpty(jsonData))
			emoticonInfo = JsonUtils.parseObject(jsonData);
		return emoticonInfo;
	}

	/**
	 * Each cell is a plain ImageView created in code, full width and wrap-content height, that
	 * shows one item's thumbnail.
	 */
	public class EmoticonAdapter extends ItemListAdapter<JsonObject> {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View viewItem = new ImageView(DlgSlideUpEmoticon.this.getActivity());
			EmoticonViewHolder viewHolder = new EmoticonViewHolder(viewItem);
			viewItem.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			JsonObject jsonObject = (JsonObject)getItem(position);
			((EmoticonViewHolder)viewHolder).bind(position, jsonObject);
		}

		public class EmoticonViewHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {

			public EmoticonViewHolder(View view) {
				super(view);
				view.setOnClickListener((View.OnClickListener)this);
			}

			@Override
			public void onClick(View param1View) {

			}

			@Override
			public void bind(int position, JsonObject emoticon) {
				// Stores the position and item before loading, then loads the item's "thumb" URL
				// through the activity's request manager into the cell.
				this.position = position;
				this.item = emoticon;
				String url = JsonUtils.getString(this.item, "thumb", "");
				((LocaleReceiverActivity)DlgSlideUpEmoticon.this.getActivity()).getRequestManager().load(Uri.parse(url)).into((ImageView)this.itemView);
			}
		}
	}
}
