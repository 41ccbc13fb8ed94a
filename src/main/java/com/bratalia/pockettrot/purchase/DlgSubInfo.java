/*
 * Shows an action dialog with a message and, when artist JSON is available, that artist's
 * circle-cropped image and name. onCreateView builds the base dialog view, binds three views from
 * the custom content, then reads the message from the arguments and the artist from the json
 * field. The json value comes from the instance field, not the arguments, so it has to be set
 * before onCreateView runs; the method then copies it into the arguments under mJson.
 */
package com.bratalia.pockettrot.purchase;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.app.main.activity.LocaleReceiverActivity;

import app.dialog.ActionDialog;
import app.util2.JsonUtils;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;

public class DlgSubInfo extends ActionDialog implements View.OnClickListener {

    @BindView(R.id.dlg_content_profile_img)
    public ImageView dlg_content_profile_img;
    @BindView(R.id.dlg_content_profile_name)
    public EnhancedTextView dlg_content_profile_name;
    @BindView(R.id.dlg_sub_info)
    public EnhancedTextView dlg_sub_info;

    public String message;
    public String json;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, vg, savedInstanceState);

        ButterKnife.bind(this, inflateCustomContent( R.layout.dlg_message_sub_info));

        message = getArguments().getString("mMessage");
        json = this.json;
        JsonObject artist = null;
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON counts as no artist: the catch leaves artist null, and both profile
            // views are hidden.
            try {
                artist = JsonUtils.parseObject(json);
            }
            catch (Exception e) {
                artist = null;
            }
        }
        // Written even when json is null or empty, so after this call the arguments always carry
        // an mJson entry.
        getOrCreateArguments().putString("mJson", json);

        // The image and name are shown or hidden together, so an image never appears without its
        // name.
        if(artist != null){
            dlg_content_profile_img.setVisibility(View.VISIBLE);
            dlg_content_profile_name.setVisibility(View.VISIBLE);

            ((RequestBuilder) ((LocaleReceiverActivity) getActivity()).getRequestManager().load(Uri.parse(JsonUtils.getString(artist, "img", ""))).circleCrop()).into(dlg_content_profile_img);

            dlg_content_profile_name.setText(JsonUtils.getString(artist, "artist_name", ""));
        }else{
            dlg_content_profile_img.setVisibility(View.GONE);
            dlg_content_profile_name.setVisibility(View.GONE);
        }
        // A null or empty message leaves the layout's own text in dlg_sub_info.
        if (!TextUtils.isEmpty(message)) {
            dlg_sub_info.setText(message);
        }

        return v;
    }
}
