/*
 * Activity base class that sets up the Fresco image pipeline and font paths on creation, lazily
 * holds a Glide request manager, and frees Glide's memory cache on destroy and low memory.
 * Activity results go first to a ResultDispatcher built in onCreate, and only results no listener
 * claims reach the superclass. A counter shared by showProgressDialog and hideProgressDialog keeps
 * a single loading dialog up until the shows are matched by hides.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.bratalia.pockettrot.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.ImageMessageDialog;
import app.dialog.LoadingDialog;
import app.dialog.StubCallbacks;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import enhanced.view.style.util.FontUtil;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {
	
	/**
	 * Stays null until the first getRequestManager call, so read it through that method.
	 */
	public RequestManager  requestManager;
	public ResultDispatcher resultDispatcher;
	public LoadingDialog progressDialog = null;
	/**
	 * Only these four types pass filterMimeType, and the match ignores case.
	 */
	public static final String[] SUPPORTED_MIME_TYPES = new String[] {
		"image/jpeg", "image/jpg", "image/png",
		"video/mp4"
	};
	
	public RequestManager getRequestManager() {
		if (requestManager == null) {
			// Glide.with(activity) ties these requests to this activity's lifecycle.
			requestManager = Glide.with(this);
		}
		return requestManager;
	}

	/**
	 * Returns the input unchanged, keeping its case, when it matches a listed type: "IMAGE/PNG"
	 * returns "IMAGE/PNG". A null, empty or unlisted type such as "image/gif" returns null.
	 */
	public static String filterMimeType(String mimeType) {
		if (!TextUtils.isEmpty(mimeType)) {
			for (String supported : SUPPORTED_MIME_TYPES) {
				if (supported.equalsIgnoreCase(mimeType)) {
					return mimeType;
				}
			}
		}
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// image pipeline setup, once per process
		if (!Fresco.hasBeenInitialized()) {
			ImagePipelineConfig.Builder pipelineBuilder = ImagePipelineConfig.newBuilder(this);
			// Downsampling makes Fresco decode large images closer to the size they are shown at.
			pipelineBuilder.setDownsampleEnabled(true);
			Fresco.initialize(this, pipelineBuilder.build(), null);
		}

        /* fonts settings */
		FontUtil.lightFontPath = "fonts/NanumSquareR.ttf";
		// These static paths are set again on every activity creation, and the light and regular
		// slots use the same file.
		FontUtil.regularFontPath = "fonts/NanumSquareR.ttf";
		FontUtil.boldFontPath = "fonts/NanumSquareEB.ttf";
		// The three paths are also stored through savePath under fixed keys. The light key gets
		// the literal path rather than the field.
		FontUtil.savePath(this, "FONT_PATH_LIGHT", "fonts/NanumSquareR.ttf");
		FontUtil.savePath(this, "FONT_PATH_REGULAR", FontUtil.regularFontPath);
		FontUtil.savePath(this, "FONT_PATH_BOLD", FontUtil.boldFontPath);

		Window window = getWindow();
		// SYSTEM_UI_FLAG_VISIBLE is zero, so this clears any system UI flags left on the decor
		// view.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

		// Must exist before any result arrives, because onActivityResult uses it without a null
		// check.
		resultDispatcher = new ResultDispatcher(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Glide.get returns the process-wide instance, so this clears every cached image in
		// memory, not only this activity's.
		Glide.get(this).clearMemory();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A registered listener consumes the result. Only request codes with no listener fall
		// through to super.
		if (!resultDispatcher.dispatchResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Glide.get(this).clearMemory();
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Hands the system trim level to Glide, which trims its caches according to that level.
		Glide.get(this).trimMemory(level);
	}
	
	/**
	 * 프로그래스 바를 화면에 표시한다.
	 * 기존에 표시된 프로그래스 바가 있어도 추가로 표시 가능하다.
	 */
	public void showProgressDialog() {
        // The count rises even on a destroyed activity, because it is incremented before the
        // check.
        ++progressCount;
		if (isDestroyed()) {
			return;
		}

        // A dialog that is already showing is left alone, so nested shows only raise the count.
        if (progressDialog == null || !progressDialog.isShowing()) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// removal of a previous "dialog" fragment; the operations are never committed
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Fragment prev = fragmentManager.findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}

			if (getBaseContext() != null) {
				// The LoadingDialog and its listener are built once and reused for later shows.
				if (progressDialog == null) {
					progressDialog = new LoadingDialog(this);
					progressDialog.listener = new LoadingListenerImpl();
				}
				// runOnUiThread runs the task at once on the main thread and posts it otherwise.
				// Destruction is checked again inside because the task may run later.
				BaseActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						if (!isDestroyed()) {
							progressDialog.show();
						}
					}
				});
			}
		}
	}

	/**
	 * 프로그래스 바를 화면에서 제거한다.
	 * 기존에 여러개의 프로그래스 바를 화면에 표시한 경우, 마지막으로 표시된 프로그래스 바를 표시할 때까지는 실제로 제거되지 않는다.
	 */
	public void hideProgressDialog() {
		if (isDestroyed()) {
			return;
		}

        // Only a hide that brings the count to zero or below dismisses the dialog. Two shows and
        // one hide leave 1, and the dialog stays. Extra hides make the count negative: from -1, a
        // show gives 0 and the next hide dismisses at once.
        if (--progressCount <= 0) {
			try {
				if (getBaseContext() != null) {
					if (progressDialog != null && progressDialog.isShowing()) {
						BaseActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								if (!isDestroyed()) {
									progressDialog.dismiss();
								}
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared by showProgressDialog and hideProgressDialog. It is never reset, so unmatched calls
	 * carry over.
	 */
	public int progressCount = 0;

	public void showMessageResource(int resId, String tag) {
		showMessageDialog(getString(resId), tag);
	}

	public void showMessageDialog(String message, String tag) {
		if (isDestroyed()) {
			return;
		}

		try {
			// A null or empty message shows nothing.
			if (!TextUtils.isEmpty(message)) {
				ImageMessageDialog dialog = new ImageMessageDialog();
				dialog.message = message;
				// The message is kept both in the field and in the arguments bundle under
				// mMessage.
				dialog.getOrCreateArguments().putString("mMessage", dialog.message);
				dialog.setConfirmText(getString(R.string.close));
				// Back presses and outside taps do not dismiss it.
				dialog.setCancelable(false);
				// Both callbacks are empty, so closing the dialog triggers nothing further here.
				dialog.listener = new StubCallbacks() {
					@Override public void fail() {
					}

					@Override public void reset() {
					}
				};
				// Callers can find the dialog later by tag through the fragment manager. Any
				// exception, such as one from showing after state is saved, is caught and ignored
				// below.
				dialog.show(getSupportFragmentManager(), tag);
			}
		} catch (Exception e) {
		}
	}
}
