/*
 * Handles the response for one emoticon tab. It caches the body under the tab index, clears the
 * adapter and sizes the grid for the tab type. It then either fills the grid with the "details"
 * entries or shows the empty view, depending on purchase. Error responses show the server's "msg"
 * in a dialog on the view's activity.
 */
package app.emoticon;

import android.view.View;

import com.google.gson.JsonObject;
import com.bratalia.pockettrot.group.EmoticonView;

import com.app.main.activity.LocaleReceiverActivity;
import app.network.callback.ApiCallback;
import app.util2.AppUtils;
import app.util2.JsonUtils;

public class EmoticonCallback extends ApiCallback {
	public final EmoticonView emoticonView;
	public final int index;
	public final String type;

	public EmoticonCallback(EmoticonView emoticonView, LocaleReceiverActivity activity, int index, String type) {
		super(activity);
		this.emoticonView = emoticonView;
		this.index = index;
		this.type = type;
	}

	@Override
	public void onSuccessBody(JsonObject body) {
		emoticonView.cachedItems.put(index, body);
		emoticonView.emoticonAdapter.items.clear();
		JsonObject cachedItem = emoticonView.cachedItems.get(index);

		// Type "2" uses eight columns and 10 dp decoration values; any other type, including null,
		// uses four columns and 20 dp.
		if("2".equalsIgnoreCase(type)) {
			emoticonView.gridManager.setSpanCount(8);
			emoticonView.itemDecoration.a = 8;
			emoticonView.itemDecoration.b = AppUtils.dpToPx(10);
			emoticonView.itemDecoration.c = false;
		} else {
			emoticonView.gridManager.setSpanCount(4);
			emoticonView.itemDecoration.a = 4;
			emoticonView.itemDecoration.b = AppUtils.dpToPx(20);
			emoticonView.itemDecoration.c = false;
		}

		if(cachedItem != null) {
			// check payment
			JsonObject tab = emoticonView.tabAdapter.getItem(emoticonView.selectedIndex);
			boolean buy = JsonUtils.getYesNoBoolean(tab, "buy_yn", false);
			// 구매 여부
			if(buy) {
				emoticonView.emoticon_rv.setVisibility(View.VISIBLE);
				emoticonView.emoticon_empty.setVisibility(View.GONE);

				emoticonView.emoticonAdapter.items.addAll(JsonUtils.getJsonObjects(cachedItem, "details"));
				emoticonView.emoticonAdapter.notifyDataSetChanged();
			} else {
				emoticonView.emoticon_rv.setVisibility(View.GONE);
				emoticonView.emoticon_empty.setVisibility(View.VISIBLE);
			}
		} else {
			// Without a cached entry, both the grid and the empty view are hidden.
			emoticonView.emoticon_rv.setVisibility(View.GONE);
			emoticonView.emoticon_empty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailureBody(JsonObject errorBody) {
		LocaleReceiverActivity activity = (LocaleReceiverActivity)emoticonView.getContext();
		activity.showMessageDialog(JsonUtils.getString(errorBody, "msg", ""), "network_popup");
	}
}
