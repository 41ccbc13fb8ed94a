/*
 * Shows the superfan registration screen, with a title, a description and one button leading to
 * artist selection. Its onClick opens ActSelectArtist in mode 1 and passes purchaseJson, so that
 * screen either sells a new subscription or assigns an already bought one. The button's own click
 * listener is a SlotPickListener built with this activity.
 */
package com.bratalia.pockettrot.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.teldevex.SlotPickListener;
import app.ui.ResultDispatcher.OnResultListener;
import com.app.main.activity.LocaleReceiverActivity;
import app.media.ActionBarHolder;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class ActSuperFanReg extends LocaleReceiverActivity implements View.OnClickListener {
	@BindView(R.id.act_superfan_reg_select_artist_btn) public EnhancedTextView act_superfan_reg_select_artist_btn;
	/** The bought slot chosen in DlgSlideUpSelectSlot, to assign to an artist; null for a new one. */
	public String purchaseJson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_superfan_reg);
		ButterKnife.bind(this);

		ActionBarHolder actionBar = new ActionBarHolder(this);
		actionBar.setTitle(getString(R.string.reg_superfan_title));
		actionBar.setDescription(getString(R.string.reg_superfan_msg));

		act_superfan_reg_select_artist_btn.setOnClickListener(new SlotPickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == act_superfan_reg_select_artist_btn) {
			Intent i = new Intent(this, ActSelectArtist.class);
			// Type 1 switches ActSelectArtist to single selection with the purchase flow; type 0
			// would give bookmark toggling instead.
			i.putExtra("EXTRA_TYPE", 1);
			i.putExtra("EXTRA_SELECT_PURCHASE_JSON", purchaseJson);

			// Request code 40001 identifies this launch to the result dispatcher.
			resultDispatcher.startForResult(i, 40001, new OnResultListener() {
				@Override
				public void onResult(int requestCode, int resultCode, Intent data) {
				}
			});
		}
	}
}
