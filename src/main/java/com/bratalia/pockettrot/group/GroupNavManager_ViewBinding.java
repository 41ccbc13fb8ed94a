/*
 * Binds the drawer's navigation views into the fields of a GroupNavManager. Each id is resolved
 * under the source view, required to exist and cast to ImageView or EnhancedTextView, and failures
 * throw during construction.
 */
package com.bratalia.pockettrot.group;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class GroupNavManager_ViewBinding implements Unbinder {
  /**
   * ButterKnife.bind in GroupNavManager's constructor finds and runs this constructor, so every
   * field there is set before its listeners are registered.
   */
  public GroupNavManager_ViewBinding(GroupNavManager target, View source) {
    target.act_group_feed_nav_close_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_nav_close_btn, "field 'act_group_feed_nav_close_btn'"), R.id.act_group_feed_nav_close_btn, "field 'act_group_feed_nav_close_btn'", ImageView.class);
    target.act_group_feed_nav_normal_title = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_nav_normal_title, "field 'act_group_feed_nav_normal_title'"), R.id.act_group_feed_nav_normal_title, "field 'act_group_feed_nav_normal_title'", EnhancedTextView.class);
    target.act_group_feed_nav_normal_all_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_nav_normal_all_btn, "field 'act_group_feed_nav_normal_all_btn'"), R.id.act_group_feed_nav_normal_all_btn, "field 'act_group_feed_nav_normal_all_btn'", EnhancedTextView.class);
    target.act_group_feed_nav_normal_artist_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_nav_normal_artist_btn, "field 'act_group_feed_nav_normal_artist_btn'"), R.id.act_group_feed_nav_normal_artist_btn, "field 'act_group_feed_nav_normal_artist_btn'", EnhancedTextView.class);
    target.act_group_feed_nav_normal_my_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_nav_normal_my_btn, "field 'act_group_feed_nav_normal_my_btn'"), R.id.act_group_feed_nav_normal_my_btn, "field 'act_group_feed_nav_normal_my_btn'", EnhancedTextView.class);
    target.act_group_feed_nav_normal_notice_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_nav_normal_notice_btn, "field 'act_group_feed_nav_normal_notice_btn'"), R.id.act_group_feed_nav_normal_notice_btn, "field 'act_group_feed_nav_normal_notice_btn'", EnhancedTextView.class);
    // The super title is an ImageView, not a text view, which is why GroupNavManager compares it
    // by reference rather than by text.
    target.act_group_feed_nav_super_title = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_nav_super_title, "field 'act_group_feed_nav_super_title'"), R.id.act_group_feed_nav_super_title, "field 'act_group_feed_nav_super_title'", ImageView.class);
    // The dot is bound like the clickable views, but GroupNavManager moves it through layout
    // params and never gives it a listener.
    target.act_group_feed_nav_select_dot = Utils.castView(Utils.findRequiredView(source, R.id.act_group_feed_nav_select_dot, "field 'act_group_feed_nav_select_dot'"), R.id.act_group_feed_nav_select_dot, "field 'act_group_feed_nav_select_dot'", ImageView.class);
  }

  /**
   * Does nothing; the manager keeps its view references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
