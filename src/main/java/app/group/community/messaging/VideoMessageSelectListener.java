package app.group.community.messaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bratalia.pockettrot.event.videomessage.ActVideoMessagePlayer;
import com.bratalia.pockettrot.group.community.FrmSecretStoryArtistHolder;

import app.util2.JsonUtils;
import app.ui.ItemListAdapter;
import app.ui.ResultDispatcher;

import g.f.c.q;
import g.f.c.t;

/**
 * Takes the picked video's Uri and opens ActVideoMessagePlayer with the apply JSON and that Uri.
 */
public class VideoMessageSelectListener implements i.a.e_2.e_3 {
    public final FrmSecretStoryArtistHolder.ListAdapter adapter;
    public final t data;

    public VideoMessageSelectListener(FrmSecretStoryArtistHolder.ListAdapter adapter, t data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void a(int type, Uri uri) {
        Intent target = new Intent(adapter.holder.activity, ActVideoMessagePlayer.class);
        t apply = data;
        // The apply JSON is changed in place, so data still holds the ActVideoMessagePlayer entry
        // after this call.
        q send = apply.n("SEND");
        apply.a.put("ActVideoMessagePlayer", send); // 공통호출위해 임시 추가

        // Serialized after that entry is added, so the player receives it.
        target.putExtra("EXTRA_JSON", data.toString());
        target.putExtra("EXTRA_URL", uri.toString());

        // Request code 5001 marks this result; only RESULT_OK removes anything from the list.
        adapter.holder.activity.resultDispatcher.startForResult(target, 5001, new ResultDispatcher.Callback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent intent) {
                if (resultCode == Activity.RESULT_OK) {
                    // 수락되어서 목록에서 삭제해줌.
                    t result = JsonUtils.parseObject(target.getStringExtra("EXTRA_JSON"));
                    int apply_no = JsonUtils.getInt(result, "apply_no", -1);

                    ItemListAdapter itemListAdapter = adapter.holder.adapter;
                    // When the holder has no adapter, the result is ignored.
                    if (itemListAdapter != null) {
                        int len = itemListAdapter.getItemCount();
                        for(int i = 0; i < len; i++) {
                            t item = adapter.holder.adapter.getItem(i);
                            // The default -2 differs from the -1 default above, so an item without
                            // apply_no never matches a result without one.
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
