/*
 * Renders an emoticon message. The image sits without the balloon background in a fixed 110dp
 * square, and any message text appears in its own balloon. bindContent loads animated ("EA")
 * emoticons as files through Glide and hands them to an EmoticonLoadListener, while other
 * emoticons go straight into the image view. bindContent also sets isAnimated, which tells onClick
 * whether a tap should replay the animation. The play overlay is hidden on every bind, and taps
 * this class doesn't match go to ChatMsgBase's profile handling.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.views.DynamicImageView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActVideo;

import app.emoticon.EmoticonKeyboard;
import app.emoticon.EmoticonLoadListener;
import com.app.main.activity.LocaleReceiverActivity;
import app.util.AppHelper;
import app.util2.AppUtils;
import app.util2.JsonUtils;

import com.bumptech.glide.RequestBuilder;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;

public class ChatMsgEmoticonView extends ChatMsgBase implements View.OnClickListener {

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

    public FrameLayout msgCard;
    /**
     * Holds whether the last bound emoticon was animated, and onClick reads it.
     */
    public boolean isAnimated = false;

    public ChatMsgEmoticonView(Context context) {
        super(context);

        // The card is kept in a field so bindContent can clear its background on every bind.
        this.msgCard = findViewById(R.id.chat_base_msg_card);

        FrameLayout.inflate(context, R.layout.chat_image_attach, this.msgCard);
        ButterKnife.bind(this, this);
        chat_img.setOnClickListener(this);
        chat_video_play_img.setOnClickListener(this);
    }

    @Override
    public void bindContent() {

        // Removes the balloon drawable that ChatMsgBase.bind set on the card just before calling
        // bindContent.
        this.msgCard.setBackground(null);

        this.chat_video_play_layout_img.setVisibility(View.GONE);
        String imgUrl = chatItem.getAttachmentUrl();
        if (!TextUtils.isEmpty(imgUrl)) {

            ((ConstraintLayout.LayoutParams) chat_img.getLayoutParams()).endToEnd = 0;
            String imgType = JsonUtils.getString(chatItem.msg, "type", "");
            // Only the type "EA", in any case, counts as animated.
            this.isAnimated = "EA".equalsIgnoreCase(imgType);
            AppHelper.setViewSize(this.chat_img, AppUtils.dpToPx(110.0F), AppUtils.dpToPx(110.0F));

            if (isAnimated) {
                LocaleReceiverActivity activity = (LocaleReceiverActivity) getContext();
                int keyboardHeight = EmoticonKeyboard.minKeyboardHeight;
                // The file is fetched with submit() instead of into(), so Glide is given no target
                // view. The EmoticonLoadListener, built with the image view and 3, receives the
                // outcome of the load.
                RequestBuilder gifRequest = activity.getGlide().asFile();
                gifRequest.load(imgUrl);
                EmoticonLoadListener gifPlayListener = new EmoticonLoadListener(this.chat_img, 3);
                gifRequest.listener(gifPlayListener);
                gifRequest.submit();
            } else {
                ((LocaleReceiverActivity) getContext()).getGlide().load(Uri.parse(imgUrl)).into(this.chat_img);
            }
        } else {
            chat_img.setImageDrawable(null);
        }

        // The cast requires the text block's parent in chat_image_attach to be a LinearLayout. The
        // gravity puts one's own text at the end and others' text at the start.
        LinearLayout.LayoutParams cLayoutParams = (LinearLayout.LayoutParams) this.chat_msg_layout.getLayoutParams();
        cLayoutParams.gravity = (this.isMine ? Gravity.END : Gravity.START);
        this.chat_msg_layout.setLayoutParams(cLayoutParams);

        // 메시지 텍스트
        this.setMessageText(chat_msg, chat_msg_trans);

        // The text block gets chat_balloon_n_me or chat_balloon only when it has text. An empty
        // block is hidden and its background dropped.
        if (TextUtils.isEmpty(chat_msg.getText()) && TextUtils.isEmpty(chat_msg_trans.getText())) {
            this.chat_msg_layout.setVisibility(View.GONE);
            this.chat_msg_layout.setBackground(null);
        } else {
            this.chat_msg_layout.setVisibility(View.VISIBLE);
            chat_msg_line.setVisibility(chat_msg_trans.getVisibility());
            this.chat_msg_layout.setBackgroundResource(this.isMine? R.drawable.chat_balloon_n_me : R.drawable.chat_balloon);
        }
    }

    @Override
    public void onClick(View view) {

        if (view == chat_img) {

            if (getContext() instanceof ActLormeRel) {

                // Only animated emoticons react to a tap, and any exception during the replay is
                // swallowed, leaving the tap without effect.
                try {
                    if (this.isAnimated) {
                        Drawable drawable = chat_img.getDrawable();
                        // A tap while the APNG is still running is ignored, so a replay never
                        // starts over in mid-run.
                        if (drawable != null && drawable instanceof APNGDrawable && ((APNGDrawable) drawable).isRunning()) {
                            return;
                        }

                        // rewind the animation before playing it again
                        FrameSeqDecoder animationState = ((APNGDrawable) this.chat_img.getDrawable()).getFrameSeqDecoder();
                        // The decoder is reset before start(), so the replay begins from its first
                        // frame.
                        animationState.reset();
                        ((APNGDrawable) this.chat_img.getDrawable()).start();
                    }
                } catch (Exception ignore) {
                }
            }

        } else {
            if (view == chat_video_play_img) {
                // Nothing happens when the message has no attachment_video entry.
                String uri = JsonUtils.getString(this.chatItem.msg, "attachment_video", null);
                if (!TextUtils.isEmpty(uri)) {
                    Intent intent = new Intent(getContext(), ActVideo.class);
                    intent.putExtra("EXTRA_URL", Uri.parse(uri).toString());
                    // The orientation follows the image view. A view wider than it is tall
                    // requests sensor landscape, and any other shape requests sensor portrait.
                    intent.putExtra("EXTRA_ORIENTATION", (this.chat_img.getWidth() > this.chat_img.getHeight()) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    getContext().startActivity(intent);
                }
            } else {
                // Other taps, such as on the profile image, fall through to ChatMsgBase.
                super.onClick(view);
            }
        }
    }
}
