/*
 * Runnable posted to an emoticon view's thread that builds an APNG drawable from the downloaded
 * file, caps its loops at the listener's size and sets it on the listener's ImageView.
 */
package app.emoticon;

import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.FileLoader;

import java.io.File;

public class EmoticonDrawTask implements Runnable {
	public final EmoticonLoadListener target;
	public final File file;

	public EmoticonDrawTask(EmoticonLoadListener target, File file) {
		this.target = target;
		this.file = file;
	}

	@Override
	public void run() {
		FrameAnimationDrawable drawable = new APNGDrawable(new FileLoader(file.getPath()));
		drawable.setLoopLimit(target.size);
		target.view.setImageDrawable(drawable);
	}
}
