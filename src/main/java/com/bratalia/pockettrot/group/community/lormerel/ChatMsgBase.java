/*
 * Shared base for one chat row. It inflates the chat_base_msg balloon layout and, in bind, fills
 * the parts every message type has: the time, the balloon background, the sender's profile and
 * name, and the date header. Between these steps it calls bindContent, which subclasses override
 * to fill the balloon card. bind sets chatItem and isMine before anything reads them. Layout
 * parameters of the card, time, date and profile are changed in place, and the requestLayout at
 * the end of bind makes those changes take effect. Taps on the profile insert a nickname into
 * ActLormeRel's input field.
 */
package com.bratalia.pockettrot.group.community.lormerel;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import app.lormerel.ChatItem;
import app.session.SessionPrefs;
import app.util.AppHelper;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.util2.StyledTextBuilder;

import org.json.JSONException;

public class ChatMsgBase extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.chat_base_msg_date)
    public EnhancedTextView chat_base_msg_date = null;
    @BindView(R.id.chat_base_msg_card)
    public FrameLayout chat_base_msg_card = null;
    @BindView(R.id.chat_base_msg_profile)
    public SimpleDraweeView chat_base_msg_profile = null;
    @BindView(R.id.chat_base_msg_other_name)
    public EnhancedTextView chat_base_msg_other_name = null;
    @BindView(R.id.chat_base_msg_time)
    public EnhancedTextView chat_base_msg_time = null;

    /**
     * The message being shown. It is set by bind and read by bindContent, setMessageText and the
     * click handlers.
     */
    public ChatItem chatItem = null;
    /**
     * True when the message's member number equals the signed-in user's, as computed in bind.
     */
    public boolean isMine = false;

    public ChatMsgBase(Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.chat_base_msg, this);

        // Only the profile image gets this listener here. Subclasses register their own views and
        // pass clicks they don't match back to onClick.
        this.findViewById(R.id.chat_base_msg_profile).setOnClickListener(this);
    }

    /**
     * The first message of a day shows the regdate_string header and pushes the card down 10dp.
     * Otherwise the header is gone and the card margin is reset to 0, which matters because
     * margins are set in place and carry over when the view is bound again.
     */
    private void setNewDay(boolean isNewDay) {

        if (isNewDay) {
            this.chat_base_msg_date.setVisibility(VISIBLE);
            this.chat_base_msg_date.setText(JsonUtils.getString(chatItem.msg, "regdate_string", ""));
            ((ConstraintLayout.LayoutParams) this.chat_base_msg_card.getLayoutParams()).topMargin = AppUtils.dpToPx(10.0F);
        } else {
            ((ConstraintLayout.LayoutParams) this.chat_base_msg_card.getLayoutParams()).topMargin = 0;
            this.chat_base_msg_date.setVisibility(View.GONE);
        }
    }

    public void bind(Context context, ChatItem chatItem, boolean isNewDay, boolean continuousChat) {
        this.chatItem = chatItem;
        this.isMine = (this.chatItem.getMbNo() == SessionPrefs.getUserSeq(CApp.instance));

        // message
        boolean isTemp = (this.chatItem.viewType >= 0);

        // inserted date time
        if (isTemp) {
            // A viewType of 0 or more marks the message as temporary, and it shows "..." in place
            // of a time. A negative viewType shows the parsed regdate.
            this.chat_base_msg_time.setText("...");
        } else {
            // The regdate is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "a h:mm". For example,
            // 14:05:00 shows as "2:05" with an afternoon marker.
            long ms = AppHelper.parseDateToMillis(chatItem.getRegDate(), "yyyy-MM-dd HH:mm:ss");
            this.chat_base_msg_time.setText(AppHelper.formatDate(ms, "a h:mm"));
        }

        // There are four backgrounds, for own or others' messages and for first or continued
        // messages. A continued message from another user uses chat_balloon, and a first message
        // of one's own uses chat_balloon_me.
        this.chat_base_msg_card.setBackgroundResource(continuousChat ? (this.isMine ? R.drawable.chat_balloon_n_me : R.drawable.chat_balloon) : (this.isMine ? R.drawable.chat_balloon_me : R.drawable.chat_balloon_other));

        // A JSONException from bindContent is only printed, so the row still gets its profile,
        // layout and date.
        try {
            this.bindContent();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // chat_base_msg_profile , chat_base_msg_other_name
        this.setTimeAndReadCnt(this.isMine);
        ((ConstraintLayout.LayoutParams) chat_base_msg_date.getLayoutParams()).topMargin = continuousChat ? 0 : AppUtils.dpToPx(12.0F);

        // 나는 프로필 정보 필요없음
        if (this.isMine) {
            this.chat_base_msg_profile.setVisibility(GONE);
            this.chat_base_msg_other_name.setVisibility(GONE);
        } else {
            // 프로필 정보
            if (continuousChat) {
                // For others' continued messages, the profile turns INVISIBLE, which keeps its
                // space so the card lines up with the one above. Its top margin drops to 0.
                this.chat_base_msg_profile.setVisibility(View.INVISIBLE);
                ((ConstraintLayout.LayoutParams) chat_base_msg_profile.getLayoutParams()).topMargin = 0;
                this.chat_base_msg_other_name.setVisibility(View.GONE);
            } else {
                this.chat_base_msg_profile.setVisibility(View.VISIBLE);
                ((ConstraintLayout.LayoutParams) chat_base_msg_profile.getLayoutParams()).topMargin = AppUtils.dpToPx(8.0F);

                // An empty string is passed to the profile view when the message has no user
                // object or no image.
                String imgUrl = "";
                if (this.chatItem.user != null) {
                    imgUrl = JsonUtils.getString(this.chatItem.user, "img", "");
                }
                if (imgUrl == null)
                    imgUrl = "";
                this.chat_base_msg_profile.setImageURI(imgUrl);

                this.chat_base_msg_other_name.setVisibility(View.VISIBLE);
                // The name is empty when the message has no user object.
                this.chat_base_msg_other_name.setText(this.chatItem.user != null ? JsonUtils.getString(this.chatItem.user, "mb_nick", "") : "");
            }
        }

        // new day
        this.setNewDay(isNewDay);

        // Needed because the margins and constraints above were changed directly on existing
        // LayoutParams without setLayoutParams.
        requestLayout();
    }

    /**
     * In these constraints, -1 clears an anchor (ConstraintLayout's UNSET) and 0 is the parent id.
     * Own messages pin the card to the parent's end and put the time on the card's start side.
     * Others' messages place the card after the profile and the time after the card. Each branch
     * clears the anchors the other branch sets, since the same params are reused on every bind.
     */
    private void setTimeAndReadCnt(boolean isMine) {
        ConstraintLayout.LayoutParams cardLp = (ConstraintLayout.LayoutParams) this.chat_base_msg_card.getLayoutParams();
        ConstraintLayout.LayoutParams timeLp = (ConstraintLayout.LayoutParams) this.chat_base_msg_time.getLayoutParams();

        if (isMine) {
            cardLp.startToEnd = -1;
            cardLp.endToStart = -1;
            cardLp.endToEnd = 0;

            timeLp.startToEnd = -1;
            timeLp.endToEnd = -1;
            timeLp.endToStart = R.id.chat_base_msg_card;
        } else {
            cardLp.endToEnd = -1;
            cardLp.startToEnd = R.id.chat_base_msg_profile;

            timeLp.startToEnd = R.id.chat_base_msg_card;
            timeLp.endToStart = -1;
        }
    }

    /**
     * An empty hook for message types with no body content. Subclasses override it to fill
     * chat_base_msg_card and may throw JSONException, which bind catches.
     */
    public void bindContent() throws JSONException {
    }

    public void setMessageText(TextView chatMsg, TextView chatTrans) {

        if (isMine) {
            if (SessionPrefs.isMbLevelRestricted(CApp.instance)) {
                chatMsg.setAutoLinkMask(0);
                chatTrans.setAutoLinkMask(0);
            } else {
                chatMsg.setAutoLinkMask(Linkify.WEB_URLS);
                chatTrans.setAutoLinkMask(Linkify.WEB_URLS);
            }
        } else {
            if (SessionPrefs.isMbLevelRestricted(CApp.instance)) {
                chatMsg.setAutoLinkMask(Linkify.WEB_URLS);
                chatTrans.setAutoLinkMask(Linkify.WEB_URLS);
            } else {
                chatMsg.setAutoLinkMask(0);
                chatTrans.setAutoLinkMask(0);
            }
        }

        // The message text is always set, and it is empty when the message key is absent.
        String msg = JsonUtils.getString(chatItem.msg, "message", "");
        String trans = JsonUtils.getString(chatItem.msg, "tran", "");
        chatMsg.setText(msg);
        // A translation is shown only when tran is non-empty, message_lang is set, and
        // message_lang differs from tran_lang ignoring case. "ko" with "en" shows it, while "ko"
        // with "KO", or an empty message_lang, hides it.
        if (!TextUtils.isEmpty(trans)) {
            String lang = JsonUtils.getString(chatItem.msg, "message_lang", "");
            String trans_lang = JsonUtils.getString(chatItem.msg, "tran_lang", "");
            if (!TextUtils.isEmpty(lang) && !lang.equalsIgnoreCase(trans_lang)) {
                chatTrans.setVisibility(VISIBLE);
                chatTrans.setText(trans);
            } else {
                chatTrans.setVisibility(GONE);
            }
        } else {
            chatTrans.setText("");
            chatTrans.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only profile taps in ActLormeRel are handled. Inserting the nickname needs member level
        // five or a non-empty userNick on the activity.
        if (view.getId() == R.id.chat_base_msg_profile && getContext() instanceof ActLormeRel) {
            ActLormeRel chatActivity = (ActLormeRel) getContext();

            // using nick name
            if (SessionPrefs.isMbLevelFive(CApp.instance) || !TextUtils.isEmpty(chatActivity.userNick)) {

                // Splits the input at the cursor and inserts userNick there. With "hi there", the
                // cursor at 3 and the nick "Bo", the text becomes "hi Bothere" and the cursor ends
                // at 3 + 2 = 5.
                int cPos = chatActivity.act_main_chat_et.getSelectionStart();
                if (chatActivity.act_main_chat_et.length() >= cPos) {
                    CharSequence str0 = chatActivity.act_main_chat_et.getText().subSequence(0, cPos);
                    CharSequence str1 = chatActivity.act_main_chat_et.getText().subSequence(cPos, chatActivity.act_main_chat_et.length());

                    StyledTextBuilder spannableBuilder = new StyledTextBuilder();

                    String strMsg = str0.toString() + chatActivity.userNick + str1.toString();

                    String[] arKeywords = {chatActivity.userNick};
                    int color = Color.parseColor("#8cd7fd");
                    spannableBuilder.length();
                    spannableBuilder.append(strMsg);
                    // Every non-overlapping occurrence of the nickname in the new text is
                    // coloured, including ones typed earlier. The search resumes after each match.
                    for (String strKeyword : arKeywords) {
                        if (TextUtils.isEmpty(strKeyword)) {
                            continue;
                        }
                        int idx = strMsg.indexOf(strKeyword);
                        while (idx >= 0) {
                            spannableBuilder.setSpan(new ForegroundColorSpan(color), idx, idx + strKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            idx = strMsg.indexOf(strKeyword, idx + strKeyword.length());
                        }
                    }
                    chatActivity.act_main_chat_et.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
                    chatActivity.act_main_chat_et.setSelection(str0.length() + chatActivity.userNick.length());
                }
            }
        }
    }
}
