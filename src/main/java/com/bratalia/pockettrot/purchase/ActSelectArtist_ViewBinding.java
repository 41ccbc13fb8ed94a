/*
 * Fills the back, help, list and done-button fields of ActSelectArtist from the activity's
 * inflated layout. It throws through Utils.findRequiredView if an id is absent and through
 * Utils.castView if a view has another class. ActSelectArtist.onCreate binds right after
 * setContentView and attaches click listeners to these fields straight afterwards, so every lookup
 * must succeed first.
 */
package com.bratalia.pockettrot.purchase;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;

public class ActSelectArtist_ViewBinding implements Unbinder {
  public ActSelectArtist_ViewBinding(ActSelectArtist target, View source) {
    target.act_select_artist_back = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_back, "field 'act_select_artist_back'"), R.id.act_select_artist_back, "field 'act_select_artist_back'", ImageView.class);
    target.act_select_artist_help = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_help, "field 'act_select_artist_help'"), R.id.act_select_artist_help, "field 'act_select_artist_help'", ImageView.class);
    EnhancedTextView msgView = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_msg, "field 'act_select_artist_msg'"), R.id.act_select_artist_msg, "field 'act_select_artist_msg'", EnhancedTextView.class);
    EnhancedTextView subMsgView = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_sub_msg, "field 'act_select_artist_sub_msg'"), R.id.act_select_artist_sub_msg, "field 'act_select_artist_sub_msg'", EnhancedTextView.class);
    // The list field is typed RVBase, so the view with this id must be that class or a subclass
    // for castView to accept it.
    target.act_select_artist_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_rv, "field 'act_select_artist_rv'"), R.id.act_select_artist_rv, "field 'act_select_artist_rv'", RVBase.class);
    target.act_select_artist_done_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_done_btn, "field 'act_select_artist_done_btn'"), R.id.act_select_artist_done_btn, "field 'act_select_artist_done_btn'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
