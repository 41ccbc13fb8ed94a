/*
 * Dialog callback whose fail action starts the purchase on the artist screen, while reset does
 * nothing.
 */
package app.teldevex;

import app.dialog.StubCallbacks;

import com.bratalia.pockettrot.purchase.ActSelectArtist;

public class CloseCallback extends StubCallbacks {
	public final ActSelectArtist activity;

	public CloseCallback(ActSelectArtist activity) {
		this.activity = activity;
	}

	@Override
	public void fail() {
		activity.startPurchase();

	}

	@Override
	public void reset() {
	}

}
