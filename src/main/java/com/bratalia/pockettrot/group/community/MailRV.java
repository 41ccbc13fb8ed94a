package com.bratalia.pockettrot.group.community;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pocket.lib.base.RVLinearManager;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.community.lormerel.ActLormeRel;
import com.google.gson.JsonObject;

import app.group.community.messaging.MailLoadCallback;
import app.group.community.messaging.MailScrollListener;
import app.locale.LocaleReceiver;
import app.network.ApiClient2;
import app.network.ApiService;
import app.util.AppHelper;
import app.util2.JsonUtils;
import com.app.main.activity.LocaleReceiverActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mailbox list of the community screen: the member's chat rooms, twenty per page, each opening
 * its chat. Whether the member has any room also decides the empty states of the letter and
 * secret story pages linked through setHolders.
 */
public class MailRV extends RVBase {
    public FrmCommunity community;
    public MailAdapter adapter;
    public RVLinearManager layoutManager;
    public ArrayList<JsonObject> items = new ArrayList<>();
    /** Room members keyed by mb_no, filled by MailLoadCallback before the rooms are added. */
    public HashMap<Integer, JsonObject> usersByNo = new HashMap<>();
    /** Only a list ordered newest first loads further pages while scrolling. */
    public boolean latestFirst = true;
    /** Order sent with every room request; null is the server's default order. */
    public String sortKey;

    public FrmLetterHolder letterHolder;
    public FrmSecretStoryHolder secretStoryHolder;

    public MailRV(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new RVLinearManager(context, RecyclerView.VERTICAL, false);
        setLayoutManager(layoutManager);
        adapter = new MailAdapter();
        setAdapter(adapter);
        addOnScrollListener(new MailScrollListener(this));
    }

    /** Links the letter and secret story pages; either may still be null. */
    public void setHolders(FrmLetterHolder letterHolder, FrmSecretStoryHolder secretStoryHolder) {
        this.letterHolder = letterHolder;
        this.secretStoryHolder = secretStoryHolder;
        updateHolders();
    }

    /** Reloads the rooms from the first page, or from the given time cursor. */
    public void loadMails(String t) {
        items.clear();
        adapter.notifyDataSetChanged();
        ApiClient2.createService(ApiService.MessageService.class)
                .getMessageRoom(LocaleReceiver.currentLanguage(), null, 20, null, t, sortKey)
                .enqueue(new MailLoadCallback(this, (LocaleReceiverActivity) getContext()) {
                    @Override
                    public void onSuccessBody(JsonObject json) {
                        super.onSuccessBody(json);
                        adapter.notifyDataSetChanged();
                        setShowEmptyView(items.isEmpty());
                        updateHolders();
                    }
                });
    }

    /** A member with a room is a super fan, so the linked pages show their own empty states. */
    public void updateHolders() {
        boolean superFan = !items.isEmpty();
        if (letterHolder != null) {
            letterHolder.letterMode = superFan;
            letterHolder.updateEmptyView();
        }
        if (secretStoryHolder != null) {
            secretStoryHolder.isVideoMode = superFan;
            secretStoryHolder.updateEmptyView();
        }
    }

    public class MailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final MailRV mailRV = MailRV.this;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_mail_item, parent, false);
            return new MailHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MailHolder) holder).bind(items.get(position));
        }
    }

    public class MailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView v_mail_item_img;
        public TextView v_mail_item_name;
        public TextView v_mail_item_msg;
        public TextView v_mail_item_date;
        public JsonObject room;
        public JsonObject user;

        public MailHolder(View view) {
            super(view);
            v_mail_item_img = view.findViewById(R.id.v_mail_item_img);
            v_mail_item_name = view.findViewById(R.id.v_mail_item_name);
            v_mail_item_msg = view.findViewById(R.id.v_mail_item_msg);
            v_mail_item_date = view.findViewById(R.id.v_mail_item_date);
            view.setOnClickListener(this);
        }

        public void bind(JsonObject room) {
            this.room = room;
            user = usersByNo.get(JsonUtils.getInt(room, "mb_no", -1));
            AppHelper.loadImageInto((LocaleReceiverActivity) getContext(), v_mail_item_img, JsonUtils.getString(user, "img", ""), R.drawable.profile_dumy_img);
            v_mail_item_name.setText(JsonUtils.getString(user, "mb_nick", ""));
            v_mail_item_msg.setText(JsonUtils.getString(room, "msg", ""));
            v_mail_item_date.setText(JsonUtils.getString(room, "t", ""));
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), ActLormeRel.class);
            intent.putExtra("EXTRA_JSON", room.toString());
            if (user != null) {
                intent.putExtra("EXTRA_USER_JOSN", user.toString());
            }
            getContext().startActivity(intent);
        }
    }
}
