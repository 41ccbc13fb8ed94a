/*
 * Fills FrmCommunity's eleven @BindView fields from the fragment's root view, looking each one up
 * by its id. ButterKnife.bind(this, rootView) in onCreateView creates this object, so every field
 * is set before bindButtons or setupViewPager reads it. Each typed lookup passes the id, a string
 * naming the target field, and the field's class, then casts the result to the field's type.
 */
package com.bratalia.pockettrot.group.community;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.butterknife.ButterKnifeUtils;

public class FrmCommunity_ViewBinding implements Unbinder {

    /**
     * Every lookup is independent of the others, so the order of these lines carries no meaning;
     * all eleven are done by the time the constructor returns.
     */
    public FrmCommunity_ViewBinding(final FrmCommunity target, View view) {

        target.frm_community_root = (androidx.constraintlayout.widget.ConstraintLayout) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_root, "field 'frm_community_root'"), R.id.frm_community_root, "field 'frm_community_root'", ConstraintLayout.class);
        target.frm_community_tablayout = (com.google.android.material.tabs.TabLayout) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_tablayout, "field 'frm_community_tablayout'"), R.id.frm_community_tablayout, "field 'frm_community_tablayout'", TabLayout.class);
        target.frm_community_viewpager = (androidx.viewpager2.widget.ViewPager2) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_viewpager, "field 'frm_community_viewpager'"), R.id.frm_community_viewpager, "field 'frm_community_viewpager'", ViewPager2.class);
        // frm_community_dimm is declared as a plain View, so it takes only the untyped lookup,
        // with no class argument and no cast.
        target.frm_community_dimm = ButterKnifeUtils.findRequiredView(view, R.id.frm_community_dimm, "field 'frm_community_dimm'");
        target.frm_community_super_fan_tv = (com.albenex.just.enhancedview.view.EnhancedTextView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_super_fan_tv, "field 'frm_community_super_fan_tv'"), R.id.frm_community_super_fan_tv, "field 'frm_community_super_fan_tv'", EnhancedTextView.class);
        target.frm_community_super_fan_img = (android.widget.ImageView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_super_fan_img, "field 'frm_community_super_fan_img'"), R.id.frm_community_super_fan_img, "field 'frm_community_super_fan_img'", ImageView.class);
        target.frm_community_write_letter_tv = (com.albenex.just.enhancedview.view.EnhancedTextView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_write_letter_tv, "field 'frm_community_write_letter_tv'"), R.id.frm_community_write_letter_tv, "field 'frm_community_write_letter_tv'", EnhancedTextView.class);
        target.frm_community_write_letter_img = (android.widget.ImageView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_write_letter_img, "field 'frm_community_write_letter_img'"), R.id.frm_community_write_letter_img, "field 'frm_community_write_letter_img'", ImageView.class);
        target.frm_community_request_vm_tv = (com.albenex.just.enhancedview.view.EnhancedTextView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_request_vm_tv, "field 'frm_community_request_vm_tv'"), R.id.frm_community_request_vm_tv, "field 'frm_community_request_vm_tv'", EnhancedTextView.class);
        target.frm_community_request_vm_img = (android.widget.ImageView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_request_vm_img, "field 'frm_community_request_vm_img'"), R.id.frm_community_request_vm_img, "field 'frm_community_request_vm_img'", ImageView.class);
        // The menu button is bound as an ImageView because switchState and bindButtons change its
        // drawable and its click listener.
        target.frm_community_menu_btn = (android.widget.ImageView) ButterKnifeUtils.findRequiredViewAsType(ButterKnifeUtils.findRequiredView(view, R.id.frm_community_menu_btn, "field 'frm_community_menu_btn'"), R.id.frm_community_menu_btn, "field 'frm_community_menu_btn'", ImageView.class);
    }

    /**
     * Nothing is cleared here, so the fragment's fields keep pointing at their views after unbind
     * is called.
     */
    @Override
    public void unbind() {
    }
}
