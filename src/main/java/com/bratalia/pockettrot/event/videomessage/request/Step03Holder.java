/*
 * Drives one step of a video message request form. It shows the artist and the user's earlier
 * answers taken from a shared RequestFormData, and collects one free-text entry into that same
 * object. The constructor binds the views through ButterKnife and attaches a text listener. Every
 * edit writes the text into videoId and reports through applySelection whether the step is filled.
 * isSelectable reads the same videoId, so the listener and the check agree. updateView re-reads
 * the form data on each call, so it shows the content, message, count and userJson present at that
 * moment.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.request.RequestFormData;
import com.app.main.event.videomessage.request.RequestItemHolder;
import app.util.AppHelper;
import app.util2.JsonUtils;
import app.util2.StyledTextBuilder;

public class Step03Holder extends RequestItemHolder {
  @BindView(R.id.act_request_vm_step04_artist_img)
  public ImageView act_request_vm_step04_artist_img;
  @BindView(R.id.act_request_vm_step04_artist_name)
  public EnhancedTextView act_request_vm_step04_artist_name;
  @BindView(R.id.act_request_vm_step04_user_name_about)
  public EnhancedTextView act_request_vm_step04_user_name_about;
  @BindView(R.id.act_request_vm_step04_user_video_type)
  public EnhancedTextView act_request_vm_step04_user_video_type;
  @BindView(R.id.act_request_vm_step04_type_msg)
  public EnhancedTextView act_request_vm_step04_type_msg;
  @BindView(R.id.act_request_vm_step04_input_name)
  public TextInputEditText act_request_vm_step04_input_name;
  public LocaleReceiverActivity context;
  /**
   * This is the object passed in, not a copy, so the listener's writes to videoId are seen by
   * anything else holding the same RequestFormData.
   */
  public RequestFormData videoRequest;

  public Step03Holder(View view, LocaleReceiverActivity context, RequestFormData request) {
    super(view);
    this.context = context;
    this.videoRequest = request;
    // ButterKnife.bind fills the @BindView fields through the generated Step03Holder_ViewBinding;
    // it must run before the listener is attached because the input field is null until then.
    ButterKnife.bind(this, view);
    this.act_request_vm_step04_input_name.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isSelected = true;
        // TextUtils.isEmpty also treats null as empty; an emptied field stores "" rather than
        // null, e.g. typing "a" then deleting it leaves videoId as "" and passes false to
        // applySelection.
        if (TextUtils.isEmpty(s)) {
          videoRequest.videoId = "";
          isSelected = false;
        } else {
          videoRequest.videoId = s.toString();
        }
        applySelection(isSelected);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }


    });
  }

  @Override
  public boolean isSelectable() {
    // An empty or null videoId means the step is incomplete; any non-empty text, even a single
    // space, counts as complete.
    return !TextUtils.isEmpty(videoRequest.videoId);
  }

  @Override
  public void updateView() {
    // The url is read from userJson under "artist_img" with "" given as the default argument, and
    // profile_dumy_img is passed as the fallback image.
    AppHelper.loadImage(this.act_request_vm_step04_artist_img, JsonUtils.getString(videoRequest.userJson, "artist_img", ""), R.drawable.profile_dumy_img);
    this.act_request_vm_step04_artist_name.setText(JsonUtils.getString(videoRequest.userJson, "artist_name", ""));

    // user about
    String show = String.format(context.getString(R.string.event_request_preview_msg_about), videoRequest.content);
    String target = videoRequest.content;
    StyledTextBuilder builder = new StyledTextBuilder();
    // The builder receives both the whole formatted sentence and the inserted content value, once
    // for bold and once for the colour, and the result is set as spannable text.
    builder.appendBold(show, target);
    builder.appendColored(show, Color.parseColor("#f3e0ee"), target);
    act_request_vm_step04_user_name_about.setText(builder, TextView.BufferType.SPANNABLE);
    // user video message
    String show2 = String.format(context.getString(R.string.request_vm_video_type_msg), videoRequest.message);
    String target2 = videoRequest.message;
    StyledTextBuilder builder2 = new StyledTextBuilder();
    builder2.appendBold(show2, target2);
    builder2.appendColored(show2, Color.parseColor("#f3e0ee"), target2);
    act_request_vm_step04_user_video_type.setText(builder2, TextView.BufferType.SPANNABLE);

    // type message
    switch (videoRequest.count) {
      case 1:
        this.act_request_vm_step04_type_msg.setText(R.string.request_vm_video_type_01_msg);
        this.act_request_vm_step04_input_name.setHint(R.string.request_vm_video_type_01_hint);
        break;
      case 2:
        this.act_request_vm_step04_type_msg.setText(R.string.request_vm_video_type_02_msg);
        this.act_request_vm_step04_input_name.setHint(R.string.request_vm_video_type_02_hint);
        break;
      case 3:
        this.act_request_vm_step04_type_msg.setText(R.string.request_vm_video_type_03_msg);
        this.act_request_vm_step04_input_name.setHint(R.string.request_vm_video_type_03_hint);
        break;
    }
  }
}
