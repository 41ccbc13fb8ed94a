package app.emoticon;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bratalia.pockettrot.group.ActGroup;

public class NavItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
	public final ActGroup group;

	/**
	 * Stores the group passed in; the reference never changes after construction.
	 */
	public NavItemListener(ActGroup activity) {
		group = activity;
	}

	/**
	 * Shows the tab of the tapped item; the item is shown as selected only when it is a tab.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		return group.selectMenuItem(item);
	}
}
