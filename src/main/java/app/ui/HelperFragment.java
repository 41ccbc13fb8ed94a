package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Keeps one view across view recreation. Results are routed through its own dispatcher.
 */
public class HelperFragment extends Fragment {
	public View cachedView;
	public ResultDispatcher resultDispatcher; 
	
	@Override
	public void J(Bundle savedInstanceState) {
		super.J(savedInstanceState);
		resultDispatcher = new ResultDispatcher(this);
	}

	@Override
	public void O()  {
		super.O();
	}

	public void release() {

	}

	/**
	 * Every result goes to the dispatcher. Codes with no listener are dropped.
	 */
	@Override
	public void E(int requestCode, int resultCode, Intent data) {
		resultDispatcher.dispatchResult(requestCode, resultCode, data);
	}

	/**
	 * The cached view is detached from its old parent because a view can have only one parent.
	 * This method returns null itself.
	 */
	@Override
	public View M(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		if(cachedView != null) {
			ViewGroup parent = (ViewGroup)cachedView.getParent();
			if (parent != null) {
				parent.removeView(cachedView);
			}
		}
		return null;
	}
}
