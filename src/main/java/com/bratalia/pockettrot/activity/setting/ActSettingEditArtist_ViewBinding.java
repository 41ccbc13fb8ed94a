/*
 * Binds the artist settings screen's views into an ActSettingEditArtist. The constructor looks
 * each id up under the given root, checks its class where a cast is made, and stores the profile
 * image, three row containers, the history and about texts and the logout button on the target's
 * public fields. The root layout, action bar, gallery title and list, section titles and version
 * label are looked up too but held only in locals. Binding therefore still requires them in the
 * layout. A missing id or wrong view type ends the constructor with an exception before any later
 * field is set.
 */
package com.bratalia.pockettrot.activity.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class ActSettingEditArtist_ViewBinding implements Unbinder {
    public ActSettingEditArtist_ViewBinding(ActSettingEditArtist target, View source) {
        // views that are only looked up, not kept, are held in locals
        ConstraintLayout layout = Utils.castView(Utils.findRequiredView(source, R.id.act_request_vm_layout, "field 'act_request_vm_layout'"), R.id.act_request_vm_layout, "field 'act_request_vm_layout'", ConstraintLayout.class);
        // Looked up only to require the action bar in the layout.
        Utils.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
        target.act_setting_edit_artist_profile_img = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_profile_img, "field 'act_setting_edit_artist_profile_img'"), R.id.act_setting_edit_artist_profile_img, "field 'act_setting_edit_artist_profile_img'", ImageView.class);
        // The row containers are stored as plain View with no cast, so any view class is accepted
        // under these ids.
        target.act_setting_edit_artist_nick = Utils.findRequiredView(source, R.id.act_setting_edit_artist_nick, "field 'act_setting_edit_artist_nick'");
        target.act_setting_edit_artist_msg = Utils.findRequiredView(source, R.id.act_setting_edit_artist_msg, "field 'act_setting_edit_artist_msg'");
        target.act_setting_edit_artist_sns = Utils.findRequiredView(source, R.id.act_setting_edit_artist_sns, "field 'act_setting_edit_artist_sns'");
        // The gallery title and list are required but not handed to the target, so the activity
        // cannot reach them through this binding.
        EnhancedTextView galleryTitle = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_gallery_title, "field 'act_setting_edit_artist_gallery_title'"), R.id.act_setting_edit_artist_gallery_title, "field 'act_setting_edit_artist_gallery_title'", EnhancedTextView.class);
        RVBase galleryRv = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_gallery_rv, "field 'act_setting_edit_artist_gallery_rv'"), R.id.act_setting_edit_artist_gallery_rv, "field 'act_setting_edit_artist_gallery_rv'", RVBase.class);
        // Each section title is required and cast, then dropped. Only the matching text views
        // below are kept on the target.
        EnhancedTextView historyTitle = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_history_title, "field 'act_setting_edit_artist_history_title'"), R.id.act_setting_edit_artist_history_title, "field 'act_setting_edit_artist_history_title'", EnhancedTextView.class);
        target.act_setting_edit_artist_history_tv = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_history_tv, "field 'act_setting_edit_artist_history_tv'"), R.id.act_setting_edit_artist_history_tv, "field 'act_setting_edit_artist_history_tv'", EnhancedTextView.class);
        EnhancedTextView aboutTitle = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_about_title, "field 'act_setting_edit_artist_about_title'"), R.id.act_setting_edit_artist_about_title, "field 'act_setting_edit_artist_about_title'", EnhancedTextView.class);
        target.act_setting_edit_artist_about_tv = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_about_tv, "field 'act_setting_edit_artist_about_tv'"), R.id.act_setting_edit_artist_about_tv, "field 'act_setting_edit_artist_about_tv'", EnhancedTextView.class);
        target.act_setting_edit_artist_logout = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_logout, "field 'act_setting_edit_artist_logout'"), R.id.act_setting_edit_artist_logout, "field 'act_setting_edit_artist_logout'", EnhancedTextView.class);
        // The version label is required and type-checked but never stored.
        EnhancedTextView versionView = Utils.castView(Utils.findRequiredView(source, R.id.act_setting_edit_artist_ver, "field 'act_setting_edit_artist_ver'"), R.id.act_setting_edit_artist_ver, "field 'act_setting_edit_artist_ver'", EnhancedTextView.class);
    }

    /**
     * Nothing is cleared here, so the target's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
        // no view references are held by this binding
    }
}
