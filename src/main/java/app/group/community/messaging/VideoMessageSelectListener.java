/*
 * Runs after a video is picked from the bottom sheet. It opens ActVideoMessagePlayer with the
 * application JSON and the picked Uri as extras, waiting under request code 5001. On RESULT_OK it
 * reads apply_no from the EXTRA_JSON it sent and removes every adapter item with the same
 * apply_no.
 */
package app.group.community.messaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;
import com.bratalia.pockettrot.group.community.FrmSecretStoryArtistHolder;

import app.util2.JsonUtils;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;
import app.ui.ItemListAdapter;
import app.ui.ResultDispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class VideoMessageSelectListener implements TedBottomSheetDialogFragment.OnImageSelectedListener {
    public final FrmSecretStoryArtistHolder.ListAdapter adapter;
    public final JsonObject data;

    public VideoMessageSelectListener(FrmSecretStoryArtistHolder.ListAdapter adapter, JsonObject data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onImageSelected(int type, Uri uri) {
        Intent target = new Intent(adapter.holder.activity, ActVideoMessagePlayer.class);
        JsonObject apply = data;
        JsonElement send = new JsonPrimitive("SEND");
        // The key is added to the data object itself, so it stays in that JSON after the player
        // returns.
        apply.add("ActVideoMessagePlayer", send); // 공통호출위해 임시 추가

        target.putExtra("EXTRA_JSON", data.toString());
        target.putExtra("EXTRA_URL", uri.toString());

        adapter.holder.activity.resultDispatcher.startForResult(target, 5001, new ResultDispatcher.OnResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent intent) {
                if (resultCode == Activity.RESULT_OK) {
                    // 수락되어서 목록에서 삭제해줌.
                    JsonObject result = JsonUtils.parseObject(target.getStringExtra("EXTRA_JSON"));
                    int apply_no = JsonUtils.getInt(result, "apply_no", -1);

                    ItemListAdapter itemListAdapter = adapter.holder.adapter;
                    if (itemListAdapter != null) {
                        int len = itemListAdapter.getItemCount();
                        for(int i = 0; i < len; i++) {
                            JsonObject item = adapter.holder.adapter.getItem(i);
                            // The defaults differ (-2 here, -1 above), so an item lacking apply_no
                            // never matches a result lacking it.
                            int no = JsonUtils.getInt(item, "apply_no", -2);
                            if (apply_no == no) {
                                adapter.holder.adapter.removeItem(item);
                            }
                        }
                    }
                }
            }
        });
    }
}
