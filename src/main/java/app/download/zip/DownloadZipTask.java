/*
 * Copies an OkHttp ResponseBody to sourceFile on an AsyncTask background thread. While it copies,
 * it publishes (bytes so far, total bytes) pairs, and onProgressUpdate forwards them to the
 * OnDownloadListener on the UI thread. After the copy, if outputDir is non-null and sourceFile has
 * a zip extension, the archive's file entries are unpacked flat into outputDir. onPostExecute then
 * hands sourceFile to the listener. The task reads sourceFile, outputDir and listener as public
 * fields, so they must be set before execute().
 */
package app.download.zip;

import android.os.AsyncTask;
import android.util.Log;

import androidx.core.util.Pair;

import app.util.AppHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

public class DownloadZipTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {

    public File sourceFile = null;
    public File outputDir = null;
    public OnDownloadListener listener;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(ResponseBody... files) {
        // Creates any missing parent folders before FileOutputStream opens the file, which would
        // otherwise fail with FileNotFoundException and land in the catch block.
        if (!sourceFile.getParentFile().exists()) {
            sourceFile.getParentFile().mkdirs();
        }

        // Only the first argument passed to execute() is downloaded; any further bodies are
        // ignored.
        ResponseBody response = files[0];
        File fileToSave = sourceFile;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = new byte[4096];

            inputStream = response.source().inputStream();
            outputStream = new FileOutputStream(fileToSave);

            // contentLength() is -1 when the response carries no length. onProgressUpdate then
            // drops every progress pair, because it forwards only positive totals.
            long fileSize = response.contentLength();

            Log.d("DownloadZipFileTask", "File Size=" + fileSize);

            int fileSizeDownloaded = 0;

            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;
                // Each chunk publishes the running byte count, not a percentage, as first and the
                // total as second, e.g. (8192, 20000) after two full 4096-byte reads of a
                // 20000-byte body.
                publishDownloadProgress(
                        new Pair<>(fileSizeDownloaded, fileSize)
                );

                Log.d("DownloadZipFileTask", "Progress: " + fileSizeDownloaded + "/" + fileSize + " >>>> " + (float) fileSizeDownloaded / fileSize);
            }

            outputStream.flush();

            Log.d("DownloadZipFileTask", fileToSave.getParent());

            // This final (100, 100) pair reaches the listener as percent 100 and total 100, unlike
            // the byte-count pairs sent inside the loop.
            publishDownloadProgress(new Pair<>(100, 100L));

        } catch (IOException e) {
            e.printStackTrace();

            // onProgressUpdate filters out this (-1, -1) pair, so the failure shows only as the
            // deleted file later passed to downloadComplete.
            publishDownloadProgress(new Pair<>(-1, -1L));

            Log.d("DownloadZipFileTask", "Failed to save the file!");

            fileToSave.delete();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

                Log.d("DownloadZipFileTask", "Failed to save the file!");
            }
        }

        // Extraction runs only when outputDir is non-null and the downloaded file's extension is
        // zip, ignoring case.
        if (outputDir != null) {
            if ("zip".equalsIgnoreCase(AppHelper.getFileExtension(sourceFile.getPath()))) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(sourceFile);
                    ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fileInputStream));
                    byte[] b = new byte[1024];

                    while (true) {
                        ZipEntry ze;
                        // Skips directory entries; when no entries remain, the stream is closed
                        // and the method returns.
                        do {
                            if ((ze = zin.getNextEntry()) == null) {
                                zin.close();

                                return null;
                            }
                        } while (ze.isDirectory());

                        String fileName = ze.getName();
                        // Keeps only the text after the last '/', so a/x.txt and b/x.txt both
                        // become outputDir/x.txt, and the later entry overwrites the earlier one.
                        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);

                        FileOutputStream fout = new FileOutputStream(outputDir + "/" + fileName);

                        int c;
                        while ((c = zin.read(b)) != -1) {
                            fout.write(b, 0, c);
                        }

                        fout.close();
                        zin.closeEntry();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Pair<Integer, Long>... progress) {
        // Forwards only pairs with a positive total, which excludes the failure pair and bodies of
        // unknown length.
        if (progress[0].second > 0) {
            if (listener != null) {
                listener.progressUpdate(progress[0].first, progress[0].second);
            }
        }
    }

    /**
     * Public wrapper around the protected publishProgress, called from doInBackground for each
     * chunk and for the end and failure markers.
     */
    public void publishDownloadProgress(Pair<Integer, Long> progress) {
        publishProgress(progress);
    }

    @Override
    public void onPostExecute(String result) {
        // Runs even after a failed copy; in that case the catch block has already deleted
        // sourceFile.
        if (listener != null) {
            listener.downloadComplete(sourceFile);
        }
    }

    public DownloadZipTask(File fileToSave, File saveDir, OnDownloadListener downloadListener) {
        this.sourceFile = fileToSave;
        this.outputDir = null;
        this.listener = downloadListener;
    }

    public interface OnDownloadListener {

        void downloadComplete(File file);

        void progressUpdate(int percent, long fileSize);

    }

}
