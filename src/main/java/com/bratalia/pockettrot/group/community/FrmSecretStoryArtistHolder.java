/*
 * Shows a list of story requests sent to an artist, where one row at a time can show its long
 * story. setText2 reads filter choices saved under the "secret_story" preferences and requests the
 * list, and SecretStoryApplyCallback receives the response along with this holder. ListAdapter
 * creates an ItemHolder per row, and each row fills itself from its JsonObject plus the member
 * found in memberMap by the row's mb_no. Tapping a row toggles its long story, and the adapter's
 * expandedHolder keeps track of the open row. Accept and reject show confirm dialogs, and an item
 * that is already accepted asks for camera and microphone permission before VideoPickTask runs.
 */
package com.bratalia.pockettrot.group.community;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.event.videomessage.request.ActVMRequestList;

import com.google.gson.JsonObject;
import com.gun0912.tedpermission.normal.TedPermission;
import app.util.AppHelper;
import app.dialog.ImageMessageDialog;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.ui.SpacingItemDecoration;
import app.util2.AppUtils;
import app.util2.JsonUtils;
import app.util2.StyledTextBuilder;
import app.locale.LocaleReceiver;
import com.app.main.activity.LocaleReceiverActivity;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.group.community.messaging.ApplyAcceptTask;
import app.group.community.messaging.ApplyRejectTask;
import app.group.community.messaging.SecretStoryApplyCallback;
import app.group.community.messaging.TextHolder;
import app.group.community.messaging.VideoPickTask;

import java.util.HashMap;

public class FrmSecretStoryArtistHolder extends TextHolder implements View.OnClickListener {
    @BindView(R.id.frm_community_letter_holder_my_btn)
    public EnhancedTextView frm_community_letter_holder_my_btn;

    @BindView(R.id.frm_community_letter_holder_rv)
    public RVBase frm_community_letter_holder_rv;
    @BindView(R.id.frm_community_letter_holder_empty)
    public LinearLayout frm_community_letter_holder_empty;
    @BindView(R.id.frm_community_letter_holder_empty_tv)
    public EnhancedTextView frm_community_letter_holder_empty_tv;
    @BindView(R.id.frm_community_letter_holder_empty_img)
    public ImageView frm_community_letter_holder_empty_img;

    /**
     * Passed as the list-order argument of getStoryArtists on every request and starts as "N".
     */
    public String listOrder = "N";
    public LocaleReceiverActivity activity;

    /**
     * Member details keyed by mb_no. refresh looks up each row's author here, and a key with no
     * entry leaves that row's memberInfo null.
     */
    public HashMap<Integer,JsonObject> memberMap = new HashMap<>();

    public RVLinearManager layoutManager;
    public ListAdapter adapter;

    @Override
    public void setText2(String apply_no) {
        String filterLatest;
        // Latest-first is the default (a missing preference reads as true) and is sent as null.
        // Only the oldest-first choice sends "old".
        if (AppHelper.getPrefBoolean("secret_story", "SS_FILTER_IS_LATEST", true)) {
            filterLatest = null;
        }
        else {
            filterLatest = "old";
        }

        boolean accept_yn = AppHelper.getPrefBoolean("secret_story", "SS_FILTER_ACCEPT_YN", true);
        boolean undetermined_yn = AppHelper.getPrefBoolean("secret_story", "SS_FILTER_UNDETERMIND_YN", true);

        // Maps the two status options to one filter: both on gives null, only accepted gives "Y"
        // and only undetermined gives "H". With both off no branch runs, so strAccept stays null
        // and the request matches the both-on case.
        String strAccept = null;
        if (accept_yn && undetermined_yn) {
            strAccept = null;
        }
        else if (accept_yn) {
            strAccept = "Y";
        }
        else if (undetermined_yn) {
            strAccept = "H";
        }

        boolean not_like_yn = AppHelper.getPrefBoolean("secret_story", "SS_FILTER_NOT_LIKE_YN", true);

        // The not-like option is on by default and then sends "N". When it is off the parameter is
        // null.
        String strNotLike = null;
        if (not_like_yn) {
            strNotLike = "N";
        }

        ApiService.StoryService apiService = ApiClient2.createService(ApiService.StoryService.class);
        // enqueue returns at once, and the callback gets the response later, after setText2 has
        // returned.
        apiService.getStoryArtists(LocaleReceiver.currentLanguage(),
                                    20,
                                    null,
                                    filterLatest,
                                    strAccept,
                                    strNotLike,
                                    listOrder,
                                    null).enqueue(new SecretStoryApplyCallback(this, activity, true));
    }

    public FrmSecretStoryArtistHolder(LocaleReceiverActivity activity, View view) {
        super(view);

        // Binding must come first, because every field used below is null until ButterKnife fills
        // it from view.
        ButterKnife.bind(this, view);

        this.activity = activity;

        frm_community_letter_holder_my_btn.setOnClickListener(this);
        frm_community_letter_holder_my_btn.setText(R.string.sent_video_msg);

        layoutManager = new RVLinearManager(activity, RecyclerView.VERTICAL, false);
        frm_community_letter_holder_rv.setLayoutManager(layoutManager);

        adapter = new ListAdapter();
        frm_community_letter_holder_rv.setAdapter(adapter);

        // Puts 8dp of spacing, converted to pixels for the screen density, between rows.
        frm_community_letter_holder_rv.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(8.0f), 1));

        frm_community_letter_holder_empty_tv.setText(R.string.event_vm_empty_my_request);
        // Registers the empty layout with the list view. The empty picture is hidden so that
        // layout shows only its text.
        frm_community_letter_holder_rv.setEmptyView(frm_community_letter_holder_empty);
        frm_community_letter_holder_empty_img.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the top button is handled here, and it opens the request list screen from this
        // activity.
        if (v == frm_community_letter_holder_my_btn) {
            Intent intent = new Intent(activity, ActVMRequestList.class);
            activity.startActivity(intent);
        }
    }

    public class ListAdapter extends ItemListAdapter<JsonObject> {
        public final FrmSecretStoryArtistHolder holder = FrmSecretStoryArtistHolder.this;
        /**
         * The row currently showing its long story, or null. setStoryExpanded sets and clears it,
         * and bindItem checks it so that a recycled holder does not stay open for another item.
         */
        public ItemHolder expandedHolder = null;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached. The params are then
            // replaced so each row fills the width and wraps its height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_vm_artist_request_item, parent, false);
            ItemHolder holder = new ItemHolder(view);

            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final JsonObject item = (JsonObject)getItem(position);
            ItemHolder holder = (ItemHolder)viewHolder;

            holder.bindItem(position, item);
        }

        public class ItemHolder extends ItemViewHolder implements View.OnClickListener {
            public final ListAdapter adapter = ListAdapter.this;

            @BindView(R.id.vm_artist_item_layout)
            public ConstraintLayout vm_artist_item_layout;
            @BindView(R.id.vm_artist_item_user_profile)
            public ImageView vm_artist_item_user_profile;
            @BindView(R.id.vm_artist_item_user_name)
            public EnhancedTextView vm_artist_item_user_name;
            @BindView(R.id.vm_artist_item_date)
            public EnhancedTextView vm_artist_item_date;
            @BindView(R.id.vm_artist_item_story_short)
            public EnhancedTextView vm_artist_item_story_short;
            @BindView(R.id.vm_artist_item_story_long)
            public EnhancedTextView vm_artist_item_story_long;
            @BindView(R.id.vm_artist_item_btns)
            public LinearLayout vm_artist_item_btns;
            @BindView(R.id.vm_artist_item_reject)
            public EnhancedTextView vm_artist_item_reject;
            @BindView(R.id.vm_artist_item_accept)
            public EnhancedTextView vm_artist_item_accept;


            public JsonObject memberInfo;

            @Override
            public void bind(int position, Object item) {
                bindItem(position, (JsonObject)item);
            }

            public void bindItem(int position, JsonObject item) {
                // The item check compares references. Rebinding the same JsonObject keeps the row
                // open, while any other object collapses it and sets expandedHolder to null before
                // position and item change.
                if (expandedHolder == this && this.item != item) {
                    // The holder is reused for another item, so the open row closes first.
                    setStoryExpanded(true, false);
                }
                this.position = position;
                this.item = item;

                refresh(false);
            }

            /**
             * read_yn_updated is true only when setStoryExpanded calls back after marking the item
             * read. Skipping the expand step then avoids re-entering setStoryExpanded while it is
             * still running.
             */
            public final void refresh(boolean read_yn_updated) {
                if (!read_yn_updated) {
                    // Brings the row to the state that expandedHolder records: open if this holder
                    // is the expanded one, closed otherwise. setStoryExpanded returns early when
                    // the row already matches.
                    setStoryExpanded(false, (expandedHolder == this));
                }

                // memberInfo
                memberInfo = (JsonObject)memberMap.get(JsonUtils.getInteger((JsonObject)item, "mb_no", -1));
                JsonObject itemObject = (JsonObject)item;
                // Writes the nickname into the item before buildMessage runs, so the item passed
                // there already carries mb_nick.
                itemObject.addProperty("mb_nick", JsonUtils.getString(memberInfo, "mb_nick", ""));
                AppHelper.loadImageInto(activity, vm_artist_item_user_profile, JsonUtils.getString(memberInfo, "img", ""), R.drawable.profile_dumy_img);
                vm_artist_item_user_name.setText(JsonUtils.getString(memberInfo, "mb_nick", ""));

                // story
                StyledTextBuilder stb_story = AppHelper.buildMessage(activity, (JsonObject)item, false, true);

                // the translation is shown when the original is in another language than the app's
                String[] showText = new String[2];
                // Example: with text_3_lang "ko", text_3_tran_lang "en" and app language "en",
                // "ko" differs from both, so text_3_tran goes into showText[1]. With app language
                // "ko", or with a translation language also "ko", only the original is kept. An
                // empty text_3_lang leaves both slots null.
                String textLang = JsonUtils.getString(itemObject, "text_3_lang", "");
                String tranLang = JsonUtils.getString(itemObject, "text_3_tran_lang", "");
                if (!TextUtils.isEmpty(textLang)) {
                    showText[0] = JsonUtils.getString(itemObject, "text_3", "");
                    if (!textLang.equalsIgnoreCase(tranLang) && !textLang.equalsIgnoreCase(LocaleReceiver.currentLanguage())) {
                        showText[1] = JsonUtils.getString(itemObject, "text_3_tran", "");
                    }
                }

                // The short line prefers the translation and falls back to the original. It is
                // null when both are empty.
                String short_story = showText[1];
                if (TextUtils.isEmpty(short_story)) {
                    short_story = TextUtils.isEmpty(showText[0]) ? null : showText[0];
                }

                vm_artist_item_story_short.setText(short_story);
                // The long view shows the full styled message from buildMessage rather than the
                // short text.
                vm_artist_item_story_long.setText(stb_story, TextView.BufferType.SPANNABLE);

                vm_artist_item_layout.setBackgroundColor(Color.WHITE);

                // btns
                if (JsonUtils.getYesNoBoolean((JsonObject)item, "accept_yn", false)) {
                    if (vm_artist_item_story_long.getVisibility() == View.VISIBLE) {
                    }
                    else {
                        vm_artist_item_accept.setVisibility(View.VISIBLE);
                    }
                    // For an accepted item the accept button is reused as the upload button, and
                    // reject is hidden.
                    vm_artist_item_accept.setVisibility(View.VISIBLE);
                    vm_artist_item_accept.setText(R.string.event_vm_upload_btn);
                    vm_artist_item_reject.setVisibility(View.GONE);
                }
                else {
                    // An item that is not yet accepted shows both buttons with their accept and
                    // reject labels.
                    vm_artist_item_accept.setVisibility(View.VISIBLE);
                    vm_artist_item_accept.setText(R.string.event_vm_accept);

                    vm_artist_item_reject.setVisibility(View.VISIBLE);
                    vm_artist_item_reject.setText(R.string.event_vm_reject);
                }

                // date
                vm_artist_item_date.setText(JsonUtils.getString((JsonObject)item, "regdate", ""));
            }

            public ItemHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);

                // The whole row and both buttons share this holder as their listener, and onClick
                // tells them apart by the view passed in.
                itemView.setOnClickListener(this);
                vm_artist_item_accept.setOnClickListener(this);
                vm_artist_item_reject.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v == vm_artist_item_accept) {
                    // The same button does two jobs, chosen by reading accept_yn at the moment of
                    // the tap.
                    if (JsonUtils.getYesNoBoolean((JsonObject)item, "accept_yn", false)) {
                        // 요청수락된 것을 업로드한다.
                        JsonObject acceptedItem = (JsonObject)item;
                        // check() starts the request for both microphone and camera. VideoPickTask
                        // gets the grant or denial, together with this holder and the item.
                        TedPermission.Builder builder = TedPermission.create();
                        builder.setPermissionListener(new VideoPickTask(this, acceptedItem));

                        String message = "앱을 실행하기 위해서는 필요한 권한입니다. [Setting] > [Permission]에서 다시 설정해주세요.";
                        builder.setDeniedMessage(message);
                        String[] permissions = new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA };
                        builder.setPermissions(permissions);
                        builder.check();
                    }
                    else {
                        // 팝업을 띄워서 수락여부 확인
                        ImageMessageDialog dlg = new ImageMessageDialog();
                        dlg.setMessage(activity.getString(R.string.event_vm_accept_msg));
                        dlg.setConfirmText(activity.getString(R.string.event_vm_accept));
                        dlg.setCancelText(activity.getString(R.string.cancel));
                        // Not cancelable, so only the dialog's own buttons close it.
                        // ApplyAcceptTask gets this holder to act on its item.
                        dlg.setCancelable(false);
                        dlg.listener = new ApplyAcceptTask(this);
                        dlg.show(activity.getSupportFragmentManager(), "purchase_latter_popup");
                    }
                }
                else if (v == vm_artist_item_reject) {
                    ImageMessageDialog dlg = new ImageMessageDialog();
                    dlg.setMessage(activity.getString(R.string.event_vm_reject_msg));
                    dlg.setConfirmText(activity.getString(R.string.event_vm_reject));
                    dlg.setCancelText(activity.getString(R.string.cancel));
                    dlg.setCancelable(false);
                    // Same dialog setup as accept, but ApplyRejectTask receives the confirmation.
                    dlg.listener = new ApplyRejectTask(this);
                    dlg.show(activity.getSupportFragmentManager(), "purchase_latter_popup");
                }
                else {
                    // content 부분 클릭 시 story(short/long) toggle
                    if (vm_artist_item_story_long.getVisibility() == View.VISIBLE) {
                        // Collapsing from a tap clears expandedHolder. Opening goes through
                        // setStoryExpanded, which first closes any other open row.
                        setStoryExpanded(true, false);
                    }
                    else {
                        setStoryExpanded(true, true);
                    }
                }
            }

            /**
             * The visibility of the long story is the open or closed state. clearExpanded only
             * matters when collapsing: true sets expandedHolder to null, and false leaves it
             * unchanged, as when another row is taking over.
             */
            public final void setStoryExpanded(boolean clearExpanded, boolean expanded) {
                if (expanded && vm_artist_item_story_long.getVisibility() == View.VISIBLE) {
                    // no operation
                    return;
                }
                else if (expanded ==false && vm_artist_item_story_long.getVisibility() != View.VISIBLE) {
                    // no operation
                    return;
                }

                if (expanded) {
                    if (expandedHolder != null) {
                        // The previous row closes without clearing expandedHolder, because the
                        // next line overwrites it anyway.
                        expandedHolder.setStoryExpanded(false, false);
                    }
                    expandedHolder = this;

                    vm_artist_item_story_short.setVisibility(View.INVISIBLE);
                    vm_artist_item_story_long.setVisibility(View.VISIBLE);
                    vm_artist_item_btns.setVisibility(View.VISIBLE);

                    vm_artist_item_layout.setBackgroundColor(Color.WHITE);



                    // On the first open of an unread item, the item is marked read locally and
                    // redrawn through refresh(true), which skips the expand step. The server is
                    // then asked for the item by apply_no.
                    if (JsonUtils.getYesNoBoolean((JsonObject) item, "read_yn", false)) {
                        // no operation
                    } else {
                        JsonObject readItem = (JsonObject) item;
                        readItem.addProperty("read_yn", "Y");
                        refresh(true);

                        ApiService.StoryService apiService = ApiClient2.createService(ApiService.StoryService.class);
                        // Both callbacks are empty, so the local read_yn stays "Y" whatever the
                        // server returns.
                        apiService.getStoryArtist(LocaleReceiver.currentLanguage(), JsonUtils.getString((JsonObject) item, "apply_no", "")).enqueue(new ApiCallback(activity) {
                            @Override
                            public void onSuccessBody(JsonObject body) {
                            }

                            @Override
                            public void onFailureBody(JsonObject body) {
                            }
                        });
                    }
                }
                else {
                    if (clearExpanded) {
                        expandedHolder = null;
                    }
                    // While open, the short view was only INVISIBLE and kept its space. Here it
                    // shows again, and the long story and buttons leave the layout.
                    vm_artist_item_story_short.setVisibility(View.VISIBLE);
                    vm_artist_item_story_long.setVisibility(View.GONE);
                    vm_artist_item_btns.setVisibility(View.GONE);
                }
            }
        }
    }
}
