/*
 * Click handler that reads the owning dialog's linkUrl at click time and passes it to that
 * dialog's listener.onMessage.
 */
package app.dialog;

import android.view.View;

public class LinkClickListener implements View.OnClickListener {
    public final ImageMessageDialog owner;

    public LinkClickListener(ImageMessageDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.listener) {
            owner.listener.onMessage(owner.linkUrl);
        }
    }
}
