/*
 * Binds the emoticon chat row's child views onto the fields of a ChatMsgEmoticonView, after the
 * ChatMsgBase_ViewBinding parent constructor has bound the shared fields. Each lookup goes through
 * Butter Knife's Utils, which fails with an error naming the field when a required id is absent or
 * the view has another class.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.views.DynamicImageView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ChatMsgEmoticonView_ViewBinding extends ChatMsgBase_ViewBinding {

  public ChatMsgEmoticonView_ViewBinding(ChatMsgEmoticonView target, View source) {
    // The superclass binding runs first, so the base row's fields are set before the
    // emoticon-specific ones.
    super(target, source);

    target.chat_msg_layout = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg_layout, "field 'chat_msg_layout'"), R.id.chat_msg_layout, "field 'chat_msg_layout'", ConstraintLayout.class);
    target.chat_msg = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg, "field 'chat_msg'"), R.id.chat_msg, "field 'chat_msg'", EnhancedTextView.class);
    // chat_msg_line is kept as a plain View, so it needs only the lookup and no cast.
    target.chat_msg_line = Utils.findRequiredView(source, R.id.chat_msg_line, "field 'chat_msg_line'");
    target.chat_msg_trans = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg_trans, "field 'chat_msg_trans'"), R.id.chat_msg_trans, "field 'chat_msg_trans'", EnhancedTextView.class);
    target.chat_img = Utils.castView(Utils.findRequiredView(source, R.id.chat_img, "field 'chat_img'"), R.id.chat_img, "field 'chat_img'", DynamicImageView.class);
    target.chat_video_play_layout_img = Utils.castView(Utils.findRequiredView(source, R.id.chat_video_play_layout_img, "field 'chat_video_play_layout_img'"), R.id.chat_video_play_layout_img, "field 'chat_video_play_layout_img'", FrameLayout.class);
    target.chat_video_play_img = Utils.castView(Utils.findRequiredView(source, R.id.chat_video_play_img, "field 'chat_video_play_img'"), R.id.chat_video_play_img, "field 'chat_video_play_img'", ImageView.class);
  }
}
