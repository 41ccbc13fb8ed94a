/*
 * Renders emoticon messages and manages an emoticon panel that stands in for the soft keyboard.
 * Static helpers map an emoticon number and file name to a cache path and check that the path
 * stays in the emoticon cache directory. They show EN items as plain images and EA items as
 * animated APNGs, downloading an EA file first when it is not cached. An instance learns the
 * keyboard height from root layouts and sizes the panel to it, while togglePanel swaps panel and
 * keyboard under the busy guard.
 */
package app.emoticon;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bratalia.pockettrot.CApp;

import app.download.zip.DownloadZipTask;
import com.app.main.activity.LocaleReceiverActivity;
import app.media.MediaItem;
import app.net.convert.LoggingInterceptor;
import app.network.ApiClient;
import app.network.ApiClient2;
import app.util2.AppUtils;
import app.util2.DebugConfig;
import app.util2.JsonUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EmoticonKeyboard {

	public interface KeyboardListener {
		void onVisibilityChanged(boolean visible);
		void onEmoticonSelected(JsonObject emoticon);
	}

	/**
	 * Payload values go straight into the path, so a name containing '..' can resolve outside the
	 * directory; callers apply inEmoticonDir to the result.
	 */
	public static File emoticonFile(String emoticon_no, String filename) {
		File dir = new File(CApp.instance.getCacheDir() + "/emoticon");
		return new File(dir, "/" + emoticon_no + "/" + filename);
	}

	/**
	 * Compares canonical paths, so '..' segments and links are resolved first. The trailing
	 * separator stops a sibling such as emoticonX from matching, and an IOException counts as
	 * outside.
	 */
	private static boolean inEmoticonDir(File file) {
		try {
			String base = new File(CApp.instance.getCacheDir() + "/emoticon").getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Each EA download replaces this with its own task, so it refers to the latest one.
	 */
	public static DownloadZipTask gifTask = null;

	/**
	 * Requests the file itself from Glide rather than a decoded bitmap. Once it is ready, a
	 * GifPreviewTask is posted to the view so the APNG is set on its thread, and returning true
	 * marks the result handled.
	 */
	public static void loadGif(final LocaleReceiverActivity activity, final ImageView view, final File file) {
		RequestManager rg = activity.getRequestManager();
		RequestListener<File> rl = new RequestListener<File>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
				view.post(new GifPreviewTask(view, resource));
				return true;
			}
		};
		RequestBuilder<File> rb = rg.asFile();
		// use the file as the model and make rl the only listener
		rb.load(file);
		rb.listener(rl);
		rb.submit();
	}

	/**
	 * Returns false only for an EA item whose path leaves the cache directory, or that has neither
	 * a cached file nor a url. Any other item, type or payload returns true, including while a
	 * download is still pending.
	 */
	public static boolean showEmoticon(final LocaleReceiverActivity activity, final ImageView view, MediaItem mi) {
		if(mi.type.equalsIgnoreCase("emoticon")) {
			if(mi.payload != null) {
				if("EN".equalsIgnoreCase(JsonUtils.getString(mi.payload, "type", ""))) {
					File cachedFile = emoticonFile(JsonUtils.getString(mi.payload,"emoticon_no", ""), JsonUtils.getString(mi.payload,"filename", ""));
					RequestManager requestManager = activity.getRequestManager();
					// A cached copy is used only when its path stays in the cache directory;
					// otherwise the url is loaded.
					if(inEmoticonDir(cachedFile) && cachedFile.exists()) {
						requestManager.load(Uri.fromFile(cachedFile)).into(view);
					} else {
						requestManager.load(JsonUtils.getString(mi.payload, "url", "")).into(view);
					}
				} else if("EA".equalsIgnoreCase(JsonUtils.getString(mi.payload, "type", ""))){
					final File cachedFile = emoticonFile(JsonUtils.getString(mi.payload,"emoticon_no", ""), JsonUtils.getString(mi.payload,"filename", ""));
					// EA stops here instead of falling back, since the download below writes to
					// this path.
					if(!inEmoticonDir(cachedFile)) return false;
					if(cachedFile.exists()) {
						loadGif(activity, view, cachedFile);
					} else {
						final String url = JsonUtils.getString(mi.payload, "url", "");
						if(TextUtils.isEmpty(url)) return false;
						// A separate Retrofit client is built per download from the shared OkHttp
						// builder, plus a logger that records bodies only in dev mode.
						LoggingInterceptor interceptor = new LoggingInterceptor();
						interceptor.setLevel(DebugConfig.isDevMode(CApp.instance) ? LoggingInterceptor.LogLevel.BODY : LoggingInterceptor.LogLevel.NONE);
                        
						Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                        retrofitBuilder.baseUrl(ApiClient2.getBaseUrl());
                        Gson gson = new Gson();
                        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                        retrofitBuilder.addConverterFactory(gsonConverterFactory);
						OkHttpClient ocb = ApiClient.httpClientBuilder.build().newBuilder().addInterceptor(interceptor).build();
                        Retrofit retrofit = retrofitBuilder.client(ocb).build();

						ApiClient.DynamicUrlService service = retrofit.create(ApiClient.DynamicUrlService.class);
						Call<ResponseBody> call = service.getUrl(url);
						call.enqueue(new Callback<ResponseBody>() {
							@Override
							public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
								// A destroyed activity makes the callback do nothing. On success
								// the body is handed to DownloadZipTask with cachedFile as its
								// target, and the reported file is shown only if the activity is
								// still alive.
								if(activity.isDestroyed()) return;
								activity.hideProgressDialog();
								if(response.isSuccessful()) {
									gifTask = new DownloadZipTask(cachedFile, null, new DownloadZipTask.OnDownloadListener() {
											@Override
											public void progressUpdate(int percent, long fileSize) {

											}

											@Override
											public void downloadComplete(File file) {
												if(!activity.isDestroyed()) loadGif(activity, view, file);
											}
										});
									gifTask.execute(new ResponseBody[]{response.body()});
								}
							}

							@Override
							public void onFailure(Call<ResponseBody> call, Throwable t) {
								activity.hideProgressDialog();
							}
						});
					}
				}
			}
		}
		return true;
	}

	public LocaleReceiverActivity activity;
	public int keyboardHeight = -1;
	public boolean busy = false;

	public EditText input;

	public View panel;

	public static int minKeyboardHeight = AppUtils.dpToPx(240);

	public EmoticonKeyboard.KeyboardListener listener;


	/**
	 * busy rejects calls while a swap is pending and is cleared on each early return or in the
	 * delayed runnable. During the swap the window uses ADJUST_NOTHING so it is not resized
	 * between keyboard and panel, and it returns to ADJUST_RESIZE after 100 ms.
	 */
	public void togglePanel(boolean show) {
		if(busy) return;

		busy = true;

		if(show) {
			if(panel.getVisibility() == View.VISIBLE) {
				busy = false;
				return;
			}
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			panel.setVisibility(View.VISIBLE);
			if(listener != null) listener.onVisibilityChanged(true);
			AppUtils.hideKeyboard(activity);
			panel.postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					busy = false;
				}
			}, 100);
		} else {
			if(panel.getVisibility() != View.VISIBLE) {
				busy = false;
				return;
			}
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			input.requestFocus();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(input, 0);
			// The panel stays visible for 100 ms after the keyboard is requested, so the space
			// stays filled while the keyboard opens.
			panel.postDelayed(new Runnable() {
				@Override
				public void run() {
					panel.setVisibility(View.GONE);
					if(listener != null) listener.onVisibilityChanged(false);
					activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					busy = false;
				}
			}, 100);
		}
	}

	public EmoticonKeyboard(final LocaleReceiverActivity activity, final View root, final View panel, EditText input) {
		this.activity = activity;
		this.panel = panel;
		this.input = input;

		// size the panel to the soft keyboard height, at least minKeyboardHeight
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private int rootHeight = -1;
			private int lastVisibleHeight = -1;

			@Override
			public void onGlobalLayout() {
				// The first measured root height is kept as the reference height with the keyboard
				// closed.
				if(rootHeight == -1) rootHeight = root.getHeight();
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.bottom - r.top;

				if(lastVisibleHeight == visibleHeight) return;
				lastVisibleHeight = visibleHeight;

				// Example: a root of 2000 px and a visible height of 1200 px give 800 px. A 300 px
				// difference is raised to minKeyboardHeight, such as 630 px where 240 dp equals
				// that. The panel height is rewritten only when the value changes.
				if(visibleHeight < rootHeight) {
					int heightDifference = rootHeight - visibleHeight;

					if(heightDifference < minKeyboardHeight) {
						heightDifference = minKeyboardHeight;
					}

					if(keyboardHeight != heightDifference) {
						keyboardHeight = heightDifference;

						panel.getLayoutParams().height = keyboardHeight;
					}
				}
			}
		});

		this.input.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the EditText, so it still takes focus and
				// places the cursor.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					togglePanel(false);
				}
				return false;
			}
		});
	}

	/**
	 * Hides at once, without the delay, busy or listener calls. Returns false if it hid the panel
	 * and true if there was nothing to hide.
	 */
	public boolean hidePanel() {
		if(panel != null && panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			return false;
		}

		return true;
	}
}
