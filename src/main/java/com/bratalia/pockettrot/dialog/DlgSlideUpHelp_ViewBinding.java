/*
 * Binds DlgSlideUpHelp's pager and indicator after the base sheet binding has filled the inherited
 * views.
 */
package com.bratalia.pockettrot.dialog;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.dialog.DlgSlideUpBase_ViewBinding;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator;

public class DlgSlideUpHelp_ViewBinding extends DlgSlideUpBase_ViewBinding
{
    public DlgSlideUpHelp_ViewBinding(DlgSlideUpHelp target, View source)
    {
        super(target, source);

        int utilsValue = View.NO_ID;
        // Uses plain findViewById, so an absent id is not reported here and castView passes null
        // through instead of failing.
        target.dlg_help_vp =  Utils.castView(source.findViewById(R.id.dlg_help_vp), R.id.dlg_help_vp, "field 'dlg_help_vp'", ViewPager2.class);
        target.dlg_help_indicator =  Utils.castView(source.findViewById(R.id.dlg_help_indicator), R.id.dlg_help_indicator, "field 'dlg_help_indicator'", CircleIndicator.class);

        // The help button is looked up and type-checked but not stored on the target.
        EnhancedTextView dlg_help_btn = Utils.castView(source.findViewById(R.id.dlg_help_btn), R.id.dlg_help_btn, "field 'dlg_help_btn'", EnhancedTextView.class);
    }
}
