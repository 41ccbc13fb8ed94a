/*
 * Prepares a picked image or video for upload as multipart parts. create resolves the content URI
 * to a file. An mp4 becomes a video item whose thumbnail is saved as a jpg in the cache temp
 * directory, together with a noResize flag. Any other file is checked for size, scaled down when
 * it is over 4000x4000 pixels and sent to the uCrop screen, so that result arrives later through
 * onActivityResult and create returns null. The upload helpers then turn an item's uri, thumbnail
 * filePath and width/height into OkHttp parts.
 */
package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.yalantis.ucrop.UCropActivity;

import com.google.gson.JsonObject;

import app.ui.BaseActivity;
import com.app.main.activity.LocaleReceiverActivity;
import app.util.AppHelper;
import app.util2.AppUtils;
import app.util2.ImageSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MediaItem {

    /**
     * "image" or "video" as set by the constructors; addSizeParts calls equalsIgnoreCase on it, so
     * it must be set before that call.
     */
    public String type;
    public Uri uri = null;
    /**
     * Path of the video thumbnail jpg; it stays null for image items.
     */
    public String filePath = null;
    /**
     * Pixel size: the image's own dimensions, or for a video the thumbnail's size; a null value
     * leaves that part out of addSizeParts.
     */
    public Integer width = null;
    public Integer height = null;
    public boolean noResize = false;
    public JsonObject payload;
    public boolean ok = true;

    public MediaItem() {
    }

    public MediaItem(Uri uri) {
        this.uri = uri;
        // The uri must be a file URI, because its path is read from disk to get the image size.
        Point point = AppUtils.getImageSize(new File(this.uri.getPath()));
        this.width = point.x;
        this.height = point.y;
        type = "image";
    }

    // Video file; its thumbnail goes to a temp jpg at filePath.
    public MediaItem(File tempFile) {
        this.uri = Uri.fromFile(tempFile);
        // The thumbnail reuses the video's base name, so clip.mp4 gives clip.jpg in the cache temp
        // directory.
        this.filePath = tempFile(AppHelper.getFileNameWithoutExtension(tempFile.getName())).getPath();
        type = "video";
    }

    public static MediaItem create(Context context, ImageView avatarView, int picType, Uri uri) {
        // The crop output goes to a jpg in the temp directory, named from the URI path without its
        // extension.
        File picFile = tempFile(AppHelper.getFileNameWithoutExtension(uri.getPath()));

        // The path is resolved through the content resolver so that the extension and size can be
        // read; the same File also serves the image branch below.
        String realPath = AppUtils.getFilePath(context.getContentResolver(), uri);
        //image가 아닌 video 파일
        File videoTempFile = new File(realPath);
        String ext = AppHelper.getFileExtension(videoTempFile.getAbsolutePath());
        // Only the mp4 extension counts as video; every other extension goes down the image
        // branch.
        if ("mp4".equalsIgnoreCase(ext)) {
            MediaItem retObj = new MediaItem(videoTempFile);
            // picType 2 skips the size and duration check and always sets noResize.
            if (picType == 2) {
                retObj.noResize = true;
            } else {
                File targetFile = new File(retObj.uri.getPath());
                long length = targetFile.length();
                boolean noResize = false;
                // Files of 50MB or more keep noResize false without their metadata being read.
                if (length < 50 * 1024 * 1024) {//50MB 미만.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(targetFile.getPath());
                    String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    try {
                        retriever.release();
                        // Missing metadata gives null strings, Integer.valueOf then throws, and
                        // the empty catch leaves noResize false.
                        int width = Integer.valueOf(widthStr);
                        int height = Integer.valueOf(heightStr);
                        int duration = Integer.valueOf(durationStr);
                        //가로 세로 1280이하 && 길이 35초 이하
                        if (width <= 1280 && height <= 1280 && duration <= 35 * 1000) {
                            noResize = true;
                        }
                    } catch (Exception e) {

                    }
                }
                retObj.noResize = noResize;
            }

            //video - 동영상 썸네일 저장
            //미디어 섬네일 가져오기
            final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoTempFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            // If no thumbnail can be made, width and height stay null and no jpg is written, so
            // toImagePart later returns null.
            if (bitmap != null) {
                retObj.width = bitmap.getWidth();
                retObj.height = bitmap.getHeight();
                // Writes at JPEG quality 80; a write failure is only printed, and filePath still
                // points at the intended file.
                try (FileOutputStream out = new FileOutputStream(retObj.filePath)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return retObj;
        }
        //image 파일
        else {
            // Images over 30MB show an error on the activity and stop here; context must be a
            // LocaleReceiverActivity for this cast.
            if (videoTempFile.length() > 30 * 1024 * 1024) { //30MB
                ((LocaleReceiverActivity) context).showMessageResource(R.string.error_exceeds_image, "invalid_image");
                return null;
            }
            // resizeIfNeeded returns null when EXIF cannot be read, and the original uri is then
            // cropped.
            Uri resized = resizeIfNeeded(context, uri);
            if (resized != null) {
                uri = resized;
            }
            // Open the uCrop screen with request code 69
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putParcelable("com.yalantis.ucrop.InputUri", uri);
            extras.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(picFile));
            // Limits uCrop's output to at most 1000x1000 pixels.
            extras.putInt("com.yalantis.ucrop.MaxSizeX", 1000);
            extras.putInt("com.yalantis.ucrop.MaxSizeY", 1000);
            Bundle options = new Bundle();
            options.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{1, 0, 1});
            extras.putAll(options);
            Activity activity = (Activity) context;
            intent.setClass(activity, UCropActivity.class);
            intent.putExtras(extras);
            // The crop runs in another screen, so create returns null below, and the cropped file
            // at picFile must be collected when the activity receives the result.
            activity.startActivityForResult(intent, 69);
        }
        return null;
    }

    public static File tempDir() {
        // Creates the directory when it is missing, so that paths from tempFile have a parent.
        File dir = new File(CApp.instance.getCacheDir() + "/temp");
        if (dir.exists() == false) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File tempFile(String name) {
        // Always a .jpg name; for example tempFile("clip") gives temp/clip.jpg under the cache
        // directory.
        return new File(tempDir(), name + ".jpg");
    }

    public static Uri resizeIfNeeded(Context context, Uri uri) {
        File tempFile = tempFile(AppHelper.getFileNameWithoutExtension(uri.getPath()));

        try {
            // Reads the dimensions from the EXIF tags of the file at the URI path, so uri must
            // point at a local file.
            ExifInterface imageEXIF = new ExifInterface(uri.getPath());
            String imgWidth = imageEXIF.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String imgLen = imageEXIF.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);

            // For example, 6000x4000 = 24,000,000 is over 16,000,000 and gets scaled, while
            // 4000x3000 is kept as it is.
            if (Integer.valueOf(imgWidth) * Integer.valueOf(imgLen) > 4000 * 4000) {
                // Saves a scaled JPEG, passing 4000 as the size limit, into the temp file and
                // switches uri to that file.
                ImageSaver.saveScaledJpeg(context, uri, tempFile, 4000);
                uri = Uri.fromFile(tempFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller to keep its original uri.
            return null;
        }
        return uri;
    }

    /**
     * Adds width and height as text/plain parts only for image or video items whose sizes are
     * known, and returns the same map so calls can be chained.
     */
    public HashMap<String, RequestBody> addSizeParts(HashMap<String, RequestBody> partMap) {
        if (type.equalsIgnoreCase("image") || type.equalsIgnoreCase("video")) {
            if (width != null) {
                partMap.put("width", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(width)));
            }
            if (height != null) {
                partMap.put("height", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(height)));
            }
        }
        return partMap;
    }

    public MultipartBody.Part toUploadPart(String partName, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        // The MIME type comes from the URI string and is passed through
        // BaseActivity.filterMimeType before parsing.
        final MediaType mediaType = MediaType.parse(BaseActivity.filterMimeType(AppUtils.getMimeType(CApp.instance, uri.toString())));
        // The file is found through the resolver, and that file's name becomes the part's
        // filename.
        File file = new File(AppUtils.getFilePath(resolver, uri));
        return MultipartBody.Part.createFormData(partName, file.getName(), RequestBody.create(mediaType, file));
    }

    public MultipartBody.Part toImagePart(String partName) {
        // Carries the video thumbnail; null when there is no filePath or the jpg was never
        // written.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (file.exists()) {
            final MediaType mediaType = MediaType.parse("image/jpeg");
            return MultipartBody.Part.createFormData(partName, file.getName(), RequestBody.create(mediaType, file));
        }
        return null;
    }
}
