/*
 * Binds the views of one story row: each id is found under source with findRequiredView, cast to
 * its field type with castView and stored on the ItemHolder. Either step throws if the view is
 * missing or is of another type. ItemHolder's constructor runs this through ButterKnife.bind
 * before it sets any click listener.
 */
package com.bratalia.pockettrot.group.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class FrmSecretStoryArtistHolder$ListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * The lookups write the target's fields directly, so those fields must stay non-private. Each
   * error message names the field that the failing id belongs to.
   */
  public FrmSecretStoryArtistHolder$ListAdapter$ItemHolder_ViewBinding(FrmSecretStoryArtistHolder.ListAdapter.ItemHolder target,
      View source) {
    MaterialCardView card = Utils.castView(Utils.findRequiredView(source, R.id.act_purchase_pocket_item_card, "field 'act_purchase_pocket_item_card'"), R.id.act_purchase_pocket_item_card, "field 'act_purchase_pocket_item_card'", MaterialCardView.class);
    target.vm_artist_item_layout = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_layout, "field 'vm_artist_item_layout'"), R.id.vm_artist_item_layout, "field 'vm_artist_item_layout'", ConstraintLayout.class);
    target.vm_artist_item_user_profile = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_user_profile, "field 'vm_artist_item_user_profile'"), R.id.vm_artist_item_user_profile, "field 'vm_artist_item_user_profile'", ImageView.class);
    target.vm_artist_item_user_name = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_user_name, "field 'vm_artist_item_user_name'"), R.id.vm_artist_item_user_name, "field 'vm_artist_item_user_name'", EnhancedTextView.class);
    target.vm_artist_item_date = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_date, "field 'vm_artist_item_date'"), R.id.vm_artist_item_date, "field 'vm_artist_item_date'", EnhancedTextView.class);
    target.vm_artist_item_story_short = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_story_short, "field 'vm_artist_item_story_short'"), R.id.vm_artist_item_story_short, "field 'vm_artist_item_story_short'", EnhancedTextView.class);
    target.vm_artist_item_story_long = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_story_long, "field 'vm_artist_item_story_long'"), R.id.vm_artist_item_story_long, "field 'vm_artist_item_story_long'", EnhancedTextView.class);
    target.vm_artist_item_btns = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_btns, "field 'vm_artist_item_btns'"), R.id.vm_artist_item_btns, "field 'vm_artist_item_btns'", LinearLayout.class);
    target.vm_artist_item_reject = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_reject, "field 'vm_artist_item_reject'"), R.id.vm_artist_item_reject, "field 'vm_artist_item_reject'", EnhancedTextView.class);
    target.vm_artist_item_accept = Utils.castView(Utils.findRequiredView(source, R.id.vm_artist_item_accept, "field 'vm_artist_item_accept'"), R.id.vm_artist_item_accept, "field 'vm_artist_item_accept'", EnhancedTextView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
