/*
 * Runnable that defers a menu selection by passing the stored item to the group's selectMenuItem
 * and ignoring the result.
 */
package app.emoticon;

import android.view.MenuItem;

import com.bratalia.pockettrot.group.ActGroup;

public class MenuSelectTask implements Runnable {
	public final ActGroup group;
	public final MenuItem item;

	public MenuSelectTask(ActGroup group, MenuItem item) {
		this.group = group;
		this.item = item;
	}

	@Override
	public void run() {
		group.selectMenuItem(item);
	}
}
