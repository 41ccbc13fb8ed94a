/*
 * Decodes an image from a content URI at reduced size and writes it to dest as a quality-80 JPEG.
 * The URI is opened twice: first to read only the bounds, then to decode with a power-of-two
 * sample size derived from them.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class ImageSaver {
    public static final void saveScaledJpeg(Context context, Uri uri, File dest, int maxSize) throws FileNotFoundException {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(uri, "uri");
        Objects.requireNonNull(dest, "dest");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                closeQuietly(in);
            }
            int width = o.outWidth;
            int height = o.outHeight;
            int scale = 1;
            // Halves both sides until each is below maxSize. For example, 4000x3000 with maxSize
            // 1024 goes to 2000x1500 and then 1000x750, giving inSampleSize 4. maxSize must be
            // positive, or the loop never ends.
            while (!((width < maxSize) && (height < maxSize))) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            o.inSampleSize = scale;
            o.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, o);
            } finally {
                closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
            throw e;
        }
        // A stream the decoder cannot read yields null here, and this check turns it into a
        // NullPointerException before dest is opened.
        Objects.requireNonNull(bitmap);
        FileOutputStream fos = new FileOutputStream(dest);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Close failures are swallowed so that they do not replace an exception already leaving the
     * try block.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
