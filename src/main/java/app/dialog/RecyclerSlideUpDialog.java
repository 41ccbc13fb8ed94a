/*
 * Slide-up dialog whose content is a full-size RVBase list with its own ListAdapter and a top
 * padding.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase;

import app.util2.AppUtils;

public class RecyclerSlideUpDialog extends DlgSlideUpBase implements View.OnClickListener {
    public RVBase recyclerView;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        recyclerView = new RVBase(getActivity());
        dlg_slideup_content.addView(recyclerView);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp);
        // With clipping off, the 20dp top padding offsets the first item while scrolled items
        // still draw into the padded strip.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, AppUtils.dpToPx(20.0f), 0, 0);


        adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        setContent(content);
        return null;
	}
}
