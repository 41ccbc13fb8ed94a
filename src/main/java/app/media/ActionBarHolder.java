/*
 * Finds the action bar views in a LocaleReceiverActivity layout and offers chained setters for its
 * title and description. A view missing from the layout stays null, and each setter checks for
 * null, so the holder works on screens that lack some of these views. The back button, when
 * present, finishes the activity.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import com.app.main.activity.LocaleReceiverActivity;

public class ActionBarHolder {
    public LocaleReceiverActivity activity;
    public EnhancedTextView titleView;
    public EnhancedTextView descView;
    public ImageView backButton;
    public View actionButton;

    public ActionBarHolder(LocaleReceiverActivity activity) {
        this.activity = activity;

        backButton = (ImageView) activity.findViewById(R.id.act_actionbar_back_btn);
        titleView = (EnhancedTextView) activity.findViewById(R.id.act_actionbar_title);
        actionButton = activity.findViewById(R.id.act_actionbar_btn);
        activity.findViewById(R.id.act_actionbar_line);
        descView = (EnhancedTextView) activity.findViewById(R.id.act_setting_desc);

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's activity field at click time, so reassigning that field
                    // changes which screen the button closes.
                    ActionBarHolder.this.activity.finish();
                }
            });
        }
    }

    public ActionBarHolder setDescription(String msg) {
        if (descView != null) {
            descView.setText(msg);
        }
        return this;
    }

    public ActionBarHolder setTitleRes(int ressId) {
        // Resolves the string resource through the activity, then goes through the same null check
        // as setTitle.
        return setTitle(activity.getString(ressId));
    }

    public ActionBarHolder setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            return this;
        }
        return this;
    }
}
