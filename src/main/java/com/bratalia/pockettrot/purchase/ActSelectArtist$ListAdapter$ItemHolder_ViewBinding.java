/*
 * Connects the four views of one artist grid cell, taken from an inflated item layout, to the
 * matching fields of ActSelectArtist.ListAdapter.ItemHolder. Each lookup goes through
 * Utils.findRequiredView, which throws when the id is missing from the layout, and then through
 * Utils.castView, which checks that the view has the expected class. A layout change that drops or
 * retypes one of these views therefore fails as soon as a holder is created.
 */
package com.bratalia.pockettrot.purchase;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class ActSelectArtist$ListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Must finish before the holder reads its fields; the ItemHolder constructor reads the card's
   * layout params right after binding.
   */
  public ActSelectArtist$ListAdapter$ItemHolder_ViewBinding(ActSelectArtist.ListAdapter.ItemHolder target,
      View source) {
    target.act_select_artist_item_img_card = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_item_img_card, "field 'act_select_artist_item_img_card'"), R.id.act_select_artist_item_img_card, "field 'act_select_artist_item_img_card'", MaterialCardView.class);
    target.act_select_artist_item_img = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_item_img, "field 'act_select_artist_item_img'"), R.id.act_select_artist_item_img, "field 'act_select_artist_item_img'", ImageView.class);
    target.act_select_artist_item_chk = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_item_chk, "field 'act_select_artist_item_chk'"), R.id.act_select_artist_item_chk, "field 'act_select_artist_item_chk'", ImageView.class);
    target.act_select_artist_item_name = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_item_name, "field 'act_select_artist_item_name'"), R.id.act_select_artist_item_name, "field 'act_select_artist_item_name'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
