package app.emoticon;

import java.io.File;

/**
 * Posted by EmoticonLoadListener to set the drawable on the view's thread, using target.size.
 */
public class EmoticonDrawTask implements Runnable {
	public final EmoticonLoadListener target;
	public final File file;

	public EmoticonDrawTask(EmoticonLoadListener target, File file) {
		this.target = target;
		this.file = file;
	}

	@Override
	public void run() {
		g.e.b.a.a drawable = new g.e.b.a.b.a(new g.e.b.a.f.a(file.getPath()));
		drawable.c.g_4 = target.size;
		target.view.setImageDrawable(drawable);
	}
}
