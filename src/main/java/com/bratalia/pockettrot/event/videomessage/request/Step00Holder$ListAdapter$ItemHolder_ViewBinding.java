/*
 * Fills the four view fields of one artist row in Step00Holder's list from the inflated row
 * layout: a background text view, the artist image, the name and the pocket label. A missing id or
 * a view of another type makes ButterKnife's Utils throw, so the row layout must contain all four.
 */
package com.bratalia.pockettrot.event.videomessage.request;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class Step00Holder$ListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * ButterKnife.bind in ItemHolder's constructor finds this class by the nested holder's binary
   * name, so the row's fields are set before the row is bound to data.
   */
  public Step00Holder$ListAdapter$ItemHolder_ViewBinding(Step00Holder.ListAdapter.ItemHolder target,
      View source) {
    target.act_story_select_artist_bg = Utils.castView(Utils.findRequiredView(source, R.id.act_story_select_artist_bg, "field 'act_story_select_artist_bg'"), R.id.act_story_select_artist_bg, "field 'act_story_select_artist_bg'", EnhancedTextView.class);
    target.act_story_select_artist_img = Utils.castView(Utils.findRequiredView(source, R.id.act_story_select_artist_img, "field 'act_story_select_artist_img'"), R.id.act_story_select_artist_img, "field 'act_story_select_artist_img'", ImageView.class);
    target.act_story_select_artist_name = Utils.castView(Utils.findRequiredView(source, R.id.act_story_select_artist_name, "field 'act_story_select_artist_name'"), R.id.act_story_select_artist_name, "field 'act_story_select_artist_name'", EnhancedTextView.class);
    target.act_story_select_artist_pocket = Utils.castView(Utils.findRequiredView(source, R.id.act_story_select_artist_pocket, "field 'act_story_select_artist_pocket'"), R.id.act_story_select_artist_pocket, "field 'act_story_select_artist_pocket'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
  }
}
