/*
 * Shows one request in detail from the JSON string that the list's ItemHolder passes as
 * EXTRA_JSON. onCreate parses that string and closes the screen if it is missing or unparseable.
 * Otherwise it fills the artist image and name, a "[category] text_3" line, the date and a message
 * body. The only click handled is the back button, which finishes the activity.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.util.AppHelper;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

import com.google.gson.JsonObject;

public class ActVMRequestView extends LocaleReceiverActivity implements View.OnClickListener
{

	@BindView(R.id.act_vm_request_view_name)		public EnhancedTextView	act_vm_request_view_name;
	@BindView(R.id.act_vm_request_view_desc)		public EnhancedTextView	act_vm_request_view_desc;
	@BindView(R.id.act_vm_request_view_date)		public EnhancedTextView	act_vm_request_view_date;
	@BindView(R.id.act_vm_request_view_content)		public EnhancedTextView	act_vm_request_view_content;
	@BindView(R.id.act_vm_request_view_img)		public ImageView		act_vm_request_view_img;
	@BindView(R.id.act_actionbar_back_btn)		public ImageView		act_actionbar_back_btn;

	/**
	 * Stays null until onCreate parses the extra. If it is still null after parsing, the activity
	 * finishes at once.
	 */
	public JsonObject			requestJson = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_vm_request_view);
		ButterKnife.bind(this);

		if (getIntent() != null) {
			requestJson = JsonUtils.parseObject(getIntent().getStringExtra("EXTRA_JSON"));
		}

		// Returning right after finish() keeps the code below from filling views from a null
		// object.
		if (requestJson == null) {
			finish();
			return;
		}

		act_actionbar_back_btn.setOnClickListener(this);

		AppHelper.loadImageInto(ActVMRequestView.this, act_vm_request_view_img, JsonUtils.getString(requestJson, "artist_img", ""), R.drawable.profile_dumy_img);
		String artist_name = JsonUtils.getString(requestJson, "artist_name", "");
		act_vm_request_view_name.setText(artist_name);

		// A missing category_no falls back to 0, and the line uses the same "[category] text_3"
		// form as the list row.
		int category_no = JsonUtils.getInt(requestJson, "category_no", 0);
		String category_name = AppHelper.getVideoTypeName(category_no);
		act_vm_request_view_desc.setText(new StringBuilder().append("[").append(category_name).append("] ").append(JsonUtils.getString(requestJson, "text_3", "")).toString());
		act_vm_request_view_date.setText(JsonUtils.getString(requestJson, "regdate", ""));
		// The body comes from AppHelper.buildMessage with both flags false. BufferType.SPANNABLE
		// keeps the text as a Spannable inside the view.
		act_vm_request_view_content.setText(AppHelper.buildMessage(this, requestJson, false, false), TextView.BufferType.SPANNABLE);

	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any other view never reaches here.
		if (v == act_actionbar_back_btn) {
			finish();
		}
	}

}
