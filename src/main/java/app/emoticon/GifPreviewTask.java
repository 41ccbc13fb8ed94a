/*
 * Runnable posted by loadGif to the view's thread that decodes the file as an APNG through a file
 * loader and sets it on the ImageView, playing at most three loops.
 */
package app.emoticon;

import android.widget.ImageView;

import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.FileLoader;

import java.io.File;

public class GifPreviewTask implements Runnable {
	public final ImageView holder;
	public final File file;

	public GifPreviewTask(ImageView holder, File file) {
		this.holder = holder;
		this.file = file;
	}

	@Override
	public void run() {
		FrameAnimationDrawable drawable = new APNGDrawable(new FileLoader(file.getPath()));
		drawable.setLoopLimit(3);
		holder.setImageDrawable(drawable);
	}
}
