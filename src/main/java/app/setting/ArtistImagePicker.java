/*
 * Takes the image picked in the bottom sheet for the artist editor, refuses files over 30 MiB,
 * gets a possibly resized copy, and starts uCrop for a square crop. The editor receives the crop
 * with request code 69.
 */
package app.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.setting.ActSettingEditArtist;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import app.media.MediaItem;
import app.util.AppHelper;
import app.util2.AppUtils;

public class ArtistImagePicker implements TedBottomSheetDialogFragment.OnImageSelectedListener {
    public final ActSettingEditArtist artistEditor;

    public ArtistImagePicker(ActSettingEditArtist artistEditor) {
        this.artistEditor = artistEditor;
    }

    @Override
    public void onImageSelected(int requestCode, Uri image) {
        // The content Uri is turned into a file path only to read the file's size.
        String filePath = AppUtils.getFilePath(artistEditor.getContentResolver(), image);
        File imageFile = new File(filePath);

        // 1단계 - 파일 용량 체크
        long limit = 1024 * 1024 * 30L;
        // 1024 * 1024 * 30 = 31,457,280 bytes; a file of exactly that size passes, and one byte
        // more is refused with a dialog.
        if (imageFile.length() > limit) {
            artistEditor.showMessageResource(R.string.error_exceeds_image, "invalid_image");
            return;
        }

        // 2단계 : 크롭할 입력 이미지 준비
        Uri inputUri = MediaItem.resizeIfNeeded(artistEditor, image);
        // A null Uri means the image couldn't be prepared, so a short toast is shown and no crop
        // starts.
        if (inputUri == null) {
            Toast.makeText(artistEditor, R.string.error_invalid_image, Toast.LENGTH_SHORT).show();
            return;
        }

        // 3단계 : 이미지 수정/선택 처리
        Uri outputUri = Uri.fromFile(MediaItem.tempFile(AppHelper.getFileNameWithoutExtension(inputUri.getPath())));
        Intent uIntent = new Intent();
        Bundle args = new Bundle();
        args.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
        args.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        // Equal X and Y ratios lock the crop to 1:1, and the max size limits the result to 600 by
        // 600 pixels.
        args.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
        args.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
        args.putInt("com.yalantis.ucrop.MaxSizeX", 600);
        args.putInt("com.yalantis.ucrop.MaxSizeY", 600);
        uIntent.setClass(artistEditor, UCropActivity.class);
        uIntent.putExtras(args);
        // The editor's onActivityResult must match request code 69 to pick up the file at
        // outputUri.
        artistEditor.startActivityForResult(uIntent, 69);
    }
}
