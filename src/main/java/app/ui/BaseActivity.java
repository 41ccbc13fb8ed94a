package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.bratalia.pockettrot.R;

import d.b.c.j_2;
import d.m.b.o_2;
import d.m.b.r;
import d.m.b.z;

import app.dialog.ImageMessageDialog;
import app.dialog.LoadingDialog;
import app.dialog.StubCallbacks;

import g.b.a.h_2;

import java.util.ArrayList;

/**
 * Base activity with a lazily created image request manager, a request-code result dispatcher and
 * a counted progress dialog.
 */
public class BaseActivity extends j_2 {
	
	public h_2             requestManager;
	public ResultDispatcher resultDispatcher;
	public LoadingDialog progressDialog = null;
	public static final String[] SUPPORTED_MIME_TYPES = new String[] {
		"image/jpeg", "image/jpg", "image/png",
		"video/mp4"
	};
	
	/**
	 * Created on the first call and reused for the life of this activity.
	 */
	public h_2 getRequestManager() {
		if (requestManager == null) {
			requestManager = g.b.a.b.c(this).g_4.c(this);
		}
		return requestManager;
	}

	/**
	 * Returns the input, with its original case, only when it matches a supported type ignoring
	 * case. Otherwise it returns null.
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
		if (!g.d.g.b.a.c_2.b_3) {
			g.d.i.e.j_2.a pipelineBuilder = new g.d.i.e.j_2.a(this, null);
			pipelineBuilder.b = true;
			g.d.g.b.a.c_2.a(this, new g.d.i.e.j_2(pipelineBuilder, null), null);
		}

        /* fonts settings */
		g.i.a.a.b.a_4 = "fonts/NanumSquareR.ttf";
		g.i.a.a.b.b_3 = "fonts/NanumSquareR.ttf";
		g.i.a.a.b.c = "fonts/NanumSquareEB.ttf";
		g.i.a.a.b.b(this, "FONT_PATH_LIGHT", "fonts/NanumSquareR.ttf");
		g.i.a.a.b.b(this, "FONT_PATH_REGULAR", g.i.a.a.b.b_3);
		g.i.a.a.b.b(this, "FONT_PATH_BOLD", g.i.a.a.b.c);

		Window window = getWindow();
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

		// onActivityResult depends on this being created here.
		resultDispatcher = new ResultDispatcher(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		g.b.a.b.c(this).b();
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
		// Results with no registered listener fall through to the default handling.
		if (!resultDispatcher.dispatchResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		g.b.a.b.c(this).b();
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		g.b.a.b.c(this).e(level);
	}
	
	/**
	 * 프로그래스 바를 화면에 표시한다.
	 * 기존에 표시된 프로그래스 바가 있어도 추가로 표시 가능하다.
	 */
	public void showProgressDialog() {
        // The count rises before the destroyed check, so every call must be matched by a hide.
        ++progressCount;
		if (isDestroyed()) {
			return;
		}

        // Only one dialog instance is ever shown. Later calls only raise the count.
        if (progressDialog == null || !progressDialog.isShowing()) {
			r fragmentManager = n();
			fragmentManager.K();
			o_2 host = fragmentManager.n;
			if (host != null) {
				host.c.getClassLoader();
			}

			// removal of a previous "dialog" fragment; the operations are never committed
			ArrayList<z.a> ops = new ArrayList<>();
			Fragment prev = n().H("dialog");
			if (prev != null) {
				r prevManager = prev.r;
				if (prevManager != null && prevManager != fragmentManager) {
					throw new IllegalStateException("Cannot remove Fragment attached to a different FragmentManager. Fragment " + prev.toString() + " is already attached to a FragmentManager.");
				}
				z.a op = new z.a(3, prev);
				ops.add(op);
				op.c = 0;
				op.d_4 = 0;
				op.e = 0;
				op.f = 0;
			}

			if (getBaseContext() != null) {
				if (progressDialog == null) {
					progressDialog = new LoadingDialog(this);
					progressDialog.listener = new LoadingDialog.LoadingListener() { };
				}
				// Posted to the UI thread. Destruction is checked again because the runnable may
				// run later.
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

        // The dialog is dismissed only when the count falls to zero or below. For example, show,
        // show, hide leaves a count of 1 and the dialog stays visible. After destruction the count
        // is no longer lowered.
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

	public int progressCount = 0;

	public void showMessageResource(int resId, String tag) {
		showMessageDialog(getString(resId), tag);
	}

	/**
	 * An empty message shows nothing. Any exception while building or showing the dialog is
	 * dropped. tag names the dialog fragment.
	 */
	public void showMessageDialog(String message, String tag) {
		if (isDestroyed()) {
			return;
		}

		try {
			if (!TextUtils.isEmpty(message)) {
				ImageMessageDialog dialog = new ImageMessageDialog();
				dialog.message = message;
				dialog.B0().putString("mMessage", dialog.message);
				dialog.setConfirmText(getString(R.string.close));
				dialog.D0(false);
				dialog.listener = new StubCallbacks() {
					@Override public void onConfirm() {
					}

					@Override public void onCancel() {
					}
				};
				dialog.A0(n(), tag);
			}
		} catch (Exception e) {
		}
	}
}
