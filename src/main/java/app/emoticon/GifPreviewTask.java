package app.emoticon;

import android.widget.ImageView;

import java.io.File;

/**
 * Same as EmoticonDrawTask, but with a fixed 3 instead of a listener-supplied size.
 */
public class GifPreviewTask implements Runnable {
	public final ImageView holder;
	public final File file;

	public GifPreviewTask(ImageView holder, File file) {
		this.holder = holder;
		this.file = file;
	}

	@Override
	public void run() {
		g.e.b.a.a drawable = new g.e.b.a.b.a(new g.e.b.a.f.a(file.getPath()));
		drawable.c.g_4 = 3;
		holder.setImageDrawable(drawable);
	}
}
