package app.network.callback;

import android.util.Log;
import android.widget.Toast;

import com.app.main.activity.LocaleReceiverActivity;
import app.dialog.ImageMessageDialog;
import app.dialog.StubCallbacks;
import app.network.ApiClient2;
import app.network.ApiService;
import app.session.SessionPrefs;
import app.util2.DebugConfig;
import app.util2.JsonUtils;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import g.f.c.k_2;
import g.f.c.l_2;
import g.f.c.r;
import g.f.c.t;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import o.b;
import o.b0;
import o.d_2;

/*
retrofit 을 이용한 API 콜백
 */
public class ApiCallback implements d_2<String> {
	/**
	 * Receives the progress and error dialogs. With a null host, every response is ignored, as in
	 * the log upload below.
	 */
	public LocaleReceiverActivity host;

	public int failCount = 0;
	public k_2 gson = null;

	public ApiCallback(LocaleReceiverActivity host) {
		this.host = host;
	}

	/**
	 * Responses are dropped once the host is gone or destroyed, so no UI is touched after the
	 * screen closes. Only a "status" of "OK", in any case, counts as success. Any exception from
	 * parsing or the handlers shows the error dialog and uploads a report.
	 */
	@Override
	public void a(b<String> call, b0<String> response) {
		if (host == null) {
			return;
		}

		if (host.isDestroyed()) {
			return;
		}

		host.hideProgressDialog();

		try {
			String s = response.b;

			t json = JsonUtils.parseObject(s);
			if (DebugConfig.isDevMode(CApp.instance)) {
				logResponse(call, json);
			}

			if (JsonUtils.getString(json.i(), "status", "").equalsIgnoreCase("OK")) {
				onSuccessBody(json);
			} else {
				if (DebugConfig.isDevMode(CApp.instance)) {
					Log.e("StringCallback", "Network Failed : " + call.i().b_3.j_3.substring(call.i().b_3.j_3.lastIndexOf("/") + 1));
				}

				onFailureBody(json);
			}
		} catch (Exception e) {
			Log.d("OkHttp", "<-- Response Exception : " + call.i().b_3 + "\n" + response.b);
			e.printStackTrace();
			try {
				ImageMessageDialog dialog = new ImageMessageDialog();

				// The hash of the exception class name gives a short numeric code that is the same
				// every time for a given exception type.
				dialog.setMessage(host.getString(R.string.network_exception_msg) + "\n(" + e.getClass().getName().hashCode() + ")");
				dialog.setConfirmText(host.getString(R.string.close));

				dialog.setCancelable(false);

				dialog.listener = new StubCallbacks() {
					@Override
					public void reset() {

					}

					@Override
					public void fail() {

					}
				};

				dialog.A0(host.n(), "net_exception_popup");

				// Any failure while showing the dialog or reporting is swallowed, so this handler
				// never throws.
				reportException(call, response, e);
			} catch (Exception ex) {}
		}
	}

	public final void logResponse(b<String> call, t json) {
		if (gson == null) {
			l_2 builder = new l_2();
			builder.j = true;
			gson = builder.a();
		}

		StringWriter writer = new StringWriter();
		try {
			gson.e(json, gson.d(writer));
		} catch (IOException e) {
			throw new r(e);
		}
		String sb = writer.toString();

		String url = call.i().b_3.j_3;

		// Long bodies are logged in 3000-character pieces. For example, 7500 characters gives max
		// = 2 and pieces of 3000, 3000 and 1500.
		int size = 3000;

		// 3000자를 넘으면 나누어서 출력
		if (sb.length() > size) {
			int exp = 0;

			Log.v("StringCallback", "sb.length = " + sb.length());

			int max = sb.length() / size;
			for (int i = 0; i <= max; ++i) {
				if ((size * (i + 1)) >= sb.length()) {
					exp = sb.length() - (size * i);

					Log.d("OkHttp", "<-- Response : " + url + "\n(" + i + "/" + max + ")\n" + sb.substring((size * i), (size * i) + exp));
				} else {
					Log.d("OkHttp", "<-- Response : " + url + "\n(" + i + "/" + max + ")\n" + sb.substring((size * i), size * (i + 1)));
				}
			}
		} else {
			Log.d("OkHttp", "<-- Response : " + url + "\n" + sb);
		}
	}

	public void onSuccessBody(t json) {

	}

	public void onFailureBody(t json) {

	}

	/**
	 * Uploads the app version, endpoint path, raw body and stack trace. The callback has a null
	 * host, so the upload's own response is ignored.
	 */
	public final void reportException(b<String> call, b0<String> response, Exception e) {
		StringWriter sw = new StringWriter();

		e.printStackTrace(new PrintWriter(sw));

		String trace = sw.toString();

		t json = new t();
		json.a.put("ver", json.n(CApp.version));
		json.a.put("api", json.n(call.i().b_3.j_3));
		json.a.put("body", json.n(response.b));
		json.a.put("error", json.n(trace));

		final ApiService.CommonService service = ApiClient2.createService(ApiService.CommonService.class);
		b<String> apiCall = service.postAppLog("android", "API", SessionPrefs.getUserSeq(CApp.instance), json.toString());
		apiCall.L(new ApiCallback(null));
	}

	public boolean isNetworkError(Throwable t) {
		return false;
	}

	/**
	 * failCount lives on this callback instance, so only the first failure requests the call again
	 * with this same callback. Subclasses return true from isNetworkError to suppress both the
	 * toast and the retry.
	 */
	@Override
	public void b(b<String> call, Throwable t) {
		failCount++;

		t.printStackTrace();

		if (host != null) {
			host.hideProgressDialog();

			if (!isNetworkError(t)) {
				Toast.makeText(CApp.instance, R.string.network_failed, Toast.LENGTH_SHORT).show();

				if (failCount < 2) {
					call.n_3().L(this);
				}
			}
		}
	}
}
