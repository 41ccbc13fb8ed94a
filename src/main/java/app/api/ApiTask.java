package app.api;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;

import java.nio.ByteBuffer;

/**
 * Prepares a picked video for upload: writes it as an MP4 file at the destination path on a
 * background thread and reports start, progress and the result to its listener.
 * execute(sourcePath, destPath, width, height, bitrate).
 * Stand-in for the shipped encoder: the video and audio tracks are copied (remuxed) with
 * MediaExtractor and MediaMuxer rather than re-encoded, so the file keeps the source's resolution
 * and bitrate; width, height and bitrate are kept as the target the shipped encoder aimed at.
 */
public class ApiTask extends AsyncTask<Object, Float, Boolean> {

    public final ApiTaskListener listener;

    public int width;
    public int height;
    public int bitrate;

    public ApiTask(ApiTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        String sourcePath = (String) params[0];
        String destPath = (String) params[1];
        width = (Integer) params[2];
        height = (Integer) params[3];
        bitrate = (Integer) params[4];

        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(sourcePath);
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Only video and audio tracks are written; outTracks maps each source track to its
            // muxer track, or -1 when it is skipped.
            int[] outTracks = new int[extractor.getTrackCount()];
            long durationUs = 0;
            int bufferSize = 1024 * 1024;
            boolean hasTrack = false;
            for (int i = 0; i < outTracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                outTracks[i] = -1;
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    continue;
                }
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
                hasTrack = true;
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
                if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                }
            }
            if (!hasTrack) {
                return false;
            }

            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastPercent = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                info.offset = 0;
                info.size = size;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);

                // Progress is reported once per whole percent, not once per sample.
                if (durationUs > 0) {
                    int percent = (int) Math.min(100, info.presentationTimeUs * 100 / durationUs);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent / 100f);
                    }
                }
                extractor.advance();
            }
            muxer.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        if (listener != null) {
            listener.b(progress[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            listener.c(success);
        }
    }
}
