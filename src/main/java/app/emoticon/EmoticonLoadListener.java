/*
 * Glide listener for file requests that, when the file is ready, posts an EmoticonDrawTask to the
 * view so the animated drawable is built and shown there, with size as loop limit.
 */
package app.emoticon;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public final class EmoticonLoadListener implements RequestListener<File> {
	public final ImageView view;
	public final int size;

	public EmoticonLoadListener(ImageView view, int size) {
		this.view = view;
		this.size = size;
	}

	@Override
	public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
		view.post(new EmoticonDrawTask(this, resource));
		// Returning false lets Glide go on delivering the file to its target as well.
		return false;
	}

	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
		return false;
	}
}
