/*
 * Binds DlgNotice's view fields from an inflated dlg_notice layout when ButterKnife.bind is called
 * in onCreateView. Each lookup goes through findRequiredView and then castView. As a result, a
 * missing id or a view of another class fails at bind time, not later when the dialog touches the
 * field.
 */
package com.bratalia.pockettrot.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.views.DynamicImageView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class DlgNotice_ViewBinding implements Unbinder
{
    public DlgNotice_ViewBinding(DlgNotice target, View source)
    {
        target.dlg_notice_title = Utils.castView(Utils.findRequiredView(source, R.id.dlg_notice_title, "field 'dlg_notice_title'"), R.id.dlg_notice_title, "field 'dlg_notice_title'", EnhancedTextView.class);
        target.dlg_notice_img = Utils.castView(Utils.findRequiredView(source, R.id.dlg_notice_img, "field 'dlg_notice_img'"), R.id.dlg_notice_img, "field 'dlg_notice_img'", DynamicImageView.class);
        target.dlg_notice_content = Utils.castView(Utils.findRequiredView(source, R.id.dlg_notice_content, "field 'dlg_notice_content'"), R.id.dlg_notice_content, "field 'dlg_notice_content'", EnhancedTextView.class);
        target.dlg_notice_noshow_chk = Utils.castView(Utils.findRequiredView(source, R.id.dlg_notice_noshow_chk, "field 'dlg_notice_noshow_chk'"), R.id.dlg_notice_noshow_chk, "field 'dlg_notice_noshow_chk'", CheckBox.class);
        // The button row must be present in the layout and is type-checked, but it is kept only as
        // a local, so DlgNotice has no field for it.
        LinearLayout dlg_notice_btn = Utils.castView(Utils.findRequiredView(source, R.id.dlg_notice_btn, "field 'dlg_notice_btn'"), R.id.dlg_notice_btn, "field 'dlg_notice_btn'", LinearLayout.class);
        target.dlg_notice_link_btn = Utils.castView(Utils.findRequiredView(source, R.id.dlg_notice_link_btn, "field 'dlg_notice_link_btn'"), R.id.dlg_notice_link_btn, "field 'dlg_notice_link_btn'", EnhancedTextView.class);
        target.dlg_notice_ok_btn = Utils.castView(Utils.findRequiredView(source, R.id.dlg_notice_ok_btn, "field 'dlg_notice_ok_btn'"), R.id.dlg_notice_ok_btn, "field 'dlg_notice_ok_btn'", EnhancedTextView.class);
    }

    /**
     * Has nothing to release, since this binding attaches no listeners.
     */
    @Override
    public void unbind() {}
}
