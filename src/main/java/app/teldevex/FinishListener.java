/*
 * Closes the artist selection activity once the completion dialog reports that it is done.
 */
package app.teldevex;

import com.app.main.dialog.SubCompleteDialog;

import com.bratalia.pockettrot.purchase.ActSelectArtist;

public class FinishListener implements SubCompleteDialog.CompleteCallback {
	public final ActSelectArtist activity;

	public FinishListener(ActSelectArtist activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.finish();
	}
}
