/*
 * Binds the select-slot dialog's list and button after the base dialog binding has run. It uses
 * plain findViewById instead of findRequiredView, so an absent id leaves the field null instead of
 * throwing, while castView still throws when a present view has the wrong class.
 */
package com.bratalia.pockettrot.purchase;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase_ViewBinding;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class DlgSlideUpSelectSlot_ViewBinding extends DlgSlideUpBase_ViewBinding {
  public DlgSlideUpSelectSlot_ViewBinding(DlgSlideUpSelectSlot target, View source) {
    super(target, source);
    int flag = View.NO_ID;
    // The result is discarded; this line only type-checks act_request_vm_layout when it is
    // present.
    Utils.castView(source.findViewById(R.id.act_request_vm_layout), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
    target.dlg_slideup_sel_artist_rv = (RVBase)Utils.castView(source.findViewById(R.id.dlg_slideup_sel_artist_rv), R.id.dlg_slideup_sel_artist_rv, "field 'dlg_slideup_sel_artist_rv'", RVBase.class);
    target.dlg_slideup_sel_artist_btn = (EnhancedTextView)Utils.castView(source.findViewById(R.id.dlg_slideup_sel_artist_btn), R.id.dlg_slideup_sel_artist_btn, "field 'dlg_slideup_sel_artist_btn'", EnhancedTextView.class);
  }
}
