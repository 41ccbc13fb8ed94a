/*
 * Binds ActSettingEdit's views by hand onto the target's fields from a given root view.
 */
package com.bratalia.pockettrot.activity.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

/**
 * Binds ActSettingEdit's rows, profile image and buttons from source; each id must be present.
 */
public class ActSettingEdit_ViewBinding implements Unbinder {
    /**
     * Each lookup fails when its id is missing from source. The last three lookups also check the
     * view's type.
     */
    public ActSettingEdit_ViewBinding(ActSettingEdit target, View source) {
        target.act_setting_edit_nick = Utils.findRequiredView(source, R.id.act_setting_edit_nick, "field 'act_setting_edit_nick'");
        target.act_setting_edit_email = Utils.findRequiredView(source, R.id.act_setting_edit_email, "field 'act_setting_edit_email'");
        target.act_setting_edit_birthday = Utils.findRequiredView(source, R.id.act_setting_edit_birthday, "field 'act_setting_edit_birthday'");
        target.act_setting_edit_pw = Utils.findRequiredView(source, R.id.act_setting_edit_pw, "field 'act_setting_edit_pw'");
        target.act_setting_edit_profile_img = Utils.findRequiredViewAsType(source, R.id.act_setting_edit_profile_img, "field 'act_setting_edit_profile_img'", ImageView.class);
        target.act_setting_edit_signout = Utils.findRequiredViewAsType(source, R.id.act_setting_edit_signout, "field 'act_setting_edit_signout'", EnhancedTextView.class);
        target.act_setting_edit_logout = Utils.findRequiredViewAsType(source, R.id.act_setting_edit_logout, "field 'act_setting_edit_logout'", EnhancedTextView.class);
    }

    /**
     * Unbinding does nothing, so the target keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
