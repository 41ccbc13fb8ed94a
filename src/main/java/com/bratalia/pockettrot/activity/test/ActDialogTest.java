/*
 * Lets a tester open each of six dialogs from a list and, for ImageMessageDialog, choose which
 * parts appear. Six toggle views share one click handler that flips their selected state. The list
 * holds the dialogs' simple class names, and tapping a row matches its name and builds that
 * dialog. The toggles are read only when a row is tapped, so a change affects the next dialog
 * opened, not one already showing.
 */
package com.bratalia.pockettrot.activity.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.dialog.DlgSuperFan;

import app.dialog.DatePickerDialog;
import app.dialog.ImageMessageDialog;
import app.dialog.NicknameDialog;
import app.dialog.PasswordDialog;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.session.SessionPrefs;
import app.media.ActionBarHolder;
import com.app.main.activity.LocaleReceiverActivity;
import com.app.main.dialog.SubCompleteDialog;
import app.ui.test.BirthdaySetListener;
import app.kit.ui.screen.test.ImageMessageListener;
import app.ui.test.NicknameCheckListener;
import app.ui.test.NoOpTestListener;
import app.ui.test.PasswordValidator;

public class ActDialogTest extends LocaleReceiverActivity implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.act_test_dlg_title_on)
    public EnhancedTextView                act_test_dlg_title_on;
    @BindView(R.id.act_test_dlg_msg_on)
    public EnhancedTextView                act_test_dlg_msg_on;
    @BindView(R.id.act_test_dlg_img_on)
    public EnhancedTextView                act_test_dlg_img_on;
    @BindView(R.id.act_test_dlg_confirm_on)
    public EnhancedTextView                act_test_dlg_confirm_on;
    @BindView(R.id.act_test_dlg_close_on)
    public EnhancedTextView                act_test_dlg_close_on;
    @BindView(R.id.act_test_dlg_link_on)
    public EnhancedTextView                act_test_dlg_link_on;
    @BindView(R.id.act_test_dialog_rv)
    public RVBase                          act_test_dialog_rv;

    public ActListAdapter                  listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_dialog);
        // Must come after setContentView, because it resolves the toggles and the list from the
        // inflated decor view and fails if any of them is missing.
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBarHolder actionBarHolder = new ActionBarHolder(this);
        final TextView title = actionBarHolder.titleView;
        if (title != null) {
            title.setText("Dialog TEST");
        }

        // All six toggles route to this activity's onClick, which only flips their selection; the
        // row click reads that state later.
        act_test_dlg_title_on.setOnClickListener(this);
        act_test_dlg_msg_on.setOnClickListener(this);
        act_test_dlg_img_on.setOnClickListener(this);
        act_test_dlg_confirm_on.setOnClickListener(this);
        act_test_dlg_close_on.setOnClickListener(this);
        act_test_dlg_link_on.setOnClickListener(this);

        listAdapter = new ActListAdapter();
        // The labels are the dialogs' simple class names, which the row click compares against, so
        // a new dialog needs both an entry here and a matching branch there.
        listAdapter.items.add(ImageMessageDialog.class.getSimpleName());
        listAdapter.items.add(SubCompleteDialog.class.getSimpleName());
        listAdapter.items.add(NicknameDialog.class.getSimpleName());
        listAdapter.items.add(DatePickerDialog.class.getSimpleName());
        listAdapter.items.add(PasswordDialog.class.getSimpleName());
        listAdapter.items.add(DlgSuperFan.class.getSimpleName());

        act_test_dialog_rv.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View view) {
        // Flips selection on each tap. For example, a title toggle tapped once becomes selected,
        // and the next ImageMessageDialog gets "Title"; tapped again, it reverts and the title
        // becomes an empty string.
        view.setSelected(view.isSelected() == false);
    }

    public class ActListAdapter extends ItemListAdapter<String> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_test_item, parent, false);
            ItemHolder holder = new ItemHolder(view);
            // Overrides the params made during inflation so rows fill the list width and wrap
            // their height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder)holder;
            String item = getItem(position);
            itemHolder.position = position;
            // The holder keeps its row's label so its onClick can match it without looking up the
            // adapter position.
            itemHolder.item = item;

            itemHolder.act_test_item_name.setText(item);
        }

        public class ItemHolder extends ItemViewHolder implements View.OnClickListener {
            @BindView(R.id.act_test_item_name)
            public EnhancedTextView          act_test_item_name;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(int pos, Object o) {
                String item = (String)o;
                position = pos;
                this.item = item;

                act_test_item_name.setText((String)item);
            }

            @Override
            public void onClick(View view) {
                // Uses the label stored at bind time; a label that matches none of the branches
                // below opens nothing.
                String item = (String)this.item;

                if (item.equalsIgnoreCase(ImageMessageDialog.class.getSimpleName())) {
                    // Each part is either fixed sample content or an empty string, depending on
                    // its toggle's selected state; the link name and the link URL share one
                    // toggle, so they appear or vanish together.
                    String title = act_test_dlg_title_on.isSelected() ? "Title" : "";
                    String message = act_test_dlg_msg_on.isSelected() ? "Message Message Message Message\nMessage Message Message Message" : "";
                    String image = act_test_dlg_img_on.isSelected() ? "https://www.app.example/img/row_3048x536.jpg" : "";
                    String confirm = act_test_dlg_confirm_on.isSelected() ? "Confirm" : "";
                    String close = act_test_dlg_close_on.isSelected() ? "Close" : "";
                    String linkurl = act_test_dlg_link_on.isSelected() ? "https://www.naver.com/" : "";
                    String linkname = act_test_dlg_link_on.isSelected() ? getString(R.string.notice_link) : "";

                    ImageMessageDialog dlg = new ImageMessageDialog();
                    // Each value is set on the dialog's field and copied into its arguments bundle
                    // under a matching key, so the two stay in step.
                    dlg.message = message;
                    dlg.getOrCreateArguments().putString("mMessage", dlg.message);
                    dlg.imageUrl = image;
                    dlg.getOrCreateArguments().putString("mImgUrl", dlg.imageUrl);
                    dlg.linkName = linkname;
                    dlg.getOrCreateArguments().putString("mLinkName", dlg.linkName);
                    dlg.linkUrl = linkurl;
                    dlg.getOrCreateArguments().putString("mLinkUrl", dlg.linkUrl);
                    dlg.title = title;
                    dlg.getOrCreateArguments().putString("mTitle", dlg.title);
                    dlg.confirmText = confirm;
                    dlg.getOrCreateArguments().putString("mConfirm", dlg.confirmText);
                    dlg.cancelText = close;
                    dlg.getOrCreateArguments().putString("mCancel", dlg.cancelText);

                    // Not cancelable, so this dialog can be left only through its own buttons or
                    // its listener.
                    dlg.setCancelable(false);
                    dlg.listener = new ImageMessageListener(ActDialogTest.this);
                    dlg.show(getSupportFragmentManager(), "net_exception_popup");
                }
                else if (item.equalsIgnoreCase(SubCompleteDialog.class.getSimpleName())) {
                    // Unlike the other dialogs, this one takes the activity in its constructor and
                    // shows itself without a fragment manager.
                    SubCompleteDialog dlg = new SubCompleteDialog(ActDialogTest.this);
                    dlg.listener = new NoOpTestListener(ActDialogTest.this);
                    dlg.show();
                }
                else if (item.equalsIgnoreCase(NicknameDialog.class.getSimpleName())) {
                    NicknameDialog nicknameDialog = new NicknameDialog();
                    // Prefills the dialog with the nickname saved in the user prefs, or an empty
                    // string if none is stored.
                    nicknameDialog.setNick(SessionPrefs.getUserString(CApp.instance, "mb_nick", ""));
                    nicknameDialog.setShowIcon(false);

                    nicknameDialog.setTitle(getString(R.string.nickname_change));
                    nicknameDialog.setConfirmText(getString(R.string.contact_confirm));
                    nicknameDialog.setCancelText(getString(R.string.cancel));
                    nicknameDialog.listener3 = new NicknameCheckListener(ActDialogTest.this, nicknameDialog);
                    nicknameDialog.show(getSupportFragmentManager(), "nick_edit_popup");
                }
                else if (item.equalsIgnoreCase(DatePickerDialog.class.getSimpleName())) {
                    // The saved birth date, or an empty string if none is stored, goes to the
                    // dialog both as a field and as the "mDate" argument.
                    String testDate = SessionPrefs.getUserString(CApp.instance, "mb_birth", "");

                    DatePickerDialog dlg = new DatePickerDialog();
                    dlg.birthDate = testDate;
                    dlg.getOrCreateArguments().putString("mDate", dlg.birthDate);
                    dlg.setTitle(getString(R.string.birth_input_msg));
                    dlg.setConfirmText(getString(R.string.contact_confirm));
                    dlg.setCancelText(getString(R.string.cancel));
                    // Cancelable here, whereas the image-message and password dialogs are set not
                    // to be.
                    dlg.setCancelable(true);
                    dlg.listener2 = new BirthdaySetListener(ActDialogTest.this);
                    dlg.show(getSupportFragmentManager(), "contact_birth_popup");
                }
                else if (item.equalsIgnoreCase(PasswordDialog.class.getSimpleName())) {
                    PasswordDialog dlg = new PasswordDialog();
                    // Password-change mode: the entry and re-entry fields use the same hint, and
                    // the title and the confirm button use the same string.
                    dlg.setPwChange(true);
                    dlg.setPwHint(getString(R.string.pw_input_msg));
                    dlg.setPwReHint(getString(R.string.pw_input_msg));
                    dlg.setTitle(getString(R.string.account_change_pw));
                    dlg.setConfirmText(getString(R.string.account_change_pw));
                    dlg.setCancelText(getString(R.string.cancel));
                    dlg.setCancelable(false);
                    dlg.listener4 = new PasswordValidator(ActDialogTest.this);

                    dlg.show(getSupportFragmentManager(), "signout_popup");
                }
                else if (item.equalsIgnoreCase(DlgSuperFan.class.getSimpleName())) {
                    DlgSuperFan dlg = new DlgSuperFan();
                    // Shown with its defaults; nothing is configured before show.
                    dlg.show(getSupportFragmentManager(), "signout_popup");
                }
            }
        }
    }
}
