/*
 * Shows a message with an optional image and an optional link inside the ActionDialog frame.
 * Values are read from the arguments bundle and then written back to it. The image comes either
 * from a URL, loaded through the host activity's request manager, or from a drawable resource. A
 * link URL makes either the image or a separate link text clickable. A click passes the URL to the
 * inherited listener through LinkClickListener.
 */
package app.dialog;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.views.DynamicImageView;
import com.bratalia.pockettrot.R;

import app.ui.BaseActivity;

public class ImageMessageDialog extends ActionDialog implements View.OnClickListener {
    public DynamicImageView imageView;
    public EnhancedTextView linkView;
    public EnhancedTextView contentView;

    public String message;
    public String imageUrl;
    public String linkUrl;
    public String linkName;
    public int imageRes = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        View content = inflateCustomContent(R.layout.dlg_message);

        imageView = content.findViewById(R.id.dlg_img);
        contentView = content.findViewById(R.id.dlg_content);
        linkView = content.findViewById(R.id.dlg_link);

        // ActionDialog.onClick ignores every view except its two buttons, so this click does
        // nothing unless the link setup below replaces it.
        imageView.setOnClickListener(this);

        // These reads have no defaults. A missing key gives null, or 0 for the image resource, and
        // the checks below treat those as absent.
        message = getArguments().getString("mMessage");
        imageUrl = getArguments().getString("mImgUrl");
        imageRes = getArguments().getInt("mImgRes");
        linkName = getArguments().getString("mLinkName");
        linkUrl = getArguments().getString("mLinkUrl");

        // Image: a URL wins over a resource; without either the image is hidden.
        getOrCreateArguments().putString("mImgUrl", imageUrl);
        getOrCreateArguments().putInt("mImgRes", imageRes);
        if (null != imageView) {
            // The context cast requires the dialog to be hosted by a BaseActivity. The body is
            // white when an image shows and light grey when none does.
            if (!TextUtils.isEmpty(imageUrl)) {
                this.bodyLayout.setBackgroundColor(Color.WHITE);
                ((BaseActivity)getContext()).getRequestManager()
                        .load(Uri.parse(imageUrl))
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else if (0 == imageRes) {
                this.bodyLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
                imageView.setVisibility(View.GONE);
            } else {
                this.bodyLayout.setBackgroundColor(Color.WHITE);
                imageView.setImageResource(imageRes);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        getOrCreateArguments().putString("mMessage", message);
        if (null != contentView) {
            if (TextUtils.isEmpty(message)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setText(message);
            }
        }

        // Link: opened from the image when it is shown, else from the link text.
        getOrCreateArguments().putString("mLinkUrl", linkUrl);
        getOrCreateArguments().putString("mLinkName", linkName);
        if (!TextUtils.isEmpty(linkUrl)) {
            LinkClickListener clickListener = new LinkClickListener(this);
            // The image visibility set above decides the click target, so this step must come
            // after the image branch.
            if (imageView.getVisibility() == View.VISIBLE) {
                linkView.setVisibility(View.GONE);
                imageView.setOnClickListener(clickListener);
            } else {
                linkView.setVisibility(View.VISIBLE);
                // linkName is shown as given, so a URL without a name leaves the link text empty.
                linkView.setText(linkName);
                linkView.setOnClickListener(clickListener);
            }
        } else {
            linkView.setVisibility(View.GONE);
        }
        return v;
    }


    public ImageMessageDialog setMessage(String text) {
        message = text;
        getOrCreateArguments().putString("mMessage", message);
        return this;
    }
}
