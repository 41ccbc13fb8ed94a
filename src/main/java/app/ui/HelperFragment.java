/*
 * Fragment base class that routes activity results to its own ResultDispatcher and, when the view
 * is requested again, detaches the kept view from its old parent.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class HelperFragment extends Fragment {
	public View cachedView;
	public ResultDispatcher resultDispatcher; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate because onActivityResult uses it without a null check.
		resultDispatcher = new ResultDispatcher(this);
	}

	@Override
	public void onDestroy()  {
		super.onDestroy();
	}

	public void release() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The boolean result is ignored and super is not called, so results with no listener go no
		// further.
		resultDispatcher.dispatchResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// Detaching lets the same cachedView be added to a new container. This method itself still
		// returns null.
		if(cachedView != null) {
			ViewGroup parent = (ViewGroup)cachedView.getParent();
			if (parent != null) {
				parent.removeView(cachedView);
			}
		}
		return null;
	}
}
