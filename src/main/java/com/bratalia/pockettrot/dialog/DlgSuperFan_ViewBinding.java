/*
 * Binds DlgSuperFan's close and about buttons from the dlg_superfan layout. findRequiredView means
 * each listed id must exist, and castView means each view must match its class.
 */
package com.bratalia.pockettrot.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class DlgSuperFan_ViewBinding implements Unbinder
{
    public DlgSuperFan_ViewBinding(DlgSuperFan target, View source)
    {
        target.dlg_superfan_close = Utils.castView(Utils.findRequiredView(source, R.id.dlg_superfan_close, "field 'dlg_superfan_close'"), R.id.dlg_superfan_close, "field 'dlg_superfan_close'", ImageView.class);

        // The lock icon and message must exist with these types, yet they are kept only as locals,
        // so the dialog cannot change them through fields.
        ImageView dlg_superfan_lock_icon = Utils.castView(Utils.findRequiredView(source, R.id.dlg_superfan_lock_icon, "field 'dlg_superfan_lock_icon'"), R.id.dlg_superfan_lock_icon, "field 'dlg_superfan_lock_icon'", ImageView.class);
        EnhancedTextView dlg_superfan_lock_msg = Utils.castView(Utils.findRequiredView(source, R.id.dlg_superfan_lock_msg, "field 'dlg_superfan_lock_msg'"), R.id.dlg_superfan_lock_msg, "field 'dlg_superfan_lock_msg'", EnhancedTextView.class);
        target.dlg__superfan_about_btn =  Utils.castView(Utils.findRequiredView(source, R.id.dlg__superfan_about_btn, "field 'dlg__superfan_about_btn'"), R.id.dlg__superfan_about_btn, "field 'dlg__superfan_about_btn'", EnhancedTextView.class);
    }

    @Override
    public void unbind() {}
}
