/*
 * Extends the base slide-up binding to fill the preview dialog's own fields from a view tree. It
 * looks views up with plain findViewById, not findRequiredView. A missing id therefore leaves its
 * field null, while a view of the wrong class still makes castView throw IllegalStateException.
 */
package com.bratalia.pockettrot.event.videomessage;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase_ViewBinding;
import com.bratalia.pockettrot.R;

public class DlgSlideUpVMPreview_ViewBinding extends DlgSlideUpBase_ViewBinding {
    /**
     * The super call binds the inherited dlg_slideup fields from the same root, so that root must
     * hold both the base layout and the inflated preview layout.
     */
    public DlgSlideUpVMPreview_ViewBinding(DlgSlideUpVMPreview dlgSlideUpVMPreview, View view) {
        super(dlgSlideUpVMPreview, view);
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_user_img = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_user_img), R.id.dlg_slideup_vm_preview_user_img, "field 'dlg_slideup_vm_preview_user_img'", ImageView.class);
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_arrow_img = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_arrow_img), R.id.dlg_slideup_vm_preview_arrow_img, "field 'dlg_slideup_vm_preview_arrow_img'", ImageView.class);
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_idol_img = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_idol_img), R.id.dlg_slideup_vm_preview_idol_img, "field 'dlg_slideup_vm_preview_idol_img'", ImageView.class);
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_user_name = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_user_name), R.id.dlg_slideup_vm_preview_user_name, "field 'dlg_slideup_vm_preview_user_name'", EnhancedTextView.class);
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_idol_name = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_idol_name), R.id.dlg_slideup_vm_preview_idol_name, "field 'dlg_slideup_vm_preview_idol_name'", EnhancedTextView.class);
        // Looked up and checked, but not kept in a field
        NestedScrollView contentScroll = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_content_scroll), R.id.dlg_slideup_vm_preview_content_scroll, "field 'dlg_slideup_vm_preview_content_scroll'", NestedScrollView.class);
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_content = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_content), R.id.dlg_slideup_vm_preview_content, "field 'dlg_slideup_vm_preview_content'", EnhancedTextView.class);
        // The date and ticket views are bound even though onCreateView sets both to GONE for every
        // type, so the layout must still give them the expected class.
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_date = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_date), R.id.dlg_slideup_vm_preview_date, "field 'dlg_slideup_vm_preview_date'", EnhancedTextView.class);
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_ticket = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_ticket), R.id.dlg_slideup_vm_preview_ticket, "field 'dlg_slideup_vm_preview_ticket'", EnhancedTextView.class);
        // If the submit id is missing, this assigns null. The failure then comes later, as a
        // NullPointerException when onCreateView sets the button's visibility, rather than here.
        dlgSlideUpVMPreview.dlg_slideup_vm_preview_submit_btn = Utils.castView(view.findViewById(R.id.dlg_slideup_vm_preview_submit_btn), R.id.dlg_slideup_vm_preview_submit_btn, "field 'dlg_slideup_vm_preview_submit_btn'", EnhancedTextView.class);
    }
}
