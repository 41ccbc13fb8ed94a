/*
 * Drives the letters page of the community pager. The constructor binds the page views and sets up
 * a vertical list with its adapter and empty view, setText2 requests the first 20 letters, and
 * bindLetters appends each response to the list. bindLetters stores a response's sender records in
 * usersByNo before adding its letters, and the rows read that map to show each sender's nickname.
 * The empty state depends on letterMode.
 */
package com.bratalia.pockettrot.group.community;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.letter.ActReadLetter;
import com.bratalia.pockettrot.activity.letter.ActSentLetterList;
import com.bratalia.pockettrot.purchase.ActSuperFanReg;

import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.ResultDispatcher;
import app.ui.SpacingItemDecoration;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.group.community.messaging.LetterFirstPageCallback;
import app.group.community.messaging.LetterScrollListener;
import app.group.community.messaging.TextHolder;
import app.network.ApiClient2;
import app.network.ApiService;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class FrmLetterHolder extends TextHolder implements View.OnClickListener
{
	@BindView(R.id.frm_community_letter_holder_empty)
	public LinearLayout frm_community_letter_holder_empty;
	@BindView(R.id.frm_community_letter_holder_empty_img)
	public ImageView frm_community_letter_holder_empty_img;
	@BindView(R.id.frm_community_letter_holder_empty_tv)
	public EnhancedTextView frm_community_letter_holder_empty_tv;
	@BindView(R.id.frm_community_letter_holder_superfan_about_btn)
	public EnhancedTextView frm_community_letter_holder_superfan_about_btn;
	@BindView(R.id.frm_community_letter_holder_my_btn)
	public EnhancedTextView frm_community_letter_holder_my_btn;
	@BindView(R.id.frm_community_letter_holder_rv)
	public RVBase frm_community_letter_holder_rv;

	public LocaleReceiverActivity activity;
	public FrmCommunity.ViewPagerAdapter viewPagerAdapter;

	public ListAdapter adapter;
	public RVLinearManager layoutManager;


	/**
	 * Starts false, so updateEmptyView shows the superfan prompt until this is set to true.
	 */
	public boolean letterMode = false;

	/**
	 * Keyed by member number. bindLetters only adds to it, even when isInit is true, so users from
	 * earlier pages stay available, and a repeated number keeps the last object seen.
	 */
	public HashMap<Integer, JsonObject> usersByNo = new HashMap<>();

	// isInit clears the list and resets paging before the letters are appended
	public static void bindLetters(FrmLetterHolder frmLetterHolder, boolean isInit, JsonObject jsonObject)
	{
		JsonArray users;

		users = JsonUtils.getJsonArray(jsonObject, "users");

		// Null entries and users without a non-null mb_no are skipped, so only users that can be
		// found by a sender number are stored.
		for(int i=0; i < users.size(); i++)
		{
			if(!(users.get(i) instanceof JsonNull)) {
				JsonObject user = users.get(i).getAsJsonObject();

				if(JsonUtils.hasNonNullMember(user, "mb_no")) {
					frmLetterHolder.usersByNo.put(JsonUtils.getInt(user, "mb_no", -1), user);
				}
			}
		}
		ArrayList<JsonObject> letters = JsonUtils.getJsonObjects(jsonObject, "letters");

		// Old scroll listeners are removed before the new one is added, so repeated first loads
		// never stack listeners. The empty flag comes from this first page only: 0 letters shows
		// the empty view, 3 hides it, and later appends leave it as it is.
		if(isInit) {
			frmLetterHolder.adapter.items.clear();
			frmLetterHolder.frm_community_letter_holder_rv.clearOnScrollListeners();
			frmLetterHolder.frm_community_letter_holder_rv.addOnScrollListener(new LetterScrollListener(frmLetterHolder));
			frmLetterHolder.frm_community_letter_holder_rv.setShowEmptyView(letters.size()==0);
			frmLetterHolder.updateEmptyView();
		}
		frmLetterHolder.adapter.items.addAll(letters);
		frmLetterHolder.adapter.notifyDataSetChanged();

	}

	public class ListAdapter extends ItemListAdapter<JsonObject>
	{

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			JsonObject readData = getItem(position);

			ItemHolder itemHolder = (ItemHolder)holder;

			itemHolder.bind(position, readData);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// The row is inflated unattached because the RecyclerView adds it itself. Its params
			// are then replaced so each row spans the full width and wraps its height.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_letter_holder_item, parent, false);

			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
					  , RecyclerView.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);

			ItemHolder itemHolder = new ItemHolder(view);

			return itemHolder;
		}

		public class ItemHolder extends ItemViewHolder<JsonObject> implements View.OnClickListener
		{
			@BindView(R.id.frm_letter_holder_item_from)
			public EnhancedTextView frm_letter_holder_item_from;
			@BindView(R.id.frm_letter_holder_item_title)
			public EnhancedTextView frm_letter_holder_item_title;
			@BindView(R.id.frm_letter_holder_item_date)
			public EnhancedTextView frm_letter_holder_item_date;
			public JsonObject itemData;

			public ItemHolder(View itemView)
			{
				super(itemView);
				ButterKnife.bind(this, itemView);
				// onClick reads itemData, so a click works only after bind has run for this
				// holder.
				itemView.setOnClickListener(this);
			}

			@Override
			public void bind(int position, JsonObject data)
			{
				this.position = position;
				itemData = data;

				int senderNo = JsonUtils.getInt(data, "mb_no_from", -1);
				// The sender is looked up among the users stored by bindLetters, using mb_no_from,
				// or -1 when that field is absent.
				JsonObject sender = usersByNo.get(senderNo);

				frm_letter_holder_item_from.setText("From." + JsonUtils.getString(sender, "mb_nick", ""));

				String title;
				// The translated title is shown only when it is non-empty, title_lang is
				// non-empty, and the two language codes differ ignoring case. With ko and en,
				// title_tran is shown; with en and EN, or with an empty title_lang, the original
				// title is shown.
				String title_tran = JsonUtils.getString(data, "title_tran", "");
				if(!TextUtils.isEmpty(title_tran)) {
					String title_lang = JsonUtils.getString(data, "title_lang", "");
					String title_tran_lang = JsonUtils.getString(data, "title_tran_lang", "");
					if(!TextUtils.isEmpty(title_lang)) {
						if(!title_lang.equalsIgnoreCase(title_tran_lang)) {
							title = title_tran;
							frm_letter_holder_item_title.setText(title);
						}
						else {
							title = JsonUtils.getString(data, "title", "");
							frm_letter_holder_item_title.setText(title);
						}
					}
					else {
						title = JsonUtils.getString(data, "title", "");
						frm_letter_holder_item_title.setText(title);
					}
				}
				else {
					title = JsonUtils.getString(data, "title", "");
					frm_letter_holder_item_title.setText(title);
				}

				String dataString = JsonUtils.getString(data, "regdate", "");
				// Keep the date part before the space, with dots instead of dashes
				try {
					// A value shaped YYYY-MM-DD hh:mm:ss becomes YYYY.MM.DD. Without a space,
					// indexOf returns -1 and substring throws, so the dashes are kept as well.
					dataString = dataString.substring(0, dataString.indexOf(" ")).replace("-", ".");
				}
				catch(Exception e) {
					// No time part: the raw value is shown
				}
				frm_letter_holder_item_date.setText(dataString);

			}


			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(activity, ActReadLetter.class);
				// The whole letter travels as a JSON string, and EXTRA_IS_ME is false for every
				// row of this list.
				intent.putExtra("EXTRA_JSON", itemData.toString());
				intent.putExtra("EXTRA_IS_ME", false);
				activity.startActivity(intent);
			}
		}
	}

	@Override
	public void setText2(String text)
	{
		// The dialog opens before the asynchronous request for 20 letters in the current language,
		// with every other argument null. LetterFirstPageCallback gets this holder and the
		// activity to handle the reply.
		activity.showProgressDialog();

		ApiService.LetterService api = ApiClient2.createService(ApiService.LetterService.class);
		api.getLetters(LocaleReceiver.currentLanguage(), null, null, null,
				  20, null, null).enqueue(new LetterFirstPageCallback(this, activity));
	}

	public FrmLetterHolder(LocaleReceiverActivity activity, FrmCommunity.ViewPagerAdapter viewPagerAdapter, View itemView)
	{
		super(itemView);
		// Binding must run first because every following line uses the bound views. The adapter
		// must also exist before bindLetters runs, since it dereferences it.
		ButterKnife.bind(this, itemView);

		this.activity = activity;
		this.viewPagerAdapter = viewPagerAdapter;

		frm_community_letter_holder_my_btn.setOnClickListener(this);

		layoutManager = new RVLinearManager(this.activity, RecyclerView.VERTICAL, false);
		frm_community_letter_holder_rv.setLayoutManager(layoutManager);
		adapter = new ListAdapter();
		frm_community_letter_holder_rv.setAdapter(adapter);
		frm_community_letter_holder_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(8.0F), RecyclerView.VERTICAL));

		frm_community_letter_holder_rv.setEmptyView(frm_community_letter_holder_empty);
	}

	public void updateEmptyView() {
		// Each branch sets the text, the image and the button visibility, so calling this again
		// after letterMode changes fully switches the empty state.
		if(letterMode) {
			frm_community_letter_holder_empty_tv.setText(R.string.letter_list_empty);
			frm_community_letter_holder_empty_img.setVisibility(View.VISIBLE);
			frm_community_letter_holder_empty_img.setImageResource(R.drawable.icon_letter_empty);
			frm_community_letter_holder_superfan_about_btn.setVisibility(View.GONE);
		}
		else {
			frm_community_letter_holder_empty_tv.setText(R.string.superfan_empty);
			frm_community_letter_holder_empty_img.setVisibility(View.GONE);
			frm_community_letter_holder_superfan_about_btn.setVisibility(View.VISIBLE);
			frm_community_letter_holder_superfan_about_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(activity, ActSuperFanReg.class);
					// The listener refreshes the whole pager with any result code. The null check
					// covers a holder built without a pager adapter.
					activity.resultDispatcher.startForResult(intent, 11000, new ResultDispatcher.OnResultListener()
					{
						@Override
						public void onResult(int requestCode, int resultCode, Intent data)
						{
							// 초기상태로 만든다.
							if(FrmLetterHolder.this.viewPagerAdapter != null) {
								FrmLetterHolder.this.viewPagerAdapter.notifyDataSetChanged();
							}

						}
					});
				}
			});
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the sent letters button is registered here; the superfan button gets its own
		// listener in updateEmptyView.
		if(v == frm_community_letter_holder_my_btn) {
			Intent intent = new Intent(activity, ActSentLetterList.class);
			activity.startActivity(intent);
		}
	}
}
