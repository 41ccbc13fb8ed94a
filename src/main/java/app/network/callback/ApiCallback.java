/*
 * Handles Retrofit responses whose bodies arrive as raw strings, parses them as JSON and
 * dispatches on the status field: a case-insensitive OK goes to onSuccessBody, anything else to
 * onFailureBody, both empty hooks that subclasses override. Nothing runs when host is null or
 * destroyed, and the host's progress dialog is hidden before dispatch. Exceptions from parsing or
 * from a handler show a blocking error dialog and post a report through the common log service.
 * Transport failures show a toast and retry once by re-enqueuing a clone with this same callback.
 */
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
retrofit 을 이용한 API 콜백
 */
public class ApiCallback implements Callback<String> {
	public LocaleReceiverActivity host;

	/**
	 * Counts transport failures on this instance; the retry reuses the instance, so the count
	 * covers both the original call and its retry.
	 */
	public int failCount = 0;
	/**
	 * Pretty-printing Gson, created lazily by logResponse and kept for later logs.
	 */
	public Gson gson = null;

	public ApiCallback(LocaleReceiverActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		// With a null host nothing is shown; reportException relies on this to send its log
		// request with no UI reaction.
		if (host == null) {
			return;
		}

		if (host.isDestroyed()) {
			return;
		}

		host.hideProgressDialog();

		try {
			String s = response.body();

			JsonObject json = JsonUtils.parseObject(s);
			if (DebugConfig.isDevMode(CApp.instance)) {
				logResponse(call, json);
			}

			// A body of {"status":"ok"} counts as success; a missing status reads as empty text
			// and goes to onFailureBody.
			if (JsonUtils.getString(json.getAsJsonObject(), "status", "").equalsIgnoreCase("OK")) {
				onSuccessBody(json);
			} else {
				if (DebugConfig.isDevMode(CApp.instance)) {
					// Logs only the last path segment of the request URL.
					Log.e("StringCallback", "Network Failed : " + call.request().url().toString().substring(call.request().url().toString().lastIndexOf("/") + 1));
				}

				onFailureBody(json);
			}
		} catch (Exception e) {
			Log.d("OkHttp", "<-- Response Exception : " + call.request().url() + "\n" + response.body());
			e.printStackTrace();
			try {
				ImageMessageDialog dialog = new ImageMessageDialog();

				// The hash of the exception class name is appended as a short code, so different
				// exception classes give different codes in the message.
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

				dialog.show(host.getSupportFragmentManager(), "net_exception_popup");

				// Runs after the dialog is shown; a failure in either step is swallowed by the
				// empty catch below.
				reportException(call, response, e);
			} catch (Exception ex) {}
		}
	}

	public final void logResponse(Call<String> call, JsonObject json) {
		if (gson == null) {
			GsonBuilder builder = new GsonBuilder();
			builder.setPrettyPrinting();
			gson = builder.create();
		}

		String sb = gson.toJson(json);

		String url = call.request().url().toString();

		int size = 3000;

		// 3000자를 넘으면 나누어서 출력
		if (sb.length() > size) {
			int exp = 0;

			Log.v("StringCallback", "sb.length = " + sb.length());

			// For 7000 characters, max is 2: the passes log 0–3000 and 3000–6000, and then,
			// because 9000 ≥ 7000, the last 1000 characters, labelled (0/2) to (2/2).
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

	public void onSuccessBody(JsonObject json) {

	}

	public void onFailureBody(JsonObject json) {

	}

	public final void reportException(Call<String> call, Response<String> response, Exception e) {
		StringWriter sw = new StringWriter();

		e.printStackTrace(new PrintWriter(sw));

		String trace = sw.toString();

		JsonObject json = new JsonObject();
		json.addProperty("ver", CApp.appVersion);
		json.addProperty("api", call.request().url().toString());
		json.addProperty("body", response.body());
		json.addProperty("error", trace);

		// Sends the trace through a fresh service with a host-less callback, so its response is
		// ignored and a failed report is not retried.
		final ApiService.CommonService service = ApiClient2.createService(ApiService.CommonService.class);
		Call<String> apiCall = service.postAppLog("android", "API", SessionPrefs.getUserSeq(CApp.instance), json.toString());
		apiCall.enqueue(new ApiCallback(null));
	}

	/**
	 * Returning true suppresses both the toast and the retry in onFailure.
	 */
	public boolean isNetworkError(Throwable t) {
		return false;
	}

	@Override
	public void onFailure(Call<String> call, Throwable t) {
		failCount++;

		t.printStackTrace();

		if (host != null) {
			host.hideProgressDialog();

			if (!isNetworkError(t)) {
				Toast.makeText(CApp.instance, R.string.network_failed, Toast.LENGTH_SHORT).show();

				// The first failure makes failCount 1 and re-enqueues a clone; the second makes it
				// 2 and stops. A null host skips the toast and the retry entirely.
				if (failCount < 2) {
					call.clone().enqueue(this);
				}
			}
		}
	}
}
