/*
 * Binds the four views of one artist grid cell (image card, image, check mark and name) into the
 * matching fields of DlgSlideUpSelectArtist.Adapter.ItemHolder. Each view goes through
 * findRequiredView, so a cell layout lacking any of these ids throws while the holder is being
 * bound instead of leaving a field null.
 */
package com.bratalia.pockettrot.group.feed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class DlgSlideUpSelectArtist$Adapter$ItemHolder_ViewBinding implements Unbinder {
  public DlgSlideUpSelectArtist$Adapter$ItemHolder_ViewBinding(
      DlgSlideUpSelectArtist.Adapter.ItemHolder target, View source) {
    // The card's layout params are resized by ItemHolder right after binding, so this lookup must
    // succeed before that sizing code runs.
    target.act_select_artist_item_img_card = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_item_img_card, "field 'act_select_artist_item_img_card'"), R.id.act_select_artist_item_img_card, "field 'act_select_artist_item_img_card'", MaterialCardView.class);
    target.act_select_artist_item_img = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_item_img, "field 'act_select_artist_item_img'"), R.id.act_select_artist_item_img, "field 'act_select_artist_item_img'", ImageView.class);
    target.act_select_artist_item_chk = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_item_chk, "field 'act_select_artist_item_chk'"), R.id.act_select_artist_item_chk, "field 'act_select_artist_item_chk'", ImageView.class);
    target.act_select_artist_item_name = Utils.castView(Utils.findRequiredView(source, R.id.act_select_artist_item_name, "field 'act_select_artist_item_name'"), R.id.act_select_artist_item_name, "field 'act_select_artist_item_name'", EnhancedTextView.class);
  }

  /**
   * Nothing is released here, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
