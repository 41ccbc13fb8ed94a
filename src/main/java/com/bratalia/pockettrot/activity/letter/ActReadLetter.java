package com.bratalia.pockettrot.activity.letter;

import android.os.Bundle;

import com.bratalia.pockettrot.R;
import com.google.gson.JsonObject;

import app.media.ActionBarHolder;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

/**
 * Shows one letter, given as JSON in EXTRA_JSON, on its skin. EXTRA_IS_ME marks a letter the
 * member sent, which is addressed to the artist; otherwise the artist wrote it to the member.
 */
public class ActReadLetter extends LocaleReceiverActivity {
    public JsonObject letter;
    public LetterStep02Holder letterHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_read_letter);
        new ActionBarHolder(this).setTitleRes(R.string.letter_title);

        letter = JsonUtils.parseObject(getIntent().getStringExtra("EXTRA_JSON"));
        boolean isMe = getIntent().getBooleanExtra("EXTRA_IS_ME", false);
        letterHolder = new LetterStep02Holder(findViewById(R.id.act_write_letter_layout), this, isMe, letter);
    }
}
