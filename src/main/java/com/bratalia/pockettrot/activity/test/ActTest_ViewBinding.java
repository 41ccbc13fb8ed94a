/*
 * Binds ActTest's views from its layout when given the activity and a root view. Each lookup finds
 * a required view by id and, for all views except the action bar, casts it to a fixed widget type.
 * A missing id or mismatched type throws and stops the remaining assignments. Some ids are checked
 * without being stored, so the layout must still contain them even though ActTest keeps no field
 * for them.
 */
package com.bratalia.pockettrot.activity.test;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.views.SettingFieldItem;

public class ActTest_ViewBinding implements Unbinder {
  public ActTest_ViewBinding(ActTest target, View source) {
    // Views looked up without assignment only verify they exist in the layout.
    Utils.castView(Utils.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'", ConstraintLayout.class);
    // Checks presence only, with no cast, so any view type passes.
    Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
    // Stored as an EnhancedTextView, so ActTest must declare this field with a compatible type or
    // this constructor does not compile.
    target.pocketdols_start_btn = Utils.castView(Utils.findRequiredView(source, R.id.pocketdols_start_btn, "field 'pocketdols_start_btn'"), R.id.pocketdols_start_btn, "field 'pocketdols_start_btn'", EnhancedTextView.class);
    // The title text is checked for presence and type but not stored on the activity.
    Utils.castView(Utils.findRequiredView(source, R.id.test_user_title, "field 'test_user_title'"), R.id.test_user_title, "field 'test_user_title'", EnhancedTextView.class);
    target.test_user_add_btn = Utils.castView(Utils.findRequiredView(source, R.id.test_user_add_btn, "field 'test_user_add_btn'"), R.id.test_user_add_btn, "field 'test_user_add_btn'", ImageButton.class);
    target.test_user_rv = Utils.castView(Utils.findRequiredView(source, R.id.test_user_rv, "field 'test_user_rv'"), R.id.test_user_rv, "field 'test_user_rv'", RVBase.class);
    // The login input card and its id, password, cancel and submit views are bound as separate
    // fields, each looked up directly from the root.
    target.test_login_input_layout = Utils.castView(Utils.findRequiredView(source, R.id.test_login_input_layout, "field 'test_login_input_layout'"), R.id.test_login_input_layout, "field 'test_login_input_layout'", MaterialCardView.class);
    target.test_login_input_id = Utils.castView(Utils.findRequiredView(source, R.id.test_login_input_id, "field 'test_login_input_id'"), R.id.test_login_input_id, "field 'test_login_input_id'", EnhancedEditText.class);
    target.test_login_input_pw = Utils.castView(Utils.findRequiredView(source, R.id.test_login_input_pw, "field 'test_login_input_pw'"), R.id.test_login_input_pw, "field 'test_login_input_pw'", EnhancedEditText.class);
    target.test_login_input_cancel = Utils.castView(Utils.findRequiredView(source, R.id.test_login_input_cancel, "field 'test_login_input_cancel'"), R.id.test_login_input_cancel, "field 'test_login_input_cancel'", EnhancedTextView.class);
    target.test_login_input_submit = Utils.castView(Utils.findRequiredView(source, R.id.test_login_input_submit, "field 'test_login_input_submit'"), R.id.test_login_input_submit, "field 'test_login_input_submit'", EnhancedTextView.class);
    // Like the user title, this view is checked but not kept.
    Utils.castView(Utils.findRequiredView(source, R.id.test_act_title, "field 'test_act_title'"), R.id.test_act_title, "field 'test_act_title'", EnhancedTextView.class);
    // The field and the id share the spelling text_act_rv; changing either one breaks this line.
    target.text_act_rv = Utils.castView(Utils.findRequiredView(source, R.id.text_act_rv, "field 'text_act_rv'"), R.id.text_act_rv, "field 'text_act_rv'", RVBase.class);
    // The three settings rows are bound as SettingFieldItem, so the layout must use that view
    // class for each of these ids or castView throws.
    target.test_setting_version = Utils.castView(Utils.findRequiredView(source, R.id.test_setting_version, "field 'test_setting_version'"), R.id.test_setting_version, "field 'test_setting_version'", SettingFieldItem.class);
    target.test_setting_dev = Utils.castView(Utils.findRequiredView(source, R.id.test_setting_dev, "field 'test_setting_dev'"), R.id.test_setting_dev, "field 'test_setting_dev'", SettingFieldItem.class);
    target.test_setting_test_start = Utils.castView(Utils.findRequiredView(source, R.id.test_setting_test_start, "field 'test_setting_test_start'"), R.id.test_setting_test_start, "field 'test_setting_test_start'", SettingFieldItem.class);
  }

  @Override
  public void unbind() {
    // Bound views are not cleared.
  }
}
