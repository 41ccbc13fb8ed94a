/*
 * Replaces the bookmark adapter's items with the group's current bookmarks and redraws the list;
 * clearing first keeps repeated runs from duplicating entries.
 */
package app.main.home;

import com.bratalia.pockettrot.group.main.FrmIdolMain;

public class IdolMainRefreshTask implements Runnable {
  public final FrmIdolMain main;

  public IdolMainRefreshTask(FrmIdolMain main) {
    this.main = main;
  }

  @Override
  public void run() {
    main.bookmarkAdapter.items.clear();
    main.bookmarkAdapter.items.addAll(main.actGroup.bookmarks);
    main.bookmarkAdapter.notifyDataSetChanged();
  }
}
