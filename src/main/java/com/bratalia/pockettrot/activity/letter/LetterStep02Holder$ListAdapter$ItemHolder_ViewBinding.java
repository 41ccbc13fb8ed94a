/*
 * Binds a skin list item's image and check-mark views to the fields of
 * LetterStep02Holder.ListAdapter.ItemHolder by id.
 */
package com.bratalia.pockettrot.activity.letter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.bratalia.pockettrot.R;

public class LetterStep02Holder$ListAdapter$ItemHolder_ViewBinding implements Unbinder {
    public LetterStep02Holder$ListAdapter$ItemHolder_ViewBinding(LetterStep02Holder.ListAdapter.ItemHolder itemHolder, View view) {
        // The card root is required and type-checked as a MaterialCardView but not stored; the
        // item layout must still provide it.
        Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_skin_item_layout, "field 'act_write_letter_skin_item_layout'"), R.id.act_write_letter_skin_item_layout, "field 'act_write_letter_skin_item_layout'", MaterialCardView.class);
        itemHolder.act_write_letter_skin_item_img = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_skin_item_img, "field 'act_write_letter_skin_item_img'"), R.id.act_write_letter_skin_item_img, "field 'act_write_letter_skin_item_img'", ImageView.class);
        // A missing id or a mismatched type fails in this constructor, before bind can load the
        // image or toggle the check mark.
        itemHolder.act_write_letter_skin_item_chk = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.act_write_letter_skin_item_chk, "field 'act_write_letter_skin_item_chk'"), R.id.act_write_letter_skin_item_chk, "field 'act_write_letter_skin_item_chk'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
