/*
 * Binding class that ButterKnife finds by name for ActVMSendVideo and runs inside
 * ButterKnife.bind. The constructor looks up each view id under the given root, casts it to the
 * expected type and stores it in the activity's matching public field. Some ids are only looked up
 * or held in locals, so the layout must still contain them even though the activity never receives
 * them.
 */
package com.bratalia.pockettrot.event.videomessage.artist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenex.just.enhancedview.view.EnhancedTextView;
import com.bratalia.pockettrot.R;

public class ActVMSendVideo_ViewBinding implements Unbinder {
    /**
     * findRequiredView throws when an id is absent and castView throws on a type mismatch, so
     * dropping or retyping any of these ids in the layout makes binding fail in onCreate.
     */
    public ActVMSendVideo_ViewBinding(ActVMSendVideo activity, View view) {
        activity.holder_event_mystory_item_img = Utils.castView(
                Utils.findRequiredView(view, R.id.holder_event_mystory_item_img,
                        "field 'holder_event_mystory_item_img'"), R.id.holder_event_mystory_item_img,
                "field 'holder_event_mystory_item_img'", ImageView.class);

        // Existence check only; the dimming view is not stored anywhere.
        Utils.findRequiredView(view, R.id.holder_event_mystory_item_img_dimm,
                "field 'holder_event_mystory_item_img_dimm'");

        activity.holder_event_mystory_item_category = Utils.castView(
                Utils.findRequiredView(view, R.id.holder_event_mystory_item_category,
                        "field 'holder_event_mystory_item_category'"), R.id.holder_event_mystory_item_category,
                "field 'holder_event_mystory_item_category'", EnhancedTextView.class);

        activity.holder_event_mystory_item_group = Utils.castView(
                Utils.findRequiredView(view, R.id.holder_event_mystory_item_group,
                        "field 'holder_event_mystory_item_group'"), R.id.holder_event_mystory_item_group,
                "field 'holder_event_mystory_item_group'", EnhancedTextView.class);

        activity.holder_event_mystory_item_date = Utils.castView(
                Utils.findRequiredView(view, R.id.holder_event_mystory_item_date,
                        "field 'holder_event_mystory_item_date'"), R.id.holder_event_mystory_item_date,
                "field 'holder_event_mystory_item_date'", EnhancedTextView.class);

        Utils.findRequiredView(view, R.id.act_vm_send_video_thumb,
                "field 'act_vm_send_video_thumb'");
        // Held in a local that is dropped when the constructor returns; only the lookup and the
        // type check have an effect.
        EnhancedTextView target_act_vm_send_video_thumb_tv = Utils.castView(
                Utils.findRequiredView(view, R.id.act_vm_send_video_thumb_tv,
                        "field 'act_vm_send_video_thumb_tv'"), R.id.act_vm_send_video_thumb_tv,
                "field 'act_vm_send_video_thumb_tv'", EnhancedTextView.class);

        activity.act_vm_send_video_thumb_btn = Utils.castView(
                Utils.findRequiredView(view, R.id.act_vm_send_video_thumb_btn,
                        "field 'act_vm_send_video_thumb_btn'"), R.id.act_vm_send_video_thumb_btn,
                "field 'act_vm_send_video_thumb_btn'", ImageView.class);

        // Same as above for the scroll container and the scroll view: looked up, cast, then
        // discarded.
        FrameLayout target_act_vm_send_video_scroll_layout = Utils.castView(
                Utils.findRequiredView(view, R.id.act_vm_send_video_scroll_layout,
                        "field 'act_vm_send_video_scroll_layout'"), R.id.act_vm_send_video_scroll_layout,
                "field 'act_vm_send_video_scroll_layout'", FrameLayout.class);

        NestedScrollView target_act_vm_send_video_scroll = Utils.castView(
                Utils.findRequiredView(view, R.id.act_vm_send_video_scroll,
                        "field 'act_vm_send_video_scroll'"), R.id.act_vm_send_video_scroll,
                "field 'act_vm_send_video_scroll'", NestedScrollView.class);

        activity.act_vm_send_video_stroy_content = Utils.castView(
                Utils.findRequiredView(view, R.id.act_vm_send_video_stroy_content,
                        "field 'act_vm_send_video_stroy_content'"), R.id.act_vm_send_video_stroy_content,
                "field 'act_vm_send_video_stroy_content'", EnhancedTextView.class);

        activity.act_vm_send_video_stroy_send_btn = Utils.castView(
                Utils.findRequiredView(view, R.id.act_vm_send_video_stroy_send_btn,
                        "field 'act_vm_send_video_stroy_send_btn'"), R.id.act_vm_send_video_stroy_send_btn,
                "field 'act_vm_send_video_stroy_send_btn'", EnhancedTextView.class);
    }

    /**
     * Does nothing, so the activity's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }

}
