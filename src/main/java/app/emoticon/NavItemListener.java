package app.emoticon;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bratalia.pockettrot.group.ActGroup;

public class NavItemListener implements BottomNavigationView.b {
	public final ActGroup group;

	/**
	 * Stores the group passed in; the reference never changes after construction.
	 */
	public NavItemListener(ActGroup activity) {
		group = activity;
	}
}
