/*
 * Sets up a vertical list with an empty view and a LetterListScrollListener, then requests the
 * first page of sent letters with SentLetterReloadCallback. loadLetters is the shared entry point
 * that either replaces the list or appends a page. Each row shows a sent letter. Tapping it opens
 * ActReadLetter with the letter's JSON and EXTRA_IS_ME set, so the letter is shown as one the
 * member wrote.
 */
package com.bratalia.pockettrot.activity.letter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.R;
import com.google.gson.JsonObject;

import app.letter.LetterListScrollListener;
import app.letter.SentLetterReloadCallback;
import app.locale.LocaleReceiver;
import app.media.ActionBarHolder;
import app.network.ApiClient2;
import app.network.ApiService;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

/**
 * The letters the member sent, twenty per page; scrolling to the end loads the next page through
 * LetterListScrollListener, and a tap opens the letter.
 */
public class ActSentLetterList extends LocaleReceiverActivity {
    public RVBase act_sent_letter_rv;
    public View act_sent_letter_empty;
    public RVLinearManager layoutManager;
    public ListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sent_letter_list);
        new ActionBarHolder(this).setTitleRes(R.string.sent_letter_title);

        act_sent_letter_rv = findViewById(R.id.act_sent_letter_rv);
        act_sent_letter_empty = findViewById(R.id.act_sent_letter_empty);
        layoutManager = new RVLinearManager(this, RecyclerView.VERTICAL, false);
        act_sent_letter_rv.setLayoutManager(layoutManager);
        adapter = new ListAdapter();
        act_sent_letter_rv.setAdapter(adapter);
        act_sent_letter_rv.setEmptyView(act_sent_letter_empty);
        // Added before the first request; the listener receives this activity so it can reach the
        // list when loading further pages.
        act_sent_letter_rv.addOnScrollListener(new LetterListScrollListener(this));

        // 20 is the page size of the first request; "Y" and the null arguments are passed to
        // LetterService.getLetters exactly as written here.
        ApiClient2.createService(ApiService.LetterService.class)
                .getLetters(LocaleReceiver.currentLanguage(), null, "Y", null, 20, null, null)
                .enqueue(new SentLetterReloadCallback(this, this));
    }

    /** With isInit the list is replaced, otherwise the page is appended. */
    public static void loadLetters(ActSentLetterList sentList, boolean isInit, JsonObject data) {
        // Only an initial load clears the list; a later page is appended after the current items.
        if (isInit) {
            sentList.adapter.items.clear();
        }
        // A reply without "letters" adds nothing, so an initial load of it leaves an empty list.
        sentList.adapter.items.addAll(JsonUtils.getJsonObjects(data, "letters"));
        sentList.adapter.notifyDataSetChanged();
        // The empty view is decided only on an initial load, so appending an empty page never
        // changes it.
        if (isInit) {
            sentList.act_sent_letter_rv.setShowEmptyView(sentList.adapter.getItemCount() == 0);
        }
    }

    public class ListAdapter extends ItemListAdapter<JsonObject> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_letter_holder_item, parent, false);
            // The inflated params are replaced so each row fills the list width and wraps its
            // height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bind(position, getItem(position));
        }

        public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener {
            public TextView name;
            public TextView title;
            public TextView date;

            public ItemHolder(View view) {
                super(view);
                name = view.findViewById(R.id.frm_letter_holder_item_from);
                title = view.findViewById(R.id.frm_letter_holder_item_title);
                date = view.findViewById(R.id.frm_letter_holder_item_date);
                view.setOnClickListener(this);
            }

            @Override
            public void bind(int position, JsonObject data) {
                // The fields are set directly instead of through super.bind; onClick reads item,
                // so it must hold the letter for this row.
                this.position = position;
                this.item = data;
                // Sent letters are addressed to the artist, hence the "To." prefix before the
                // artist name.
                name.setText("To." + JsonUtils.getString(data, "artist_name", ""));
                title.setText(JsonUtils.getString(data, "title", ""));
                date.setText(JsonUtils.getString(data, "regdate", ""));
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActSentLetterList.this, ActReadLetter.class);
                // The whole row JSON is passed as a string; ActReadLetter parses it back.
                intent.putExtra("EXTRA_JSON", item.toString());
                intent.putExtra("EXTRA_IS_ME", true);
                startActivity(intent);
            }
        }
    }
}
