/*
 * Handles the result of a report screen opened for one feed row. An OK result carrying a non-empty
 * "message" extra produces a plain-text report naming the content type and number. The row view is
 * captured as a JPEG, and both are posted as one multipart request. The image part is optional: if
 * capturing or saving throws, it stays null and the report is sent without it. A progress dialog
 * is shown before the request is enqueued, and the callback shows a toast on success or the server
 * message in a dialog on failure.
 */
package app.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.group.feed.FeedRVItem;

import com.app.main.activity.LocaleReceiverActivity;
import app.media.MediaItem;
import app.network.ApiClient2;
import app.network.ApiService;
import app.network.callback.ApiCallback;
import app.ui.ResultDispatcher;
import app.util.AppHelper;
import app.util2.AppUtils;
import app.util2.JsonUtils;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class FeedReportHandler implements ResultDispatcher.OnResultListener {
  public final FeedRVItem item;

  public FeedReportHandler(FeedRVItem item) {
    this.item = item;
  }

  @Override
  public void onResult(int requestCode, int resultCode, Intent data) {
    // Any other result code, such as a cancel, sends nothing.
    if (resultCode == Activity.RESULT_OK) {
      String content = data.getStringExtra("message");
      // TextUtils.isEmpty treats a missing extra (null) as empty too, so a report is only sent
      // with some typed text.
      if (TextUtils.isEmpty(content)) return;

      StringBuilder contentBuilder = new StringBuilder();
      contentBuilder.append("** 신고정보 **\n");
      // "A" and "C" are compared case-insensitively; any other value, including the "" default for
      // a missing key, is labelled as a feed.
      String feedType = JsonUtils.getString(item.feedData.obj, "feedtype","");
      if ("A".equalsIgnoreCase(feedType)) {
        contentBuilder.append("- ContentType : ARTIST").append("\n");
      }
      else if ("C".equalsIgnoreCase(feedType)) {
        contentBuilder.append("- ContentType : Company").append("\n");
      }
      else {
        contentBuilder.append("- ContentType : 피드").append("\n");
      }

      contentBuilder.append("- Content No : ").append(JsonUtils.getString(item.feedData.obj, "no","")).append("\n");

      // 내용을 텍스트에 쓴 경우
      if (!TextUtils.isEmpty(content)) {
        contentBuilder.append("- 사용자 문의 내용 : 하단 참조").append("\n\n");
        contentBuilder.append("=============================\n").append(content);
      }

      // 내용을 사진으로 전송
      item.setDrawingCacheEnabled(true);

      HashMap<String, RequestBody> paramMap = new HashMap<>();
      MultipartBody.Part attachImage = null;

      try {
        // The drawing cache is copied to a separate ARGB_8888 bitmap; any exception here,
        // including a null cache, is caught below and leaves attachImage null.
        Bitmap b = item.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
        // The file name is fixed, so each report overwrites the previous report.jpg in the temp
        // directory.
        File imageFile = new File(MediaItem.tempDir(), "report.jpg");

        AppUtils.saveBitmapAsJpeg(b, imageFile.getPath());

        Uri uri = Uri.fromFile(imageFile);
        // The MIME type is looked up from the file URI, so it follows the .jpg extension.
        MediaType mediaType = MediaType.parse(AppUtils.getMimeType(CApp.instance, uri.toString()));
        RequestBody d0 = RequestBody.create(mediaType, imageFile);
        // The server receives the image under the form field "attach" with the file's name.
        attachImage = MultipartBody.Part.createFormData("attach", imageFile.getName(), d0);
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      // Every text field is sent as its own text/plain part keyed by name.
      paramMap.put("content", RequestBody.create(MediaType.parse("text/plain"), contentBuilder.toString()));
      paramMap.put("os", RequestBody.create(MediaType.parse("text/plain"), "android"));
      paramMap.put("version", RequestBody.create(MediaType.parse("text/plain"), CApp.appVersion));
      paramMap.put("device", RequestBody.create(MediaType.parse("text/plain"), Build.MODEL));
      paramMap.put("category", RequestBody.create(MediaType.parse("text/plain"), "신고"));
      // mb_no and no come from the feed JSON and fall back to an empty string when absent.
      paramMap.put("mb_no", RequestBody.create(MediaType.parse("text/plain"), JsonUtils.getString(item.feedData.obj, "mb_no", "")));
      paramMap.put("no", RequestBody.create(MediaType.parse("text/plain"), JsonUtils.getString(item.feedData.obj, "no", "")));
      paramMap.put("type", RequestBody.create(MediaType.parse("text/plain"), "feed"));

      ((LocaleReceiverActivity) item.getContext()).showProgressDialog();
      // The callback's context is the row's context cast to LocaleReceiverActivity, so the row
      // must live in such an activity or the cast throws.
      ApiCallback callback =
          new ApiCallback((LocaleReceiverActivity) item.getContext()) {
            @Override
            public void onSuccessBody(JsonObject json) {
              AppHelper.showToastResource(CApp.instance, R.string.report_success_msg);
            }

            @Override
            public void onFailureBody(JsonObject jsonObject) {
              ((LocaleReceiverActivity) item.getContext())
                  .showMessageDialog(JsonUtils.getString(jsonObject, "msg", ""), "network_popup");
            }
          };
      ApiService.CommonService api = ApiClient2.createService(ApiService.CommonService.class);
      // enqueue returns at once; one of the callback's methods runs later when the request
      // finishes.
      api.postQna(paramMap, attachImage).enqueue(callback);
    }
  }
}
