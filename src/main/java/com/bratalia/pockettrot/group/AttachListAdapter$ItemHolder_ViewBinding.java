/*
 * Looks up the card, image and play button of one attachment row inside its item view and stores
 * them in the holder's fields, failing with an exception if any id is absent or belongs to a view
 * of another class.
 */
package com.bratalia.pockettrot.group;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class AttachListAdapter$ItemHolder_ViewBinding implements Unbinder
{
    /**
     * Must be given the holder's own item view, since the ids are searched for only below source.
     */
    public AttachListAdapter$ItemHolder_ViewBinding(AttachListAdapter.ItemHolder target, View source)
    {
        target.act_attach_item_cardview = Utils.castView(Utils.findRequiredView(source, R.id.act_attach_item_cardview, "field 'act_attach_item_cardview'"), R.id.act_attach_item_cardview, "field 'act_attach_item_cardview'", MaterialCardView.class);
        target.act_attach_item_img = Utils.castView(Utils.findRequiredView(source, R.id.act_attach_item_img, "field 'act_attach_item_img'"), R.id.act_attach_item_img, "field 'act_attach_item_img'", ImageView.class);
        target.act_attach_item_play_btn = Utils.castView(Utils.findRequiredView(source, R.id.act_attach_item_play_btn, "field 'act_attach_item_play_btn'"), R.id.act_attach_item_play_btn, "field 'act_attach_item_play_btn'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
