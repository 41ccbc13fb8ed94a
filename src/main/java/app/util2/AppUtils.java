/*
 * Stateless static Android helpers for views and the keyboard, images and files, strings and
 * version numbers. Each method works only from its arguments and the platform services it reaches
 * through them, such as the ContentResolver, display metrics and MimeTypeMap, and none of them
 * calls another.
 */
package app.util2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;

public class AppUtils {


    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Returns the sign of comparing two dotted version strings; a non-numeric version counts as "0"
    public static Integer compareVersions(String version, String compareVersion) {
        String ver = version;
        String compareVer = compareVersion;
        // For example, 1.2-beta becomes 0 and so compares below 0.1.
        if (!version.matches("[0-9]+(\\.([0-9])+)*")) {
            ver = "0";
        }
        if (!compareVersion.matches("[0-9]+(\\.([0-9])+)*")) {
            compareVer = "0";
        }
        // The loop skips the equal leading parts, then the first differing part decides
        // numerically: 1.2 vs 1.10 compares 2 with 10 and gives -1. When one array is a prefix of
        // the other, the longer one is greater, so 1.2 vs 1.2.0 gives -1 and 1.2 vs 1.2 gives 0.
        String[] versionArr = ver.split("\\.");
        String[] compareVerArr = compareVer.split("\\.");
        int idx = 0;
        for (; idx < versionArr.length && idx < compareVerArr.length && versionArr[idx].equals(compareVerArr[idx]); idx++) {
        }
        // Integer.valueOf throws NumberFormatException for a part above 2147483647, since the
        // regex puts no limit on digit count.
        return Integer.signum(idx < versionArr.length && idx < compareVerArr.length
                ? Integer.valueOf(versionArr[idx]).compareTo(Integer.valueOf(compareVerArr[idx]))
                : versionArr.length - compareVerArr.length);
    }

    public static NumberFormat numberFormat;


    public static void saveBitmapAsJpeg(Bitmap finalBitmap, String sourcePath) {
        File newFile = new File(sourcePath);
        OutputStream fOut = null;
        try {
            // createNewFile makes an empty file if none exists, and FileOutputStream truncates an
            // existing one. Errors are only printed, so callers cannot tell whether the JPEG was
            // written.
            newFile.createNewFile();
            fOut = new FileOutputStream(newFile);
            // Quality 100 is the highest JPEG setting and gives the largest files.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String capitalizeWords(String text) {
        if (TextUtils.isEmpty(text))
            return text;

        char[] array = text.toCharArray();
        StringBuilder builder = new StringBuilder();
        // Only a letter clears capitalize and only whitespace sets it again. So the first letter
        // after each whitespace run is upper-cased even when digits come first: '1st place'
        // becomes '1St Place', 'a-b' stays 'A-b', and other letters are kept as they are, so
        // 'hELLO' becomes 'HELLO'.
        boolean capitalize = true;

        for (char c : array) {
            if (capitalize && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalize = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalize = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static int dpToPx(float dp) {
        // Rounds up, so 10 dp at density 2.625 is 26.25 and becomes 27 px. It uses the system
        // display metrics, not an activity's.
        return (int) Math.ceil(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void disableForDelay(final View view, int delayMs) {
        view.setEnabled(false);
        // With delayMs of 0 or less the view stays disabled until other code enables it.
        if (delayMs > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, delayMs);
        }
    }

    public static Point getImageSize(File imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read, so no pixel memory is allocated; if the file cannot be
        // decoded, width and height come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath.getAbsolutePath(), options);

        Point point = new Point();
        point.x = options.outWidth;
        point.y = options.outHeight;
        return point;
    }

    public static String getMimeType(Context context, String url) {
        String mimeType = null;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                ContentResolver cr = context.getContentResolver();
                mimeType = cr.getType(uri);
            }
        }
        if (TextUtils.isEmpty(mimeType)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        return mimeType;
    }

    /**
     * get file path from uri
     */
    public static String getFilePath(ContentResolver contentResolver, Uri uri) {

        String direct_path;
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        // With no cursor, no rows or no DATA column, the URI's own path is returned. Otherwise the
        // DATA column of the first row is read.
        if (cursor == null) {
            direct_path = uri.getPath();
        } else {
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                direct_path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : uri.getPath();
            } finally {
                cursor.close();
            }
        }
        return direct_path;
    }

    public static Point screenSize;

}
