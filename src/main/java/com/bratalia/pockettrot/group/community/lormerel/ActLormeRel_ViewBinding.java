/*
 * Fills the chat screen's view fields from its inflated layout in one constructor pass. Each
 * statement looks up one id under source, casts the view found to the field's declared class and
 * stores it on target. The activity reads those fields afterwards, so this must run after its
 * layout is set and before any field is used. The lookups share no state, so their order does not
 * matter.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.EmoticonView;
import com.bratalia.pockettrot.views.ZoomImageView;
import com.google.android.material.card.MaterialCardView;

/**
 * Sets ActLormeRel's bound view fields from the act_mail_chat layout; every id is required and
 * must have the field's type.
 */
public class ActLormeRel_ViewBinding implements Unbinder {
  /**
   * source is the view the ids are searched under and target receives the views. Butterknife's
   * findRequiredView throws IllegalStateException when an id is absent, quoting the field
   * description passed with it. castView throws the same when the view found is not of the given
   * class. A mismatched layout therefore fails here at bind time, not later as a null or a
   * ClassCastException.
   */
  public ActLormeRel_ViewBinding(ActLormeRel target, View source) {
    target.act_main_chat_heart_tv = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_heart_tv, "field 'act_main_chat_heart_tv'"), R.id.act_main_chat_heart_tv, "field 'act_main_chat_heart_tv'", EnhancedTextView.class);
    target.act_main_chat_et = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_et, "field 'act_main_chat_et'"), R.id.act_main_chat_et, "field 'act_main_chat_et'", EditText.class);
    // The message list is cast to the chat's own ChatRecyclerView, so the layout element with this
    // id must be that class or a subclass, not a plain RecyclerView.
    target.act_main_chat_rv = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_rv, "field 'act_main_chat_rv'"), R.id.act_main_chat_rv, "field 'act_main_chat_rv'", ChatRecyclerView.class);
    target.act_main_chat_send_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_send_btn, "field 'act_main_chat_send_btn'"), R.id.act_main_chat_send_btn, "field 'act_main_chat_send_btn'", ImageView.class);
    target.act_main_chat_camera_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_camera_btn, "field 'act_main_chat_camera_btn'"), R.id.act_main_chat_camera_btn, "field 'act_main_chat_camera_btn'", ImageView.class);
    // The emoticon panel (EmoticonView) and, further down, the zoom overlay (ZoomImageView) are
    // also custom classes. Changing a field's type in the activity needs the class argument on its
    // line changed to match.
    target.act_main_chat_emoticon = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_emoticon, "field 'act_main_chat_emoticon'"), R.id.act_main_chat_emoticon, "field 'act_main_chat_emoticon'", EmoticonView.class);
    target.act_main_chat_emoticon_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_emoticon_btn, "field 'act_main_chat_emoticon_btn'"), R.id.act_main_chat_emoticon_btn, "field 'act_main_chat_emoticon_btn'", ImageView.class);
    target.act_main_chat_skin = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_skin, "field 'act_main_chat_skin'"), R.id.act_main_chat_skin, "field 'act_main_chat_skin'", ImageView.class);
    target.act_main_chat_layout = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_layout, "field 'act_main_chat_layout'"), R.id.act_main_chat_layout, "field 'act_main_chat_layout'", FrameLayout.class);
    target.act_main_chat_attach_item = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_attach_item, "field 'act_main_chat_attach_item'"), R.id.act_main_chat_attach_item, "field 'act_main_chat_attach_item'", ImageView.class);
    target.act_main_chat_attach_item_play_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_attach_item_play_btn, "field 'act_main_chat_attach_item_play_btn'"), R.id.act_main_chat_attach_item_play_btn, "field 'act_main_chat_attach_item_play_btn'", ImageView.class);
    target.act_main_chat_attach_rv_layout = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_attach_rv_layout, "field 'act_main_chat_attach_rv_layout'"), R.id.act_main_chat_attach_rv_layout, "field 'act_main_chat_attach_rv_layout'", ConstraintLayout.class);
    // The layout id and the field name both start with act_mail_chat, unlike the act_main_chat
    // names around them. Renaming one side alone breaks the match.
    target.act_mail_chat_zoom_img = Utils.castView(Utils.findRequiredView(source, R.id.act_mail_chat_zoom_img, "field 'act_mail_chat_zoom_img'"), R.id.act_mail_chat_zoom_img, "field 'act_mail_chat_zoom_img'", ZoomImageView.class);
    target.act_attach_remove_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_attach_remove_btn, "field 'act_attach_remove_btn'"), R.id.act_attach_remove_btn, "field 'act_attach_remove_btn'", ImageView.class);
    // The card around the attachment preview must be a Material Components MaterialCardView in the
    // layout.
    target.act_main_chat_attach_item_cardview = Utils.castView(Utils.findRequiredView(source, R.id.act_main_chat_attach_item_cardview, "field 'act_main_chat_attach_item_cardview'"), R.id.act_main_chat_attach_item_cardview, "field 'act_main_chat_attach_item_cardview'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
  }
}
