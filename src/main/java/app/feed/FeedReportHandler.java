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

import g.f.c.t;

import java.io.File;
import java.util.HashMap;

import m.d0;
import m.g0;
import m.x;
import m.y;

/**
 * Sends a report for one feed item, but only when the report screen returns RESULT_OK with a
 * non-empty "message" extra. Any other result is ignored.
 */
public class FeedReportHandler implements ResultDispatcher.OnResultListener {
  public final FeedRVItem item;

  public FeedReportHandler(FeedRVItem item) {
    this.item = item;
  }

  @Override
  public void onResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      String content = data.getStringExtra("message");
      if (TextUtils.isEmpty(content)) return;

      StringBuilder contentBuilder = new StringBuilder();
      contentBuilder.append("** 신고정보 **\n");
      String feedType = JsonUtils.getString(item.feedData.obj, "feedtype","");
      // Feedtype "A" and "C" get their own labels. Anything else, including a missing feedtype
      // (default ""), is reported as a feed.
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

      HashMap<String, g0> paramMap = new HashMap<>();
      y.c_2 attachImage = null;

      try {
        // The drawing cache is copied into an immutable ARGB_8888 bitmap, so the saved image does
        // not depend on the view's cache afterwards.
        Bitmap b = item.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
        // Every report writes the same file name in the temp directory, overwriting the previous
        // screenshot.
        File imageFile = new File(MediaItem.tempDir(), "report.jpg");

        AppUtils.saveBitmapAsJpeg(b, imageFile.getPath());

        Uri uri = Uri.fromFile(imageFile);
        x mediaType = x.c(AppUtils.getMimeType(CApp.instance, uri.toString()));
        d0 d0 = new d0(imageFile, mediaType);
        attachImage = y.c_2.a("attach", imageFile.getName(), d0);
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      paramMap.put("content", g0.c(contentBuilder.toString(), x.a.b("text/plain")));
      paramMap.put("os", g0.c("android", x.a.b("text/plain")));
      paramMap.put("version", g0.c(CApp.appVersion, x.a.b("text/plain")));
      paramMap.put("device", g0.c(Build.MODEL, x.a.b("text/plain")));
      paramMap.put("category", g0.c("신고", x.a.b("text/plain")));
      // mb_no and no are sent as empty strings when the feed JSON lacks them.
      paramMap.put("mb_no", g0.c(JsonUtils.getString(item.feedData.obj, "mb_no", ""), x.a.b("text/plain")));
      paramMap.put("no", g0.c(JsonUtils.getString(item.feedData.obj, "no", ""), x.a.b("text/plain")));
      paramMap.put("type", g0.c("feed", x.a.b("text/plain")));

      ((LocaleReceiverActivity) item.getContext()).showProgressDialog();
      // The item's context is cast to LocaleReceiverActivity, so this only works for items shown
      // inside such an activity.
      ApiCallback callback =
          new ApiCallback((LocaleReceiverActivity) item.getContext()) {
            @Override
            public void onSuccessBody(t json) {
              AppHelper.showToastResource(CApp.instance, R.string.report_success_msg);
            }

            @Override
            public void onFailureBody(t jsonObject) {
              ((LocaleReceiverActivity) item.getContext())
                  .showMessageDialog(JsonUtils.getString(jsonObject, "msg", ""), "network_popup");
            }
          };
      ApiService.CommonService api = ApiClient2.createService(ApiService.CommonService.class);
      api.postQna(paramMap, attachImage).L(callback);
    }
  }
}
