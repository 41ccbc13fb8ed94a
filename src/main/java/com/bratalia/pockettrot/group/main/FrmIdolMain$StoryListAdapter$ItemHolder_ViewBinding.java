/*
 * Connects a story card's thumbnail, artist name and date views to its holder's fields by looking
 * each id up in the card view and casting it; unbind releases nothing.
 */
package com.bratalia.pockettrot.group.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

import butterknife.internal.Utils;

public class FrmIdolMain$StoryListAdapter$ItemHolder_ViewBinding implements Unbinder {
  public FrmIdolMain$StoryListAdapter$ItemHolder_ViewBinding(FrmIdolMain.StoryListAdapter.ItemHolder target,
      View source) {
    // ButterKnife.bind in ItemHolder's constructor runs this constructor, so all three fields are
    // set before the first bind(index, item) call reads them.
    target.frm_idol_main_story_img = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_story_img, "field 'frm_idol_main_story_img'"), R.id.frm_idol_main_story_img, "field 'frm_idol_main_story_img'", ImageView.class);
    target.frm_idol_main_story_name = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_story_name, "field 'frm_idol_main_story_name'"), R.id.frm_idol_main_story_name, "field 'frm_idol_main_story_name'", EnhancedTextView.class);
    target.frm_idol_main_story_date = Utils.castView(Utils.findRequiredView(source, R.id.frm_idol_main_story_date, "field 'frm_idol_main_story_date'"), R.id.frm_idol_main_story_date, "field 'frm_idol_main_story_date'", EnhancedTextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are kept for the holder's lifetime.
  }
}
