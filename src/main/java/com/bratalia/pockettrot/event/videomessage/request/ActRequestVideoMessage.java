/*
 * Runs a four-page request form in a ViewPager2 whose pages change only through the back and next
 * buttons. Each page's holder reports through applySelection whether its input is complete, which
 * toggles the next button's selected state, and onClick advances only when the current holder's
 * isSelectable() is true. All pages share one RequestFormData, so later pages see what earlier
 * pages set, and updateView is called on a page as it is entered. On the last page next becomes a
 * send button that opens a confirm dialog handled by RequestSubmitCallback.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActPurchasePocket;

import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.dialog.ImageMessageDialog;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.event.videomessage.request.RequestFormData;
import com.app.main.event.videomessage.request.RequestItemHolder;
import com.app.main.event.videomessage.request.RequestSubmitCallback;
import com.app.main.event.videomessage.request.SetPointTextTask;
import app.user.UserSession;

public class ActRequestVideoMessage extends LocaleReceiverActivity implements View.OnClickListener {

    /**
     * Shows the close icon on the first page and the back arrow on later pages; a tap runs the
     * same path as the system back key.
     */
    @BindView(R.id.act_request_vm_back)     public ImageView           act_request_vm_back;

    /**
     * Tapping it opens the purchase screen.
     */
    @BindView(R.id.act_request_vm_heart_tv) public EnhancedTextView    act_request_vm_heart_tv;
    @BindView(R.id.act_request_vm_vp)       public ViewPager2          act_request_vm_vp;

    @BindView(R.id.act_request_vm_next_btn) public EnhancedTextView    act_request_vm_next_btn;

    /**
     * Form state handed to every step holder, and read at submit for its userJson.
     */
    public RequestFormData     requestHelper;

    /**
     * Set only when the adapter creates each page's holder, so a holder stays null until its page
     * has been created; onClick null-checks the next page's holder before using it.
     */
    public RequestItemHolder stepOneHolder;
    public RequestItemHolder stepTwoHolder;
    public RequestItemHolder stepThreeHolder;
    public RequestItemHolder stepFourHolder;

    /**
     * Holds the values 1 to 4, one per page; getItemViewType maps position straight to a layout,
     * so the item count fixes the number of steps.
     */
    public StepPagerAdapter    pagerAdapter;

    /**
     * Builds the pager after ButterKnife binds the views, because the adapter setup and listeners
     * need the bound fields to be non-null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_request_vm);
        ButterKnife.bind(this, getWindow().getDecorView());
        requestHelper = new RequestFormData();

        pagerAdapter = new StepPagerAdapter();
        pagerAdapter.items.add(1);
        pagerAdapter.items.add(2);
        pagerAdapter.items.add(3);
        pagerAdapter.items.add(4);
        act_request_vm_vp.setAdapter(pagerAdapter);
        // Swiping is off so page changes go only through onClick and onBackPressed, which keep the
        // next button text, icon and selection in step with the page.
        act_request_vm_vp.setUserInputEnabled(false);

        act_request_vm_heart_tv.setOnClickListener(this);

        act_request_vm_back.setOnClickListener(this);
        act_request_vm_next_btn.setOnClickListener(this);
    }

    /**
     * Steps back one page and restores the next button for that page from its holder's
     * isSelectable(); on the first page the back press is passed on to the dispatcher instead.
     */
    @Override
    public void onBackPressed() {
        if (act_request_vm_vp.getCurrentItem() == 0) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (act_request_vm_vp.getCurrentItem() == 1) {
            act_request_vm_vp.setCurrentItem(0);
            act_request_vm_next_btn.setText(R.string.str_next);
            act_request_vm_next_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_next_btn, 0);
            act_request_vm_next_btn.setSelected(stepOneHolder.isSelectable());
            // Only the return to the first page swaps the back arrow for the close icon; pages 1
            // and 2 keep the arrow.
            act_request_vm_back.setImageResource(R.drawable.btn_close);
        } else if (act_request_vm_vp.getCurrentItem() == 2) {
            act_request_vm_vp.setCurrentItem(1);
            act_request_vm_next_btn.setSelected(stepTwoHolder.isSelectable());
            act_request_vm_next_btn.setText(R.string.str_next);
            act_request_vm_next_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_next_btn, 0);
        } else if (act_request_vm_vp.getCurrentItem() == 3) {
            act_request_vm_vp.setCurrentItem(2);
            act_request_vm_next_btn.setSelected(stepThreeHolder.isSelectable());
            // Leaving the last page restores the plain next label and arrow that the send button
            // replaced.
            act_request_vm_next_btn.setText(R.string.str_next);
            act_request_vm_next_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_next_btn, 0);
        }
    }

    /**
     * One item per step, each with its own view type and layout.
     */
    public class StepPagerAdapter extends ItemListAdapter<Integer> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            View itemView = null;

            if (viewType == 0) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.act_request_vm_step01, parent, false);
                // Each holder is an anonymous subclass whose applySelection drives the shared next
                // button, so a page changing its input is reflected on the button at once.
                vh = new Step00Holder(itemView, ActRequestVideoMessage.this, requestHelper, getString(R.string.video_msg_request)) {
                    @Override
                    public void applySelection(boolean yes) {
                        act_request_vm_next_btn.setSelected(yes);
                    }
                };
                // Keeps the most recently created holder for this step so the activity can query
                // isSelectable() and call updateView() on it.
                stepOneHolder = (RequestItemHolder) vh;

            } else if (viewType == 1) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.act_request_vm_step02, parent, false);
                vh = new Step01Holder(itemView, ActRequestVideoMessage.this, requestHelper) {
                    @Override
                    public void applySelection(boolean yes) {
                        act_request_vm_next_btn.setSelected(yes);
                    }
                };
                stepTwoHolder = (RequestItemHolder) vh;
            } else if (viewType == 2) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.act_request_vm_step03, parent, false);
                vh = new Step02Holder(itemView, ActRequestVideoMessage.this, requestHelper) {
                    @Override
                    public void applySelection(boolean yes) {
                        act_request_vm_next_btn.setSelected(yes);
                    }
                };
                stepThreeHolder = (RequestItemHolder) vh;
            } else if (viewType == 3) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.act_request_vm_step04, parent, false);
                vh = new Step03Holder(itemView, ActRequestVideoMessage.this, requestHelper) {
                    @Override
                    public void applySelection(boolean yes) {
                        act_request_vm_next_btn.setSelected(yes);
                    }
                };
                stepFourHolder = (RequestItemHolder) vh;
            }
            // ViewPager2 requires every page to fill the pager, so the inflated view is forced to
            // MATCH_PARENT in both directions.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return vh;
        }

        // 페이지 위치마다 각 단계의 레이아웃을 사용
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Passes the page position and its item value to the holder, e.g. position 0 binds 1 and
         * position 3 binds 4.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder)holder).bind(position, getItem(position));
        }
    }

    /**
     * Refreshes the user info each time the screen resumes, including on return from the purchase
     * screen, handing it a SetPointTextTask built on this activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        UserSession.refreshUserInfo(this, new SetPointTextTask(this));
    }

    /**
     * Next moves forward one page only when the current page's holder is selectable, and on the
     * last page opens the submit confirmation instead.
     */
    @Override
    public void onClick(View view) {
        if (view == act_request_vm_heart_tv) {
            // 11000 is the request code returned with the purchase screen's result.
            startActivityForResult(new Intent(this, ActPurchasePocket.class), 11000);
        } else if (view == act_request_vm_back) {
            onBackPressed();
        } else if (view == act_request_vm_next_btn) {
            if (act_request_vm_vp.getCurrentItem() == 0 && stepOneHolder.isSelectable()) {

                act_request_vm_vp.setCurrentItem(1);
                // The target page's holder may not exist yet, so the button falls back to
                // unselected; when it exists, updateView refreshes it from the shared form before
                // its state is read.
                if (stepTwoHolder != null) {
                    stepTwoHolder.updateView();
                    act_request_vm_next_btn.setSelected(stepTwoHolder.isSelectable());
                } else {
                    act_request_vm_next_btn.setSelected(false);
                }
                // From page 1 onward the top-left icon is the back arrow.
                act_request_vm_back.setImageResource(R.drawable.icn_back_b);

            } else if (act_request_vm_vp.getCurrentItem() == 1 && stepTwoHolder.isSelectable()) {

                act_request_vm_vp.setCurrentItem(2);
                if (stepThreeHolder != null) {
                    stepThreeHolder.updateView();
                    act_request_vm_next_btn.setSelected(stepThreeHolder.isSelectable());
                } else {
                    act_request_vm_next_btn.setSelected(false);
                }

            } else if (act_request_vm_vp.getCurrentItem() == 2 && stepThreeHolder.isSelectable()) {

                act_request_vm_vp.setCurrentItem(3);
                if (stepFourHolder != null) {
                    stepFourHolder.updateView();
                    act_request_vm_next_btn.setSelected(stepFourHolder.isSelectable());
                } else {
                    act_request_vm_next_btn.setSelected(false);
                }
                // The last page turns next into the send button; onBackPressed restores the next
                // label when leaving it.
                act_request_vm_next_btn.setText(R.string.event_request_send_btn);
                act_request_vm_next_btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_send, 0);

            } else if (act_request_vm_vp.getCurrentItem() == 3 && stepFourHolder.isSelectable()) {

                // Reads pocket_apply from the user JSON with 150 passed as the default argument,
                // and formats that number into the confirm message.
                int pocketApply = JsonUtils.getInt(requestHelper.userJson, "pocket_apply", 150);
                //컨펌창!!!
                ImageMessageDialog dialog = new ImageMessageDialog();
                dialog.setMessage(String.format(getString(R.string.request_submit_dlg_msg), pocketApply));
                dialog.setTitle(getString(R.string.request_submit_dlg_title));
                dialog.setConfirmText(getString(R.string.str_submit));
                dialog.setCancelText(getString(R.string.cancel));
                // Keeps back presses and outside taps from dismissing the dialog.
                dialog.setCancelable(false);
                // Dialog events go to a RequestSubmitCallback built on this activity.
                dialog.listener = new RequestSubmitCallback(this);
                dialog.show(getSupportFragmentManager(), "send_request");
            }
        }
    }

}
