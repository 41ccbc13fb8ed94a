/*
 * Runs the step where the user types text for the request. Each edit copies the text into the
 * shared selection.content and reports through applySelection whether any text is present, and
 * isSelectable allows advancing only when content is non-empty. updateView shows the artist image
 * and name taken from selection.userJson, the purchase chosen in the previous step.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import app.util.AppHelper;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.request.RequestFormData;
import com.app.main.event.videomessage.request.RequestItemHolder;

public class Step01Holder extends RequestItemHolder {
    @BindView(R.id.act_request_vm_step02_input_name)
    public TextInputEditText act_request_vm_step02_input_name;
    @BindView(R.id.act_request_vm_step02_artist_img)
    public ImageView act_request_vm_step02_artist_img;
    @BindView(R.id.act_request_vm_step02_artist_name)
    public EnhancedTextView act_request_vm_step02_artist_name;

    public RequestFormData selection;


    @Override
    public void bind(int position, Integer item) {
        this.position = position;
        this.item = item;
        // Refreshing on bind shows the artist chosen in the earlier step, read from the shared
        // selection at the time this step is bound.
        updateView();
    }

    public Step01Holder(View v, LocaleReceiverActivity activity, RequestFormData selection) {
        super(v);
        this.selection = selection;
        ButterKnife.bind(this, v);
        act_request_vm_step02_input_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasInput;
                // An emptied field resets content to "" instead of keeping the last text, so
                // isSelectable matches what the field shows.
                if (TextUtils.isEmpty(s)) {
                    selection.content = "";
                    hasInput = false;
                } else {
                    selection.content = s.toString();
                    hasInput = true;
                }
                applySelection(hasInput);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean isSelectable() {
        return !TextUtils.isEmpty(selection.content);
    }

    @Override
    public void updateView() {
        // Reads artist_img and artist_name from the selected purchase, with "" when a key is
        // absent and the placeholder drawable passed for the image.
        AppHelper.loadImage(act_request_vm_step02_artist_img, JsonUtils.getString(selection.userJson, "artist_img", ""), R.drawable.profile_dumy_img);
        act_request_vm_step02_artist_name.setText(JsonUtils.getString(selection.userJson, "artist_name", ""));
    }
}
