/*
 * Walks the member through writing a letter on a swipe-locked ViewPager2 whose pages are steps,
 * driven only by the back and next buttons. All pages share one LetterDraft, which their holders
 * fill in. Each holder reports whether its step is complete through applySelection, which sets the
 * next button's selected state. That state gates moving forward. On the last page the next button
 * sends the draft, and a server success closes the screen with RESULT_OK.
 */
package com.bratalia.pockettrot.activity.letter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActPurchasePocket;
import com.bratalia.pockettrot.event.videomessage.request.Step00Holder;
import com.google.gson.JsonObject;

import app.letter.HeartPointUpdater;
import app.letter.LetterDraft;
import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.session.SessionPrefs;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.user.UserSession;
import app.util.AppHelper;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.request.RequestItemHolder;

/**
 * Letter form in steps: the artist (left out for an artist, who writes to the super fans), the
 * title and body, then the skin. The last step sends the letter.
 */
public class ActWriteLetter extends LocaleReceiverActivity implements View.OnClickListener {
    /**
     * Step numbers serve as adapter items, as view types and as indexes into stepHolders, so they
     * must stay 0, 1 and 2.
     */
    public static final int STEP_ARTIST = 0;
    public static final int STEP_TEXT = 1;
    public static final int STEP_SKIN = 2;

    public ImageView act_request_vm_back;
    public EnhancedTextView act_request_vm_heart_tv;
    public ViewPager2 act_request_vm_vp;
    public EnhancedTextView act_request_vm_next_btn;

    public LetterDraft letterData;
    /** Holders by step, each null until the pager has created its page. */
    public RequestItemHolder[] stepHolders = new RequestItemHolder[3];
    public StepPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_write_letter);
        act_request_vm_back = findViewById(R.id.act_request_vm_back);
        act_request_vm_heart_tv = findViewById(R.id.act_request_vm_heart_tv);
        act_request_vm_vp = findViewById(R.id.act_request_vm_vp);
        act_request_vm_next_btn = findViewById(R.id.act_request_vm_next_btn);

        letterData = new LetterDraft();
        // Step00Holder shows its letter prompt for state 1.
        letterData.state = 1;

        pagerAdapter = new StepPagerAdapter();
        // An artist skips the artist step, so page positions and step numbers can differ: for an
        // artist, page 0 is STEP_TEXT.
        if (!SessionPrefs.isMbLevelFive(this)) {
            pagerAdapter.items.add(STEP_ARTIST);
        }
        pagerAdapter.items.add(STEP_TEXT);
        pagerAdapter.items.add(STEP_SKIN);
        act_request_vm_vp.setAdapter(pagerAdapter);
        // Swiping is off because only onClick and onBackPressed keep the button text, selection
        // and back icon in step with the page.
        act_request_vm_vp.setUserInputEnabled(false);

        act_request_vm_heart_tv.setOnClickListener(this);
        act_request_vm_back.setOnClickListener(this);
        act_request_vm_next_btn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user info on every return to the screen, for example after the purchase
        // screen, and hands the result to a HeartPointUpdater.
        UserSession.refreshUserInfo(this, new HeartPointUpdater(this));
    }

    /**
     * Translates a page position into a holder through the adapter's step list. For an artist,
     * page 1 gives item STEP_SKIN (2), which reads stepHolders[2]. The result is null when that
     * page has not been created yet.
     */
    public RequestItemHolder holderAt(int page) {
        return stepHolders[pagerAdapter.getItem(page)];
    }

    @Override
    public void onBackPressed() {
        int page = act_request_vm_vp.getCurrentItem();
        // On the first page, back leaves the screen instead of paging.
        if (page == 0) {
            super.onBackPressed();
            return;
        }
        act_request_vm_vp.setCurrentItem(page - 1);
        act_request_vm_next_btn.setText(R.string.letter_next_btn);
        // A page moved back to is never the last one, so the button reads "next" again. Its
        // selection shows whether that earlier step is still complete, and a step not yet created
        // counts as incomplete.
        act_request_vm_next_btn.setSelected(holderAt(page - 1) != null && holderAt(page - 1).isSelectable());
        // On the first page the back button becomes a close button.
        if (page - 1 == 0) {
            act_request_vm_back.setImageResource(R.drawable.btn_close);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == act_request_vm_heart_tv) {
            // Opens the purchase screen under request code 11000.
            startActivityForResult(new Intent(this, ActPurchasePocket.class), 11000);
        } else if (view == act_request_vm_back) {
            onBackPressed();
        } else if (view == act_request_vm_next_btn) {
            int page = act_request_vm_vp.getCurrentItem();
            RequestItemHolder holder = holderAt(page);
            // Nothing happens until the current step's holder exists and reports itself complete.
            if (holder == null || !holder.isSelectable()) {
                return;
            }
            // On the last page, next sends the letter instead of paging.
            if (page == pagerAdapter.getItemCount() - 1) {
                sendLetter();
                return;
            }
            act_request_vm_vp.setCurrentItem(page + 1);
            RequestItemHolder next = holderAt(page + 1);
            if (next != null) {
                // Asks the next page to refresh its view before its completeness is read into the
                // button.
                next.updateView();
            }
            act_request_vm_next_btn.setSelected(next != null && next.isSelectable());
            act_request_vm_back.setImageResource(R.drawable.icn_back_b);
            // With three pages, moving from page 1 to page 2 gives 2 == 3 - 1, so the button
            // switches to the send text.
            if (page + 1 == pagerAdapter.getItemCount() - 1) {
                act_request_vm_next_btn.setText(R.string.letter_send_btn);
            }
        }
    }

    /** Sends the draft to the chosen artist, or as an artist to the own super fans. */
    public void sendLetter() {
        // An artist writes under its own artist_info from the saved user data. A fan writes to the
        // artist picked in the draft's userJson.
        JsonObject artist = SessionPrefs.isMbLevelFive(this)
                ? JsonUtils.getJsonObject(SessionPrefs.loadUserData(this), "artist_info")
                : letterData.userJson;
        // Missing artist_no and skin_no values go to the server as empty strings.
        ApiClient2.createService(ApiService.LetterService.class)
                .addLetter(LocaleReceiver.currentLanguage(), JsonUtils.getString(artist, "artist_no", ""),
                        letterData.label, letterData.detail, JsonUtils.getString(letterData.payload, "skin_no", ""))
                .enqueue(new ApiCallback(this) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        // The toast uses the application instance because the activity finishes
                        // right after it.
                        AppHelper.showToastResource(CApp.instance, R.string.letter_send_complete);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailureBody(JsonObject json) {
                        showMessageDialog(JsonUtils.getString(json, "msg", ""), "network_popup");
                    }
                });
    }

    public class StepPagerAdapter extends ItemListAdapter<Integer> {
        @Override
        public int getItemViewType(int position) {
            // Using the step number as the view type lets onCreateViewHolder build the matching
            // holder.
            return getItem(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RequestItemHolder holder;
            if (viewType == STEP_ARTIST) {
                // Each step's holder overrides applySelection so that its completeness drives the
                // shared next button.
                holder = new Step00Holder(inflater.inflate(R.layout.act_request_vm_step01, parent, false),
                        ActWriteLetter.this, letterData, getString(R.string.letter_write_btn)) {
                    @Override
                    public void applySelection(boolean yes) {
                        act_request_vm_next_btn.setSelected(yes);
                    }
                };
            } else if (viewType == STEP_TEXT) {
                holder = new LetterStep01Holder(inflater.inflate(R.layout.act_write_letter_step01, parent, false),
                        ActWriteLetter.this, letterData) {
                    @Override
                    public void applySelection(boolean yes) {
                        act_request_vm_next_btn.setSelected(yes);
                    }
                };
            } else {
                holder = new LetterStep02Holder(inflater.inflate(R.layout.act_write_letter_step02, parent, false),
                        ActWriteLetter.this, letterData) {
                    @Override
                    public void applySelection(boolean yes) {
                        act_request_vm_next_btn.setSelected(yes);
                    }
                };
            }
            // Records the holder under its step number, which is where holderAt looks it up.
            stepHolders[viewType] = holder;
            // ViewPager2 pages must fill the pager.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder<Integer>) holder).bind(position, getItem(position));
        }
    }
}
