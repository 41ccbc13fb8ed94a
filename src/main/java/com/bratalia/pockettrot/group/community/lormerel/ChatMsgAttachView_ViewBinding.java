/*
 * Fills the attachment view's fields from the inflated hierarchy; ButterKnife.bind(this, this) in
 * ChatMsgAttachView finds this class by its name. The base constructor runs first so the balloon
 * fields are set. Then each of the seven attachment views is found by id and cast to its field
 * type. A missing id or a view of another type makes findRequiredView or castView throw, so the
 * layout and the field types must stay in step.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.views.DynamicImageView;
import com.bratalia.pockettrot.R;

public class ChatMsgAttachView_ViewBinding extends ChatMsgBase_ViewBinding {

	public ChatMsgAttachView_ViewBinding(ChatMsgAttachView target, View source) {
		super(target, source);

		target.chat_msg_layout = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg_layout, "field 'chat_msg_layout'"), R.id.chat_msg_layout, "field 'chat_msg_layout'", ConstraintLayout.class);
		target.chat_msg = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg, "field 'chat_msg'"), R.id.chat_msg, "field 'chat_msg'", EnhancedTextView.class);
		// chat_msg_line is declared as a plain View, so it needs no cast.
		target.chat_msg_line = Utils.findRequiredView(source, R.id.chat_msg_line, "field 'chat_msg_line'");
		target.chat_msg_trans = Utils.castView(Utils.findRequiredView(source, R.id.chat_msg_trans, "field 'chat_msg_trans'"), R.id.chat_msg_trans, "field 'chat_msg_trans'", EnhancedTextView.class);
		target.chat_img = Utils.castView(Utils.findRequiredView(source, R.id.chat_img, "field 'chat_img'"), R.id.chat_img, "field 'chat_img'", DynamicImageView.class);
		target.chat_video_play_layout_img = Utils.castView(Utils.findRequiredView(source, R.id.chat_video_play_layout_img, "field 'chat_video_play_layout_img'"), R.id.chat_video_play_layout_img, "field 'chat_video_play_layout_img'", FrameLayout.class);
		target.chat_video_play_img = Utils.castView(Utils.findRequiredView(source, R.id.chat_video_play_img, "field 'chat_video_play_img'"), R.id.chat_video_play_img, "field 'chat_video_play_img'", ImageView.class);

	}
}
