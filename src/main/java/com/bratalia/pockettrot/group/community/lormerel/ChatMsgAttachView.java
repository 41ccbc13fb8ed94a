/*
 * Renders a chat message that carries an image or video attachment inside the balloon built by
 * ChatMsgBase, with the message text and any translation below it. ChatMsgBase.bind calls
 * bindContent, which reads the attachment fields from chatItem.msg, sizes the image from its
 * stated pixel dimensions, loads it through the host activity's Glide and then fills the text
 * views through setMessageText. A tap on the image opens a zoom view in ActLormeRel, and a tap on
 * the play icon starts ActVideo. Every other tap falls through to the base handler.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.views.DynamicImageView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActVideo;

import com.app.main.activity.LocaleReceiverActivity;
import app.util.AppHelper;
import app.util2.AppUtils;
import app.util2.GlideSize;
import app.util2.JsonUtils;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;

public class ChatMsgAttachView extends ChatMsgBase implements View.OnClickListener {

    @BindView(R.id.chat_msg_layout)
    public ConstraintLayout chat_msg_layout = null;
    @BindView(R.id.chat_msg)
    public EnhancedTextView chat_msg = null;
    @BindView(R.id.chat_msg_line)
    public View chat_msg_line = null;
    @BindView(R.id.chat_msg_trans)
    public EnhancedTextView chat_msg_trans = null;
    @BindView(R.id.chat_img)
    public DynamicImageView chat_img = null;
    @BindView(R.id.chat_video_play_layout_img)
    public FrameLayout chat_video_play_layout_img = null;
    @BindView(R.id.chat_video_play_img)
    public ImageView chat_video_play_img = null;

    public ChatMsgAttachView(Context context) {
        super(context);
        // The base constructor has already inflated chat_base_msg, so the attachment layout can go
        // into its chat_base_msg_card frame. ButterKnife.bind must come after this inflate because
        // the bound fields stay null until then.
        FrameLayout.inflate(context, R.layout.chat_image_attach, ((FrameLayout) this.findViewById(R.id.chat_base_msg_card)));
        ButterKnife.bind(this, this);

        // The listeners are registered after binding because they need the bound fields to be set.
        chat_img.setOnClickListener(this);
        chat_video_play_img.setOnClickListener(this);
    }

    @Override
    public void bindContent() {

        // The thumbnail is preferred. The full attachment URL is used only when there is no
        // thumbnail, and with neither URL the image is cleared below.
        String imgUrl = JsonUtils.getString(chatItem.msg, "attachment_thumb", "");
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = JsonUtils.getString(chatItem.msg, "attachment_url", "");
        }

        // A URL that is exactly "mp4", in any case, is treated like a missing one, so the image is
        // cleared instead of loaded.
        if (!TextUtils.isEmpty(imgUrl) && !"mp4".equalsIgnoreCase(imgUrl)) {
            // A missing attachment_type counts as "image", so only an explicit "video" shows the
            // play overlay.
            String attachmentType = JsonUtils.getString(this.chatItem.msg, "attachment_type", "image");
            if ("video".equalsIgnoreCase(attachmentType)) {
                chat_video_play_layout_img.setVisibility(View.VISIBLE);
            } else {
                chat_video_play_layout_img.setVisibility(View.GONE);
            }

            int bound = AppUtils.dpToPx(20.0F);
            JsonObject jmap = this.chatItem.msg;
            int imax = JsonUtils.getInt(jmap, "attachment_width", 0);
            int imay = JsonUtils.getInt(jmap, "attachment_height", 0);

            GlideSize glideSize = null;
            // Sizing applies only when both stated dimensions are positive. Otherwise the view
            // falls back to the size set in the else branch below.
            if (imax > 0 && imay > 0) {
                // The scale fits the image width into 240dp minus 20dp. The subtraction is done on
                // whole pixels before the float division. At a density of 1, an 880px-wide image
                // gives 220 / 880 = 0.25, and a 300px-wide one gives about 0.73.
                float scale = ((AppUtils.dpToPx(240.0F) - bound) / ((float) imax));
                glideSize = new GlideSize(imax, imay, (int) (imax * scale), (int) (imay * scale));
                glideSize.scale = scale;
                // Caps viewY at viewX, so the displayed image is never taller than it is wide.
                if (glideSize.viewY > glideSize.viewX) {
                    glideSize.viewY = glideSize.viewX;
                }
            }

            // The context must be a LocaleReceiverActivity because its Glide instance is used. The
            // cast fails for any other host.
            RequestBuilder<Drawable> mGlide = ((LocaleReceiverActivity) getContext()).getGlide().load(Uri.parse(imgUrl));

            if (glideSize != null) {
                // The enabled flag here records whether the play overlay is visible, and the
                // decode size below reads it.
                glideSize.enabled = chat_video_play_layout_img.getVisibility() == View.VISIBLE;

                AppHelper.applySize(chat_img, glideSize);

                // video thumbnails always load at a quarter size; images depend on the scale
                int width = (int) (glideSize.enabled ? (glideSize.imgX / 4f) : (glideSize.scale >= 1.5f ? -1 : (glideSize.scale > 0.5f ? (glideSize.imgX / 2f) : (glideSize.imgX / 4f))));
                int height = (int) (glideSize.enabled ? (glideSize.imgY / 4f) : (glideSize.scale >= 1.5f ? -1 : (glideSize.scale > 0.5f ? (glideSize.imgY / 2f) : (glideSize.imgY / 4f))));
                // Width and height always take the same divisor. For an image, a scale of 0.25
                // decodes at a quarter of imgX and imgY, a scale of 0.73 at half, and a scale of
                // 1.5 or more passes -1 for both.
                mGlide.override(width, height);
            } else {
                // Without stated dimensions, the width gets -1, the value of MATCH_PARENT, and the
                // height gets WRAP_CONTENT.
                AppHelper.setViewSize(chat_img, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            mGlide.into(chat_img);
        } else {
            ((LocaleReceiverActivity) getContext()).getGlide().clear(chat_img);
            chat_img.setImageDrawable(null);
        }

        // 메시지 텍스트
        this.setMessageText(chat_msg, chat_msg_trans);

        // The whole text block is hidden when both the message and the translation are empty.
        // Otherwise the divider takes the translation's visibility, so it shows only together with
        // a translation.
        if (TextUtils.isEmpty(chat_msg.getText()) && TextUtils.isEmpty(chat_msg_trans.getText())) {
            chat_msg_layout.setVisibility(View.GONE);
        } else {
            chat_msg_layout.setVisibility(View.VISIBLE);
            chat_msg_line.setVisibility(chat_msg_trans.getVisibility());
        }
    }

    @Override
    public void onClick(View view) {

        if (view == chat_img) {

            // Zooming needs ActLormeRel's zoom view, so in any other host a tap on the image does
            // nothing.
            if (getContext() instanceof ActLormeRel) {
                try {
                    // Only image attachments zoom; a missing type counts as image. Any exception
                    // raised while zooming is swallowed.
                    if ("image".equalsIgnoreCase(JsonUtils.getString(chatItem.msg, "attachment_type", "image"))) {

                        // The image's on-screen rectangle is passed to showZoom as its starting
                        // bounds.
                        Rect fromRect = new Rect();
                        this.chat_img.getGlobalVisibleRect(fromRect);

                        ((ActLormeRel) getContext()).act_mail_chat_zoom_img.showZoom(this.chat_img, this.chatItem.getAttachmentUrl(), fromRect, null);
                        AppUtils.hideKeyboard((Activity) this.chat_msg.getContext());
                    }

                } catch (Exception ignore) {
                }
            }

        } else {
            if (view == chat_video_play_img) {
                // Nothing happens when the message has no attachment_video entry.
                String uri = JsonUtils.getString(this.chatItem.msg, "attachment_video", null);
                if (!TextUtils.isEmpty(uri)) {
                    // The player's orientation follows the image's current shape. A view wider
                    // than it is tall requests sensor landscape, and a square or taller view
                    // requests sensor portrait.
                    Intent intent = new Intent(getContext(), ActVideo.class);
                    intent.putExtra("EXTRA_URL", Uri.parse(uri).toString());
                    // 가로 세로 비율
                    intent.putExtra("EXTRA_ORIENTATION", (this.chat_img.getWidth() > this.chat_img.getHeight()) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    getContext().startActivity(intent);
                }
            } else {
                // Other views, such as the profile image registered in ChatMsgBase, go to the base
                // handler.
                super.onClick(view);
            }
        }
    }
}
