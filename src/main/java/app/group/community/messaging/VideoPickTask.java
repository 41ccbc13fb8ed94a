/*
 * A permission listener for the video picker. Once permission is granted, it opens a bottom-sheet
 * picker on the list's activity with media type 2, and VideoMessageSelectListener handles the
 * chosen item together with the application data. Denial does nothing, so no picker appears.
 */
package app.group.community.messaging;

import com.bratalia.pockettrot.group.community.FrmSecretStoryArtistHolder;

import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

public class VideoPickTask implements PermissionListener {
    public final FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder;
    public final JsonObject data;

    public VideoPickTask(FrmSecretStoryArtistHolder.ListAdapter.ItemHolder holder, JsonObject data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onPermissionGranted() {
        FrmSecretStoryArtistHolder.ListAdapter adapter = holder.adapter;
        JsonObject data = this.data;
        TedBottomSheetDialogFragment.Builder builder = TedBottomPicker.with(adapter.holder.activity);
        builder.setOnImageSelectedListener(new VideoMessageSelectListener(adapter, data));
        builder.setMediaType(2);
        builder.create().show(adapter.holder.activity.getSupportFragmentManager());
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {

    }
}
