/*
 * Displays a text chat message. The row layout is inflated into the base card's frame, then
 * bindContent fills the message and translation views through the inherited setMessageText and
 * gives the divider the same visibility as the translation.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.lormerel.ChatAdapter;

/**
 * View showing a text chat message.
 */
public class ChatMsgView extends ChatMsgBase implements View.OnClickListener {
  @BindView(R.id.chat_msg)
  public EnhancedTextView chat_msg;
  @BindView(R.id.chat_msg_line)
  public View chat_msg_line;
  @BindView(R.id.chat_msg_trans)
  public EnhancedTextView chat_msg_trans;

  /**
   * Simple constructor to use when creating a view from code.
   */
  public ChatMsgView(Context context, ChatAdapter owner) {
    super(context);
    // Inflation must come before ButterKnife.bind, because the bound ids live in chat_msg_item.
    inflate(context, R.layout.chat_msg_item,
        (FrameLayout) this.findViewById(R.id.chat_base_msg_card));
    ButterKnife.bind(this, this);
  }

  @Override
  public void bindContent() {
    setMessageText(chat_msg, chat_msg_trans);
    // The divider shows, hides or collapses exactly as the translation view does.
    chat_msg_line.setVisibility(chat_msg_trans.getVisibility());
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
  }

}
