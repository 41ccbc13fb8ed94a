/*
 * Binds the text row's message, divider and translation views onto a ChatMsgView, after the base
 * binding has set the shared fields; a missing id or wrong view class makes Butter Knife's Utils
 * fail with the field's name.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.view.View;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class ChatMsgView_ViewBinding extends ChatMsgBase_ViewBinding {

  public ChatMsgView_ViewBinding(ChatMsgView target, View source) {
    super(target, source);

    target.chat_msg = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg, "field 'chat_msg'"), R.id.chat_msg, "field 'chat_msg'", EnhancedTextView.class);
    target.chat_msg_line = Utils.findRequiredView(source, R.id.chat_msg_line, "field 'chat_msg_line'");
    target.chat_msg_trans = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg_trans, "field 'chat_msg_trans'"), R.id.chat_msg_trans, "field 'chat_msg_trans'", EnhancedTextView.class);
  }
}
