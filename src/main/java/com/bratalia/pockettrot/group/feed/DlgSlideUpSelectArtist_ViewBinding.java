/*
 * Looks up the dialog's own views after the base dialog binding has run, storing the artist grid
 * and the bottom button on the target. Both lookups use plain findViewById, so an absent id leaves
 * the field null instead of throwing.
 */
package com.bratalia.pockettrot.group.feed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase_ViewBinding;
import com.bratalia.pockettrot.R;

import butterknife.internal.Constants;
import butterknife.internal.Utils;

public class DlgSlideUpSelectArtist_ViewBinding extends DlgSlideUpBase_ViewBinding {
public DlgSlideUpSelectArtist_ViewBinding(DlgSlideUpSelectArtist target, View source) {
    super(target, source);
    int ignored = Constants.NO_RES_ID;
    // Looked up but not stored on the target
    ConstraintLayout layout = Utils.castView(source.findViewById(R.id.act_request_vm_layout), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);

    // Without the required check, a missing view gives null here, because casting null passes.
    target.dlg_slideup_sel_artist_rv = Utils.castView(source.findViewById(R.id.dlg_slideup_sel_artist_rv), R.id.dlg_slideup_sel_artist_rv, "field 'dlg_slideup_sel_artist_rv'", RVBase.class);
    target.dlg_slideup_sel_artist_btn = Utils.castView(source.findViewById(R.id.dlg_slideup_sel_artist_btn), R.id.dlg_slideup_sel_artist_btn, "field 'dlg_slideup_sel_artist_btn'", EnhancedTextView.class);
}
}
