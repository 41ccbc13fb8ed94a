/*
 * Fills the view fields of an ActVideoMessagePlayer from an already inflated view tree, one field
 * per layout id, so the activity can use its player, thumbnail, story, artist, user and request
 * views directly. The constructor does all the work in one pass. For each id it finds the view
 * under the given root, checks that the view exists and has the expected class, and writes it into
 * the activity's field. The binding keeps no references of its own, so the activity owns every
 * view once the constructor returns.
 */
package com.bratalia.pockettrot.event.videomessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;
import com.zcw.togglebutton.ToggleButton;

/**
 * Implements ButterKnife's Unbinder so it can be handed to code that releases a binding, though
 * this class has no fields of its own.
 */
public class ActVideoMessagePlayer_ViewBinding implements Unbinder {
    /**
     * The root view must contain every id used below, and the assignments run in order. Any
     * failure throws, so if the thumb image id is missing, the player, thumb layout, picker and
     * capture fields are already set, and every field after the thumb stays null.
     */
    public ActVideoMessagePlayer_ViewBinding(ActVideoMessagePlayer actVideoMessagePlayer, View view) {
        // findRequiredView throws IllegalStateException when the id is absent under the root.
        // castView throws the same exception type when the found view is not the requested class.
        // The quoted field string only feeds those error messages.
        actVideoMessagePlayer.act_video_message_player = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player, "field 'act_video_message_player'"), R.id.act_video_message_player, "field 'act_video_message_player'", PlayerView.class);
        // The class argument must match what the layout declares for this id. A view that is
        // neither a ConstraintLayout nor a subclass of it makes this line throw at bind time.
        actVideoMessagePlayer.act_video_message_player_thumb_layout = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_thumb_layout, "field 'act_video_message_player_thumb_layout'"), R.id.act_video_message_player_thumb_layout, "field 'act_video_message_player_thumb_layout'", ConstraintLayout.class);
        actVideoMessagePlayer.act_video_message_player_thumb_picker = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_thumb_picker, "field 'act_video_message_player_thumb_picker'"), R.id.act_video_message_player_thumb_picker, "field 'act_video_message_player_thumb_picker'", ImageView.class);
        actVideoMessagePlayer.act_video_message_player_thumb_capture = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_thumb_capture, "field 'act_video_message_player_thumb_capture'"), R.id.act_video_message_player_thumb_capture, "field 'act_video_message_player_thumb_capture'", ImageView.class);
        actVideoMessagePlayer.act_video_message_player_thumb = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_thumb, "field 'act_video_message_player_thumb'"), R.id.act_video_message_player_thumb, "field 'act_video_message_player_thumb'", ImageView.class);
        actVideoMessagePlayer.act_video_message_player_send_next = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_send_next, "field 'act_video_message_player_send_next'"), R.id.act_video_message_player_send_next, "field 'act_video_message_player_send_next'", EnhancedTextView.class);
        actVideoMessagePlayer.act_video_message_player_bottom_sheet = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_bottom_sheet, "field 'act_video_message_player_bottom_sheet'"), R.id.act_video_message_player_bottom_sheet, "field 'act_video_message_player_bottom_sheet'", LinearLayout.class);
        actVideoMessagePlayer.act_video_message_player_stroy_op = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_op, "field 'act_video_message_player_stroy_op'"), R.id.act_video_message_player_stroy_op, "field 'act_video_message_player_stroy_op'", ConstraintLayout.class);
        actVideoMessagePlayer.act_video_message_player_stroy_op_arrow = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_op_arrow, "field 'act_video_message_player_stroy_op_arrow'"), R.id.act_video_message_player_stroy_op_arrow, "field 'act_video_message_player_stroy_op_arrow'", ImageView.class);
        actVideoMessagePlayer.act_video_message_player_stroy_op_tv = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_op_tv, "field 'act_video_message_player_stroy_op_tv'"), R.id.act_video_message_player_stroy_op_tv, "field 'act_video_message_player_stroy_op_tv'", EnhancedTextView.class);
        actVideoMessagePlayer.act_video_message_player_stroy_user_profile = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_user_profile, "field 'act_video_message_player_stroy_user_profile'"), R.id.act_video_message_player_stroy_user_profile, "field 'act_video_message_player_stroy_user_profile'", ImageView.class);
        actVideoMessagePlayer.act_video_message_player_stroy_user_name = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_user_name, "field 'act_video_message_player_stroy_user_name'"), R.id.act_video_message_player_stroy_user_name, "field 'act_video_message_player_stroy_user_name'", EnhancedTextView.class);
        // The share toggle is the zcw ToggleButton, not Android's widget of the same name, so the
        // layout must use that class for the cast to pass.
        actVideoMessagePlayer.act_video_message_player_stroy_share_toggle = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_share_toggle, "field 'act_video_message_player_stroy_share_toggle'"), R.id.act_video_message_player_stroy_share_toggle, "field 'act_video_message_player_stroy_share_toggle'", ToggleButton.class);
        actVideoMessagePlayer.act_video_message_player_stroy_share_tv = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_share_tv, "field 'act_video_message_player_stroy_share_tv'"), R.id.act_video_message_player_stroy_share_tv, "field 'act_video_message_player_stroy_share_tv'", EnhancedTextView.class);
        actVideoMessagePlayer.act_video_message_player_stroy_scroll = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_scroll, "field 'act_video_message_player_stroy_scroll'"), R.id.act_video_message_player_stroy_scroll, "field 'act_video_message_player_stroy_scroll'", NestedScrollView.class);
        actVideoMessagePlayer.act_video_message_player_stroy_content = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_stroy_content, "field 'act_video_message_player_stroy_content'"), R.id.act_video_message_player_stroy_content, "field 'act_video_message_player_stroy_content'", EnhancedTextView.class);
        actVideoMessagePlayer.act_video_message_player_close_btn = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_close_btn, "field 'act_video_message_player_close_btn'"), R.id.act_video_message_player_close_btn, "field 'act_video_message_player_close_btn'", ImageView.class);
        actVideoMessagePlayer.act_video_message_player_artist_profile = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_artist_profile, "field 'act_video_message_player_artist_profile'"), R.id.act_video_message_player_artist_profile, "field 'act_video_message_player_artist_profile'", ImageView.class);
        // The artist name field lacks the "player" part of its neighbours' prefix. The Java field
        // and the layout id share that exact spelling, so renaming either side alone breaks the
        // binding.
        actVideoMessagePlayer.act_video_message_artist_name = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_artist_name, "field 'act_video_message_artist_name'"), R.id.act_video_message_artist_name, "field 'act_video_message_artist_name'", EnhancedTextView.class);
        actVideoMessagePlayer.act_video_message_player_sample_layout = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_sample_layout, "field 'act_video_message_player_sample_layout'"), R.id.act_video_message_player_sample_layout, "field 'act_video_message_player_sample_layout'", ConstraintLayout.class);
        actVideoMessagePlayer.act_video_message_player_user_profile = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_user_profile, "field 'act_video_message_player_user_profile'"), R.id.act_video_message_player_user_profile, "field 'act_video_message_player_user_profile'", ImageView.class);
        actVideoMessagePlayer.act_video_message_player_user_name = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_user_name, "field 'act_video_message_player_user_name'"), R.id.act_video_message_player_user_name, "field 'act_video_message_player_user_name'", EnhancedTextView.class);
        // Looked up and checked, but not kept in a field
        LinearLayout levelLayout = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_level_layout, "field 'act_video_message_player_level_layout'"), R.id.act_video_message_player_level_layout, "field 'act_video_message_player_level_layout'", LinearLayout.class);
        ImageView qAnchor = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_q_anchor, "field 'act_video_message_player_q_anchor'"), R.id.act_video_message_player_q_anchor, "field 'act_video_message_player_q_anchor'", ImageView.class);
        // The request button and this message view are bound last, so they stay null whenever any
        // earlier lookup in the constructor throws.
        actVideoMessagePlayer.act_video_message_player_q_msg = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_q_msg, "field 'act_video_message_player_q_msg'"), R.id.act_video_message_player_q_msg, "field 'act_video_message_player_q_msg'", EnhancedTextView.class);
        actVideoMessagePlayer.act_video_message_player_request_btn = Utils.castView(Utils.findRequiredView(view, R.id.act_video_message_player_request_btn, "field 'act_video_message_player_request_btn'"), R.id.act_video_message_player_request_btn, "field 'act_video_message_player_request_btn'", ImageView.class);
    }

    /**
     * There is no state to clear here; the activity's fields keep their views after this call.
     */
    @Override
    public void unbind() {
    }
}
