/*
 * Runs the step where the user picks one of three message types and previews the request. The
 * three type views share this holder as their click listener and carry tags 1 to 3. A tap marks
 * only that view, stores its tag in selection.count and its text in selection.message, and reports
 * through applySelection. isSelectable requires a message, and updateView shows the chosen artist
 * and a sentence built from the text entered in the previous step.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.util.AppHelper;
import app.util2.JsonUtils;
import app.util2.StyledTextBuilder;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.request.RequestFormData;
import com.app.main.event.videomessage.request.RequestItemHolder;

import java.util.ArrayList;

public class Step02Holder extends RequestItemHolder implements View.OnClickListener {
    public LocaleReceiverActivity activity;
    public RequestFormData selection;

    @BindView(R.id.act_request_vm_step03_artist_img)
    public ImageView act_request_vm_step03_artist_img;
    @BindView(R.id.act_request_vm_step03_artist_name)
    public EnhancedTextView act_request_vm_step03_artist_name;
    @BindView(R.id.act_request_vm_step03_user_name_about)
    public EnhancedTextView act_request_vm_step03_user_name_about;
    @BindView(R.id.act_request_vm_step03_type01)
    public EnhancedTextView act_request_vm_step03_type01;
    @BindView(R.id.act_request_vm_step03_type02)
    public EnhancedTextView act_request_vm_step03_type02;
    @BindView(R.id.act_request_vm_step03_type03)
    public EnhancedTextView act_request_vm_step03_type03;

    /**
     * Holds the three type views so a click can clear them all before marking one.
     */
    public ArrayList<TextView> typeViews = new ArrayList<>();

    @Override
    public void bind(int position, Integer item) {
        this.position = position;
        this.item = item;
        updateView();
    }

    public Step02Holder(View v, LocaleReceiverActivity activity, RequestFormData selection) {
        super(v);
        this.activity = activity;
        this.selection = selection;
        ButterKnife.bind(this, v);

        act_request_vm_step03_type01.setOnClickListener(this);
        // Each tag becomes selection.count when its view is tapped, so the three values must stay
        // distinct Integers.
        act_request_vm_step03_type01.setTag(1);
        act_request_vm_step03_type02.setOnClickListener(this);
        act_request_vm_step03_type02.setTag(2);
        act_request_vm_step03_type03.setOnClickListener(this);
        act_request_vm_step03_type03.setTag(3);
        typeViews.add(act_request_vm_step03_type01);
        typeViews.add(act_request_vm_step03_type02);
        typeViews.add(act_request_vm_step03_type03);
    }

    @Override
    public boolean isSelectable() {
        return !TextUtils.isEmpty(selection.message);
    }

    @Override
    public void updateView() {
        AppHelper.loadImage(act_request_vm_step03_artist_img, JsonUtils.getString(selection.userJson, "artist_img", ""), R.drawable.profile_dumy_img);
        act_request_vm_step03_artist_name.setText(JsonUtils.getString(selection.userJson, "artist_name", ""));
        String format = activity.getString(R.string.event_request_preview_msg_about);
        // Example: with content "Mina" and a format of "About %s", sign becomes "About Mina" and
        // the bold and color styling target "Mina" inside it.
        String sign = String.format(format, selection.content);
        String content = selection.content;
        StyledTextBuilder builder = new StyledTextBuilder();
        builder.appendBold(sign, content);
        builder.appendColored(sign, Color.parseColor("#f3e0ee"), content);
        act_request_vm_step03_user_name_about.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        // Clearing every view first leaves exactly one type selected and one check icon shown.
        for(TextView tv : typeViews) {
            tv.setSelected(false);
            tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        v.setSelected(true);
        TextView tv = (TextView)v;
        // The check icon goes in the right-hand drawable slot of the tapped view only.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_chk_b, 0);

        // The cast relies on the Integer tags set in the constructor, and only these three views
        // use this listener.
        selection.count = (Integer)v.getTag();
        selection.message = tv.getText().toString();
        // Passes true because a type has now been chosen; isSelectable still checks that the
        // stored message is non-empty.
        applySelection(true);
    }
}
