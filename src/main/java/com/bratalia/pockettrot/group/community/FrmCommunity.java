/*
 * Builds the community screen: three swipeable pages with tabs, plus a write menu that expands and
 * collapses over them. The inner ViewPagerAdapter creates the pages as RecyclerView holders, one
 * view type per position. Whether the user's mb_level is 5 decides which holder class each page
 * gets, and the same check also swaps the menu's labels, icons and target screens. The menu's two
 * layouts are ConstraintSets captured from the root in bindButtons, so bindButtons must run before
 * switchState, which animates between them. Screens opened for a result call back into the
 * adapter, so the pages rebind and the mailbox reloads its mails when the user returns.
 */
package com.bratalia.pockettrot.group.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.letter.ActWriteLetter;
import com.bratalia.pockettrot.event.videomessage.request.ActRequestVideoMessage;
import com.bratalia.pockettrot.group.feed.ActFeedWrite;
import com.bratalia.pockettrot.purchase.ActSuperFanReg;

import app.group.community.messaging.TextHolder;
import com.app.main.activity.LocaleReceiverActivity;
import app.session.SessionPrefs;
import app.ui.BaseActivity;
import app.ui.HelperFragment;
import app.ui.ResultDispatcher;
import app.user.UserSession;

import java.util.ArrayList;

public class FrmCommunity extends HelperFragment implements View.OnClickListener{

    /**
     * Both menu ConstraintSets are cloned from this layout and applied back to it.
     */
    @BindView(R.id.frm_community_root) public ConstraintLayout frm_community_root;

    @BindView(R.id.frm_community_tablayout) public TabLayout frm_community_tablayout;
    @BindView(R.id.frm_community_viewpager) public ViewPager2 frm_community_viewpager;

    /**
     * Overlay that hiddenState makes visible; tapping it runs the same toggle as the menu button.
     */
    @BindView(R.id.frm_community_dimm) public View frm_community_dimm;

    @BindView(R.id.frm_community_super_fan_tv) public EnhancedTextView frm_community_super_fan_tv;
    @BindView(R.id.frm_community_super_fan_img) public ImageView frm_community_super_fan_img;

    @BindView(R.id.frm_community_write_letter_tv) public EnhancedTextView frm_community_write_letter_tv;
    @BindView(R.id.frm_community_write_letter_img) public ImageView frm_community_write_letter_img;

    @BindView(R.id.frm_community_request_vm_tv) public EnhancedTextView frm_community_request_vm_tv;
    @BindView(R.id.frm_community_request_vm_img) public ImageView frm_community_request_vm_img;

    /**
     * Toggles the menu; switchState swaps its drawable to match the state.
     */
    @BindView(R.id.frm_community_menu_btn) public ImageView frm_community_menu_btn;

    /**
     * Page positions double as view types, because getItemViewType returns the position. In both
     * mb_level branches, position 0 gets the mailbox holder and position 1 gets FrmLetterHolder.
     */
    public static final int ITEM_MAILBOX = 0;
    public static final int ITEM_SECRETSTORY = 1;

    /**
     * Stays null until setupViewPager runs, which happens only for a logged-in user. release
     * checks it to choose between first setup and refresh.
     */
    public ViewPagerAdapter viewPagerAdapter;

    /**
     * Read only inside setupViewPager, so it must be set before that runs to have any effect.
     */
    public int initialPage = 0;

    /**
     * hiddenState is the expanded menu: bindButtons clones the root into it, then makes the
     * overlay and the three action rows visible. defaultState is the root as captured by
     * bindButtons. currentState stays null until bindButtons runs, and onClick and switchState
     * compare it by reference.
     */
    public ConstraintSet hiddenState = new ConstraintSet();
    public ConstraintSet defaultState = new ConstraintSet();
    public ConstraintSet currentState = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frm_community, container, false);
        // Fills the @BindView fields from the inflated layout; every line below reads them.
        ButterKnife.bind(this, rootView);

        cachedView = rootView;

        // Consume all touches so they don't reach the views underneath
        cachedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // A logged-out user gets no adapter here; release builds it later once UserSession reports
        // a login.
        if(UserSession.isLoggedIn(CApp.instance)) {
            setupViewPager();
        }

        // Runs whether or not the pager was set up, so the menu and both ConstraintSets exist
        // after onCreateView returns.
        bindButtons();

        return rootView;
    }

    /**
     * Handles the menu button, the three action icons and the overlay. Each action icon launches
     * its screen and then collapses the menu to defaultState. A click on any other view matches no
     * branch and does nothing.
     */
    @Override
    public void onClick(View v) {

        // write card menu image button
        if(v == frm_community_menu_btn) {
            // From defaultState this expands to hiddenState. From hiddenState, or from a
            // currentState that is still null, it returns to defaultState.
            switchState(currentState != defaultState ? defaultState : hiddenState);
            return;
        }
        // super fan letter
        if(v == frm_community_super_fan_img) {
            // For level five this icon opens letter writing; otherwise it opens super-fan
            // registration. bindButtons sets the matching label for each case.
            Intent intent = SessionPrefs.isMbLevelFive(getActivity())?
                    new Intent(getActivity(), ActWriteLetter.class):
                    new Intent(getActivity(), ActSuperFanReg.class);

            startActivity(intent);
            switchState(defaultState);
            return;
        }
        // write letter/birthday card
        if(v == frm_community_write_letter_img) {
            // Non-level-five users open the letter screen directly. Level-five users open
            // ActFeedWrite with write type 3 and wait for a result.
            if(!SessionPrefs.isMbLevelFive(getActivity())) {
                Intent intent = new Intent(getActivity(), ActWriteLetter.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), ActFeedWrite.class);
                intent.putExtra("EXTRA_WRITE_TYPE", 3);

                ResultDispatcher.OnResultListener onResultListener = new ResultDispatcher.OnResultListener() {
                    @Override public void onResult(int requestCode, int resultCode, Intent data) {
                        // Runs for any result code and rebinds page 0, whose onBindViewHolder
                        // makes the mailbox reload its mails.
                        viewPagerAdapter.notifyItemChanged(0);
                    }
                };
                // Request code 2001 is shared with the video-message branch; both listeners do the
                // same work, so they need no telling apart.
                resultDispatcher.startForResult(intent, 2001, onResultListener);
            }
            switchState(defaultState);
            return;
        }
        // video message request
        if(v == frm_community_request_vm_img) {
            // Same split as the letter branch, but level-five users get write type 2 instead of 3.
            if(!SessionPrefs.isMbLevelFive(getActivity()))
            {
                Intent intent = new Intent(getActivity(), ActRequestVideoMessage.class);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(getContext(), ActFeedWrite.class);
                intent.putExtra("EXTRA_WRITE_TYPE", 2);

                ResultDispatcher.OnResultListener onResultListener = new ResultDispatcher.OnResultListener() {
                    @Override public void onResult(int requestCode, int resultCode, Intent data) {
                        viewPagerAdapter.notifyItemChanged(0);
                    }
                };
                resultDispatcher.startForResult(intent, 2001, onResultListener);
            }
            switchState(defaultState);
            return;
        }
        // Same toggle as the menu button.
        if(v == frm_community_dimm) {
            switchState(currentState != defaultState ? defaultState : hiddenState);
            return;
        }
    }

    /**
     * On the first call after a login, when onCreateView skipped the pager, this builds it. On
     * later calls it reapplies the labels and recaptures both ConstraintSets, which resets
     * currentState to defaultState without applying anything, and then rebinds every page.
     */
    @Override
    public void release() {
        if(viewPagerAdapter == null) {
            if(UserSession.isLoggedIn(CApp.instance)) {
                setupViewPager();
            }
        }
        else {
            bindButtons();
            // Every page goes back through onBindViewHolder, so the mailbox page calls loadMails
            // again.
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    public final void switchState(ConstraintSet newState) {

        // The comparison is by reference, so passing the set that is already current does nothing
        // and no transition runs.
        if(currentState == newState) return;
        currentState = newState;

        // Transition
        TransitionManager.beginDelayedTransition(frm_community_root, null);

        // Apply the new state
        currentState.applyTo(frm_community_root);

        // The menu icon shows btn_write only in defaultState and btn_write_close in any other
        // state.
        if(currentState == defaultState) {
            frm_community_menu_btn.setImageResource(R.drawable.btn_write);
        }
        else {
            frm_community_menu_btn.setImageResource(R.drawable.btn_write_close);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the three action labels and icons for the user's level, captures both menu
     * ConstraintSets from the root as it is laid out now, and registers the click listeners. A
     * repeat call recaptures defaultState from whatever the root currently shows.
     */
    public final void bindButtons() {

        frm_community_menu_btn.setOnClickListener(this);

        if(SessionPrefs.isMbLevelFive(getActivity())) {
            frm_community_super_fan_tv.setText(R.string.art_write_letter);
            frm_community_write_letter_tv.setText(R.string.art_write_birth);
            frm_community_request_vm_tv.setText(R.string.art_write_mail);

            frm_community_super_fan_img.setImageResource(R.drawable.btn_letter_write);
            frm_community_write_letter_img.setImageResource(R.drawable.icon_birth_cake);
            frm_community_request_vm_img.setImageResource(R.drawable.btn_chat_one);
        }
        else
        {
            frm_community_super_fan_tv.setText(R.string.superfan_new_reg);
            frm_community_write_letter_tv.setText(R.string.letter_write_btn);
            frm_community_request_vm_tv.setText(R.string.video_msg_request);

            frm_community_super_fan_img.setImageResource(R.drawable.btn_chat_one);
            frm_community_write_letter_img.setImageResource(R.drawable.btn_letter_write);
            frm_community_request_vm_img.setImageResource(R.drawable.btn_video_messege);
        }

        // Both sets start as copies of the same root, so hiddenState differs from defaultState at
        // most in the seven visibilities set below.
        defaultState.clone(frm_community_root);
        currentState = defaultState;
        hiddenState.clone(frm_community_root);

        hiddenState.setVisibility(R.id.frm_community_dimm, ConstraintSet.VISIBLE);
        hiddenState.setVisibility(R.id.frm_community_super_fan_tv, ConstraintSet.VISIBLE);
        hiddenState.setVisibility(R.id.frm_community_super_fan_img, ConstraintSet.VISIBLE);
        hiddenState.setVisibility(R.id.frm_community_write_letter_tv, ConstraintSet.VISIBLE);
        hiddenState.setVisibility(R.id.frm_community_write_letter_img, ConstraintSet.VISIBLE);
        hiddenState.setVisibility(R.id.frm_community_request_vm_tv, ConstraintSet.VISIBLE);
        hiddenState.setVisibility(R.id.frm_community_request_vm_img, ConstraintSet.VISIBLE);

        // Setting a listener again on a later call replaces the earlier one, so repeated calls do
        // not stack handlers.
        frm_community_super_fan_img.setOnClickListener(this);
        frm_community_write_letter_img.setOnClickListener(this);
        frm_community_request_vm_img.setOnClickListener(this);

        frm_community_dimm.setOnClickListener(this);
    }

    /**
     * Feeds ViewPager2 one page per title. Because each position is its own view type, ViewPager2
     * builds a separate holder for each page instead of reusing one page's holder for another.
     */
    public class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<String> titles = new ArrayList<>();

        public FrmLetterHolder letterHolder;
        public FrmSecretStoryHolder secretStoryHolder;
        public MailHolder mailHolder;

        /**
         * Null titles are skipped, so the page count equals the number of non-null titles added.
         */
        public void addTitle(String title) {
            if(title != null) {
                titles.add(title);
            }
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View holderView;
            TextHolder holder;

            // The level is read with a default of -1, so a missing value falls to the else branch.
            // Level-5 users get holders that are not kept in fields: the mailbox at 0,
            // FrmLetterHolder at 1, and FrmSecretStoryArtistHolder at any other position.
            if(SessionPrefs.getUserInt(CApp.instance, "mb_level", -1) == 5) {
                if(viewType == ITEM_MAILBOX) {
                    holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_mail_rv, parent, false);
                    holder = new MailHolder(holderView);
                } else {
                    holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_community_letter_holder, parent, false);
                    if(viewType == ITEM_SECRETSTORY) {
                        // The host activity must be a LocaleReceiverActivity, or this cast throws.
                        holder = new FrmLetterHolder((LocaleReceiverActivity) getActivity(), this, holderView);
                    } else {
                        holder = new FrmSecretStoryArtistHolder((LocaleReceiverActivity) getActivity(), holderView);
                    }
                }
            } else {
                // Other users keep each holder in a field, and each time one is created the
                // current letter and secret-story holders go to the mailbox list. setHolders can
                // receive nulls until both exist. Whichever page is created last, the final call
                // leaves mail_rv with every holder created so far.
                if(viewType == ITEM_MAILBOX) {
                    holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_mail_rv, parent, false);
                    holder = mailHolder = new MailHolder(holderView);
                    mailHolder.mail_rv.setHolders(letterHolder, secretStoryHolder);
                } else {
                    holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frm_community_letter_holder, parent, false);
                    if(viewType == ITEM_SECRETSTORY) {
                        holder = letterHolder = new FrmLetterHolder((LocaleReceiverActivity) getActivity(), this, holderView);
                        if(mailHolder != null) {
                            mailHolder.mail_rv.setHolders(letterHolder, secretStoryHolder);
                        }
                    } else {
                        holder = secretStoryHolder = new FrmSecretStoryHolder((LocaleReceiverActivity) getActivity(), this, holderView);
                        if(mailHolder != null) {
                            mailHolder.mail_rv.setHolders(letterHolder, secretStoryHolder);
                        }
                    }
                }
            }

            // ViewPager2 requires each page to fill it, hence MATCH_PARENT in both directions.
            int width = RecyclerView.LayoutParams.MATCH_PARENT;
            int height = RecyclerView.LayoutParams.MATCH_PARENT;
            holderView.setLayoutParams(new RecyclerView.LayoutParams(width, height));

            return(holder);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            String title = titles.get(position);
            // Every holder built above is a TextHolder, so this cast holds. setText2 gets an empty
            // string, which MailHolder ignores in favour of reloading its mails, so each rebind of
            // page 0 triggers a mail load.
            TextHolder textHolder = (TextHolder)holder;
            textHolder.position = position;
            textHolder.item = title;
            textHolder.setText2("");
        }

        /**
         * Mailbox page: a refreshable MailRV with an empty view whose contents depend on the
         * user's level.
         */
        public class MailHolder extends TextHolder implements View.OnClickListener {

            @BindView(R.id.mail_refresh) public SwipeRefreshLayout mail_refresh;
            @BindView(R.id.mail_rv) public MailRV mail_rv;
            @BindView(R.id.mail_empty) public LinearLayout mail_empty;
            @BindView(R.id.mail_empty_tv) public EnhancedTextView mail_empty_tv;
            @BindView(R.id.mail_superfan_about_btn) public EnhancedTextView mail_superfan_about_btn;
            @BindView(R.id.mail_artist_empty_img) public ImageView mail_artist_empty_img;

            public MailHolder(View item) {
                super(item);

                // Must run before the lines below, which all read bound fields.
                ButterKnife.bind(this, item);
                // Level-five users see only the artist empty image; other users see the empty text
                // and the super-fan about button.
                if(SessionPrefs.isMbLevelFive(getActivity()))
                {
                    mail_empty_tv.setVisibility(View.GONE);
                    mail_superfan_about_btn.setVisibility(View.GONE);
                    mail_artist_empty_img.setVisibility(View.VISIBLE);
                    mail_artist_empty_img.setImageResource(R.drawable.icon_empty_chat);
                }
                else
                {
                    mail_empty_tv.setVisibility(View.VISIBLE);
                    mail_superfan_about_btn.setVisibility(View.VISIBLE);
                    mail_artist_empty_img.setVisibility(View.GONE);
                    mail_empty_tv.setText(R.string.superfan_empty);


                }
                mail_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override public void onRefresh() {
                    }
                });

                // Gives the list a reference back to this fragment and the layout to show when it
                // is empty.
                mail_rv.community = FrmCommunity.this;
                mail_rv.emptyView = mail_empty;
                mail_superfan_about_btn.setOnClickListener(this);
            }

            /**
             * The text is unused; any bind of this page reloads the mails with a null argument.
             */
            @Override public void setText2(String text) {
                mail_rv.loadMails(null);
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActSuperFanReg.class);
                // Its resultDispatcher, not the fragment's, carries request code 11000. The
                // assignment only compiles because LocaleReceiverActivity is a BaseActivity.
                BaseActivity activity = (LocaleReceiverActivity) getActivity();
                ResultDispatcher.OnResultListener onResultListener = new ResultDispatcher.OnResultListener() {
                    @Override public void onResult(int requestCode, int resultCode, Intent data) {

                        // This is the enclosing adapter's notifyDataSetChanged; it runs on any
                        // result and rebinds every page, the mailbox included.
                        notifyDataSetChanged();
                    }
                };

                activity.resultDispatcher.startForResult(intent, 11000, onResultListener);
            }
        }

    }

    /**
     * Three titles give three pages with view types 0, 1 and 2. The adapter is set on the pager
     * before the tabs are linked to it.
     */
    public final void setupViewPager() {

        viewPagerAdapter = new ViewPagerAdapter();
        viewPagerAdapter.addTitle(getString(R.string.chat_title));
        viewPagerAdapter.addTitle(getString(R.string.letter_title));
        viewPagerAdapter.addTitle(getString(R.string.video_msg_title));
        frm_community_viewpager.setAdapter(viewPagerAdapter);

        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(frm_community_tablayout, frm_community_viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                // The root of tab_item must be a TextView for the cast below; its text is the
                // title at the same position.
                tab.setCustomView(R.layout.tab_item);
                ((TextView) tab.getCustomView()) .setText(viewPagerAdapter.titles.get(position));
            }
        });

        // attach() builds the tabs from the pager's adapter, so the adapter has to be set first.
        tabLayoutMediator.attach();

        // Only a positive initialPage moves the pager, since page 0 is where it starts anyway.
        if(initialPage > 0) {
            frm_community_viewpager.setCurrentItem(initialPage);
        }
    }
}
