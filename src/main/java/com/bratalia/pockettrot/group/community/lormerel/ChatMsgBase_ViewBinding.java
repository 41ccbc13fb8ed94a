/*
 * Binds the fields shared by every chat row from the inflated chat_base_msg layout, and subclass
 * bindings call this constructor first. Each view is found by id with findRequiredView, which
 * throws when the id is absent, and castView then checks its type. chat_base_msg_constraint and
 * chat_base_msg_chk are looked up and checked but kept only in locals, so binding still fails on a
 * layout that lacks either one.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import java.util.Objects;

public class ChatMsgBase_ViewBinding implements Unbinder {
	
	public ChatMsgBase_ViewBinding(ChatMsgBase target, View source) {

		ConstraintLayout chat_base_msg_constraint = Utils.castView(Utils.findRequiredView(source, R.id.chat_base_msg_constraint, "field 'chat_base_msg_constraint'"),R.id.chat_base_msg_constraint, "field 'chat_base_msg_constraint'",ConstraintLayout.class);

		// requireNonNull throws a NullPointerException when no target is given, before any field
		// is set.
		Objects.requireNonNull(target);

		target.chat_base_msg_date = Utils.castView(
				Utils.findRequiredView(source, R.id.chat_base_msg_date, "field 'chat_base_msg_date'")
				, R.id.chat_base_msg_date, "field 'chat_base_msg_date'", EnhancedTextView.class);

		CheckBox chat_base_msg_chk = Utils.castView(
				Utils.findRequiredView(source,R.id.chat_base_msg_chk, "field 'chat_base_msg_chk'")
				,R.id.chat_base_msg_chk, "field 'chat_base_msg_chk'",CheckBox.class);
		target.chat_base_msg_profile = Utils.castView(Utils.findRequiredView(source, R.id.chat_base_msg_profile, "field 'chat_base_msg_profile'"), R.id.chat_base_msg_profile, "field 'chat_base_msg_profile'",SimpleDraweeView.class);
		target.chat_base_msg_other_name = Utils.castView(Utils.findRequiredView(source, R.id.chat_base_msg_other_name, "field 'chat_base_msg_other_name'"), R.id.chat_base_msg_other_name, "field 'chat_base_msg_other_name'", EnhancedTextView.class);
		target.chat_base_msg_card = Utils.castView(Utils.findRequiredView(source, R.id.chat_base_msg_card, "field 'chat_base_msg_card'"), R.id.chat_base_msg_card, "field 'chat_base_msg_card'", FrameLayout.class);
		target.chat_base_msg_time = Utils.castView(Utils.findRequiredView(source, R.id.chat_base_msg_time, "field 'chat_base_msg_time'"), R.id.chat_base_msg_time, "field 'chat_base_msg_time'", EnhancedTextView.class);
	}

	@Override
	public void unbind() {

	}
}
