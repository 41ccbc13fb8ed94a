/*
 * Static helpers for Glide image loading with a circle crop and a fallback resource, view sizing,
 * file paths and cleanup, two SharedPreferences files, dates, toasts and raw resources. The
 * largest part builds a styled request message from a JSON object. buildMessage decides whether a
 * translated copy is needed and calls buildRequestMessage once or twice. That method reads fields
 * through getTextField and formats each section with templates in a given language.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.R;

import app.api.ApiTask;
import app.api.ApiTaskListener;
import app.locale.LocaleReceiver;
import app.ui.BaseActivity;
import app.util2.GlideSize;
import app.util2.ImageLoadListener;
import app.util2.JsonUtils;
import app.util2.StyledTextBuilder;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class AppHelper {
	
	/**
	 * 1 and 2 each pick their own label. Every other value, including the 0 that a missing
	 * category gives, gets the third. The text comes from the app's current locale.
	 */
	public static String getVideoTypeName(int categoryNo) {
		if (categoryNo == 1) {
			return CApp.instance.getString(R.string.request_vm_video_type_01);
		}
		else if (categoryNo == 2) {
			return CApp.instance.getString(R.string.request_vm_video_type_02);
		}
		else {
			return CApp.instance.getString(R.string.request_vm_video_type_03);
		}
	}
	
	/**
	 * Does nothing while the view has no layout params, for example a view created in code and not
	 * yet added to a parent.
	 */
	public static void setViewSize(View view, int w, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			params.width  = w;
			params.height = h;
			view.setLayoutParams(params);
		}
	}

	/**
	 * The ImageView's context must be a BaseActivity, or the cast throws ClassCastException.
	 */
	public static void loadImage(ImageView imageView, String path, int errorResId) {
		Context context = imageView.getContext();
		BaseActivity activity = (BaseActivity)context;
		loadImageInto(activity, imageView, path, errorResId);
	}

	/**
	 * A null size resets both dimensions to wrap_content. Otherwise viewX and viewY are applied as
	 * pixel sizes.
	 */
	public static void applySize(View view, GlideSize size) {
		if (size != null) {
			int w = size.viewX;
			int h = size.viewY;

			ViewGroup.LayoutParams vlp = view.getLayoutParams();
			if (vlp != null) {
				vlp.width = w;
				vlp.height = h;
				view.setLayoutParams(vlp);
			}
		}
		else {
			ViewGroup.LayoutParams vlp = view.getLayoutParams();
			if (vlp != null) {
				vlp.width  = ViewGroup.LayoutParams.WRAP_CONTENT;
				vlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.setLayoutParams(vlp);
			}
		}

	}

	public static void loadImageInto(BaseActivity activity, ImageView view, String imgUrl, int errorResId) {
		Uri uri = null;
		// A null or empty URL leaves uri null and falls back to the error resource. If there is no
		// error resource either, nothing is loaded and the view is left as it is.
		if (!TextUtils.isEmpty(imgUrl)) {
			uri = Uri.parse(imgUrl);
		}
		
		RequestManager rm = activity.getRequestManager();
		BaseRequestOptions options;
		if (uri == null) {
			if (errorResId != 0) {
				RequestBuilder rb = rm.asDrawable();

				// load(Integer) adds a resource signature built from the app version and the ui
				// night mode. Switching between light and dark mode changes the signature, so the
				// resource is loaded again for the new theme.
				options = rb.load(Integer.valueOf(errorResId));
			}
			else {
				return;
			}
		}
		else {
			RequestBuilder rb = rm.asDrawable();
			options = rb.load(uri);
		}

		RequestBuilder request = (RequestBuilder) options.circleCrop();
		ImageLoadListener listener = new ImageLoadListener(activity, errorResId, view);
		request.listener(listener);
		// The request is submitted rather than loaded into the view. The image reaches the view
		// only through ImageLoadListener, which is given the view and the error resource.
		request.submit();
	}

	private static final String CONFIG_NAME = "config";

	public static long parseDateToMillis(String date, String dateFormat) {
		// Returns -1 when the text does not match the format. Parsing uses the default locale and
		// time zone.
		long millis = -1;

		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		try
		{
			millis = formatter.parse(date).getTime();
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return millis;
	}

	public static String getVideoCachePath(Context context) {
		// The directory and file name never change, so every caller gets the same path and
		// overwrites the previous file.
		File dir = new File(context.getCacheDir()+"/temp");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath() + "/encode.mp4";
	}
	
	/**
	 * Files and subdirectories are deleted first, because a non-empty directory cannot be deleted.
	 */
	public static void deleteRecursively(File dir) {
		if (!dir.exists()) {
			return;
		}
		if (dir.isDirectory()) {
			File[] items = dir.listFiles();
			for (File file : items) {
				if (file.isDirectory()) {
					deleteRecursively(file);
				}
				else {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	public static String getFileExtension(String path) {
		// "a/clip.mp4" gives "mp4". With no dot, lastIndexOf returns -1, so "readme" returns
		// "readme" whole. A trailing dot gives "".
		String ext = path.substring(path.lastIndexOf(".")+1, path.length());
		if (TextUtils.isEmpty(ext)) {
			return "";
		}
		return ext;
	}

	public static String getFileNameWithoutExtension(String path) {
		String fileName = path.substring(path.lastIndexOf("/")+1, path.length());
		// A leading dot does not count as an extension. "/x/.hidden" stays ".hidden" and
		// "/x/a.b.mp4" gives "a.b".
		if (fileName.lastIndexOf(".") > 0) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		return fileName;
	}

	public static ApiTask startApiTask(String action, String apiValue, int id, int id2, int id3, ApiTaskListener listener) {
		ApiTask task = new ApiTask(listener);
		task.execute(action, apiValue, id, id2, id3);
		return task;
	}

	/* Shared Preference functions */
	public static String getLoginString(Context context, String name, String defValue) {
		// Login values live in a file separate from the general config file. A stored value of
		// another type makes getString throw, and defValue is returned instead.
		SharedPreferences config = context.getSharedPreferences("config_login", Context.MODE_PRIVATE);
		try {
			return config.getString(name, defValue);
		}
		catch (Exception e) {
			return defValue;
		}
	}

	public static void saveLoginString(Context context, String name, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config_login", Context.MODE_PRIVATE).edit();
		editor.putString(name, value);
		// apply writes to disk asynchronously. Reads see the new value at once.
		editor.apply();
	}

	public static void saveConfigString(String name, String value) {
		SharedPreferences.Editor editor = CApp.instance.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(name, value);
		editor.apply();
	}

	public static String getConfigString(String name, String defValue) {
		// The literal matches CONFIG_NAME, so this reads the same file saveConfigString writes.
		SharedPreferences config = CApp.instance.getSharedPreferences("config", Context.MODE_PRIVATE);
		String retValue = defValue;
		try {
			retValue = config.getString(name, defValue);
		}
		catch (Exception e) { }
		return retValue;
	}

	public static boolean getConfigBoolean(String name, boolean defValue) {
		return getPrefBoolean(CONFIG_NAME, name, defValue);
	}

	public static boolean getPrefBoolean(String pref, String name, boolean defaultValue) {
		SharedPreferences config = CApp.instance.getSharedPreferences(pref, Context.MODE_PRIVATE);
		boolean retValue = defaultValue;
		try {
			// A key that holds a non-boolean value throws here, and the default is returned
			// instead.
			retValue = config.getBoolean(name, defaultValue);
		}
		catch (Exception e) { }
		return retValue;
	}

	public static void saveConfigBoolean(String name, boolean value) {
		SharedPreferences.Editor editor = CApp.instance.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(name, value);
		editor.apply();
	}

	public static void showToastResource(Context context, int resId) {
		Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String value) {
		if (!TextUtils.isEmpty(value)) {
			Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
		}
	}

	public static String readRawResource(Context context, int resId) {
		String resText = null;
		try (InputStream is = context.getResources().openRawResource(resId)) {
			// available() gives the size of the resource stream. The loop reads until that many
			// bytes or the end of the stream, and the text uses the platform default charset. Any
			// failure returns null.
			int size = is.available();

			byte[] buffer = new byte[size];

			int off = 0;
			int n;
			while (off < size && (n = is.read(buffer, off, size - off)) != -1) {
				off += n;
			}

			resText = new String(buffer, 0, off);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		return resText;
	}

	public static String getStringForLocale(Context context, int resId, String lang) {
		// The configuration is copied so the caller's context keeps its own locale. lang is a
		// language code such as "en".
		Configuration conf = new Configuration(context.getResources().getConfiguration());
		Locale locale = new Locale(lang);
		conf.setLocale(locale);
		Context newContext = context.createConfigurationContext(conf);

		return newContext.getResources().getString(resId);
	}

	public static String formatDate(long timeMillis, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = new Date(timeMillis);

		String dateText = sdf.format(date);

		return dateText;
	}

	public static String getTextField(JsonObject data, String name, boolean translation) {
		String retValue = null;

		// With translation on, a non-empty name_tran value wins, so text_1_tran is used over
		// text_1. Missing fields give an empty string.
		if (translation) {
			retValue = JsonUtils.getString(data, name+"_tran", "");
			if (!TextUtils.isEmpty(retValue)) {
				return retValue;
			}
		}
		retValue = JsonUtils.getString(data, name, "");

		return retValue;
	}

	public static String formatCurrentDate(String format) {
		Date date = new Date(System.currentTimeMillis());

		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String dateText = sdf.format(date);

		return dateText;
	}

	public static StyledTextBuilder buildRequestMessage(Context context, JsonObject data,
													  StyledTextBuilder ss, boolean tran, String sourceLang, boolean showBlank) {
		String text1 = AppHelper.getTextField(data,"text_1", tran);

		// showBlank keeps a section even when its field is empty. The category section is always
		// added.
		if (showBlank || !TextUtils.isEmpty(text1)) {
			String about_value = String.format(getStringForLocale(context, R.string.event_request_preview_msg_about, sourceLang), text1);
			ss.appendBold(about_value, text1);
		}
		int categoryNo = JsonUtils.getInt(data, "category_no", 0);

		String requestVideoTypeString = getVideoTypeName(categoryNo);
		// The templates use sourceLang, while the category label and the text_3 heading come from
		// the app's current language.
		String category_value = String.format(getStringForLocale(context, R.string.event_request_preview_msg_category, sourceLang), requestVideoTypeString);
		ss.append("\n\n");
		ss.appendBold(category_value, requestVideoTypeString);

		String text3 = AppHelper.getTextField(data,"text_3", tran);
		if (showBlank || !TextUtils.isEmpty(text3)) {
			ss.append("\n\n");
			int resId = 0;
			// Same mapping as getVideoTypeName: 1, 2, and everything else.
			if (categoryNo == 1) {
				resId = R.string.request_vm_video_type_01_msg;
			}
			else if (categoryNo == 2) {
				resId = R.string.request_vm_video_type_02_msg;
			}
			else {
				resId = R.string.request_vm_video_type_03_msg;
			}
			ss.append(CApp.instance.getString(resId));
			ss.append("\n");
			ss.appendBold(text3, text3);
		}

		return ss;
	}

	public static StyledTextBuilder buildMessage(Context context, JsonObject data, boolean showBlank, boolean translation) {
		boolean translated = false;
		String sourceLang = JsonUtils.getString(data, "text_3_lang", "");
		String targetLang = JsonUtils.getString(data, "text_3_tran_lang", "");
		
		StyledTextBuilder ss = new StyledTextBuilder();

		if (translation) {
			// A translation is added only when the two stored languages differ and the app is not
			// already in the source language. Source "ko", target "en" and app "en" gives true.
			translated = !sourceLang.equalsIgnoreCase(targetLang) && !LocaleReceiver.currentLanguage().equalsIgnoreCase(sourceLang);
			// The original text always comes first, built with tran set to false.
			buildRequestMessage(context, data, ss, false, sourceLang, showBlank);
			if (translated) {
				ss.append("\n\n");
				ss.append("("+context.getString(R.string.tran)+") \n");
				// The second pass reads the _tran fields and formats its templates in the target
				// language.
				sourceLang = targetLang;
				buildRequestMessage(context, data, ss, true, sourceLang, showBlank);
			}
		}
		else {
			buildRequestMessage(context, data, ss, false, sourceLang, showBlank);
		}
		return ss;
	}

}
