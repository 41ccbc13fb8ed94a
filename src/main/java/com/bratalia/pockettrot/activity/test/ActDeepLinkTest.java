/*
 * Shows a scrollable list of fixed deep-link URI strings; when a row is tapped, its string is
 * parsed into a Uri and passed to ActDeepLink.handleUri along with this activity. onCreate
 * inflates the layout, binds the list view, fills the adapter and then attaches it. Each
 * ItemHolder keeps the string it was last bound to, so a click acts on the row's current text even
 * after the holder is recycled.
 */
package com.bratalia.pockettrot.activity.test;

import android.net.Uri;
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
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActDeepLink;

import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import app.media.ActionBarHolder;
import com.app.main.activity.LocaleReceiverActivity;

public class ActDeepLinkTest extends LocaleReceiverActivity implements View.OnClickListener {

    @BindView(R.id.act_test_deeplink_rv)
    public RVBase                       act_test_deeplink_rv;

    public ActListAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_deeplink);
        // Must follow setContentView, because binding searches the decor view for
        // R.id.act_test_deeplink_rv and fails if that view is not inflated yet.
        ButterKnife.bind(this, getWindow().getDecorView());


        ActionBarHolder actionBarHolder = new ActionBarHolder(this);
        final TextView title = actionBarHolder.titleView;
        // The action bar holder's title view may be null, so the title is set only when that view
        // exists.
        if (title != null) {
            title.setText("DeepLink TEST");
        }

        listAdapter = new ActListAdapter();
        // Items are added before setAdapter, so the first layout already shows all eight entries
        // and no change notification is needed.
        listAdapter.items.add("pockettrot://feed/17/artist/4688");
        listAdapter.items.add("pockettrot://feed/19/company/190");
        listAdapter.items.add("pockettrot://feed/17/my/4688/2215");
        listAdapter.items.add("pockettrot://secret/4/1517642");
        listAdapter.items.add("pockettrot://story/1");
        listAdapter.items.add("pockettrot://events/photocard");
        listAdapter.items.add("pockettrot://events/wishidol");
        listAdapter.items.add("pockettrot://events/videomessage");
        act_test_deeplink_rv.setAdapter(listAdapter);

    }

    @Override
    public void onClick(View view) {

    }

    public class ActListAdapter extends ItemListAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_test_item, parent, false);
            ItemHolder holder = new ItemHolder(view);
            // Replaces the params created during inflation so each row spans the full list width
            // and wraps its content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemHolder itemHolder = (ItemHolder)holder;
            String item = getItem(position);
            // The click handler later reads the stored item; bind() does the same work for callers
            // that use that path instead.
            itemHolder.position = position;
            itemHolder.item = item;

            itemHolder.act_test_item_name.setText(item);
        }

        public class ItemHolder extends ItemViewHolder implements View.OnClickListener {
            @BindView(R.id.act_test_item_name)
            public EnhancedTextView act_test_item_name;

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
                // Parses the string captured at bind time and passes null as the third argument.
                ActDeepLink.handleUri(ActDeepLinkTest.this, Uri.parse((String)item), null);
            }
        }
    }
}
