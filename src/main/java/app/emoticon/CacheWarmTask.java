/*
 * Runnable whose run only calls UserSession.isLoggedIn for the app instance; the group argument is
 * not stored.
 */
package app.emoticon;

import com.bratalia.pockettrot.CApp;
import com.bratalia.pockettrot.group.ActGroup;

import app.user.UserSession;

public class CacheWarmTask implements Runnable {
	public CacheWarmTask(ActGroup group) {
	}

	@Override
	public void run() {
		UserSession.isLoggedIn(CApp.instance);
	}
}
