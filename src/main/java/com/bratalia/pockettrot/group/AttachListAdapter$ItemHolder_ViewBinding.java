package com.bratalia.pockettrot.group;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.bratalia.pockettrot.R;

import f.b.a;

public class AttachListAdapter$ItemHolder_ViewBinding implements Unbinder
{
    public AttachListAdapter$ItemHolder_ViewBinding(AttachListAdapter.ItemHolder target, View source)
    {
        target.act_attach_item_cardview = a.a(a.b(source, R.id.act_attach_item_cardview, "field 'act_attach_item_cardview'"), R.id.act_attach_item_cardview, "field 'act_attach_item_cardview'", MaterialCardView.class);
        target.act_attach_item_img = a.a(a.b(source, R.id.act_attach_item_img, "field 'act_attach_item_img'"), R.id.act_attach_item_img, "field 'act_attach_item_img'", ImageView.class);
        target.act_attach_item_play_btn = a.a(a.b(source, R.id.act_attach_item_play_btn, "field 'act_attach_item_play_btn'"), R.id.act_attach_item_play_btn, "field 'act_attach_item_play_btn'", ImageView.class);
    }
}
