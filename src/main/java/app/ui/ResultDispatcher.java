/*
 * Starts activities for a result on behalf of one activity or one fragment, and routes each
 * returned result to the listener registered under its request code. A listener stays registered
 * after its result arrives. A later start with the same code replaces it.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class ResultDispatcher {
	public Fragment fragment;
	public Activity activity;

	public HashMap<Integer, OnResultListener> listeners;
	
	public interface OnResultListener {
		void onResult(int requestCode, int resultCode, Intent data);
	}
	
	public void startForResult(final Intent intent, final int requestCode, OnResultListener listener) {
		if (listeners == null) {
			listeners = new HashMap<Integer, OnResultListener>();
		}
		listeners.put(requestCode, listener);
		// The activity wins if both owners are set, but each constructor sets only one of them.
		if (activity != null) {
			activity.startActivityForResult(intent, requestCode);
		}
		else if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		}
	}
	
	public ResultDispatcher(Activity activity) {
		this.activity = activity;
	}
	
	public ResultDispatcher(Fragment fragment) {
		this.fragment = fragment;
	}
	
	public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
		// Returns true only when a listener handled the result, which lets BaseActivity skip
		// calling super.
		if (listeners != null && listeners.get(requestCode) != null) {
			listeners.get(requestCode).onResult(requestCode, resultCode, data);
			return true;
		}
		return false;
	}

}
