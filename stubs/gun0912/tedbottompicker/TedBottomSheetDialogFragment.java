/*
 * Stand-in for TedBottomSheetDialogFragment of TedBottomPicker (gun0912.tedbottompicker), which the
 * registry doesn't serve. A bottom sheet listing the device's pictures and/or videos (MediaStore)
 * in a grid, newest first, after a first tile that opens the system picker. The chosen item goes to
 * the OnImageSelectedListener as a Uri, with the media type the picker was built for (this app's
 * variant of the listener): MEDIA_ALL (0) pictures and videos, MEDIA_IMAGE (1), MEDIA_VIDEO (2).
 * A video picker has a second tile that records one: this app's variant of the picker records with
 * the app's own recorder (app.video.VideoCameraActivity, its "output" file, the camera classes in
 * gun0912.tedbottompicker.camera), and the recorded file is the one chosen.
 */
package gun0912.tedbottompicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;

public class TedBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final int MEDIA_ALL = 0;
    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_VIDEO = 2;
    private static final int REQUEST_SYSTEM_PICKER = 0x7ED;
    private static final int REQUEST_RECORD = 0x7EE;

    public interface OnImageSelectedListener {
        void onImageSelected(int mediaType, Uri uri);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private OnImageSelectedListener listener;
        private int mediaType = MEDIA_ALL;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public TedBottomSheetDialogFragment create() {
            TedBottomSheetDialogFragment fragment = new TedBottomSheetDialogFragment();
            fragment.listener = listener;
            fragment.mediaType = mediaType;
            return fragment;
        }
    }

    private OnImageSelectedListener listener;
    private int mediaType = MEDIA_ALL;
    private File recording;

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "TedBottomPicker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RecyclerView grid = new RecyclerView(context);
        grid.setBackgroundColor(Color.WHITE);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(new MediaAdapter(queryMedia(context)));
        return grid;
    }

    private ArrayList<Uri> queryMedia(Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        String where = MediaStore.Files.FileColumns.MEDIA_TYPE + (mediaType == MEDIA_IMAGE ? "=?"
                : mediaType == MEDIA_VIDEO ? "=?" : " IN (?,?)");
        String[] args = mediaType == MEDIA_IMAGE ? new String[] {image}
                : mediaType == MEDIA_VIDEO ? new String[] {video} : new String[] {image, video};
        try (Cursor c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {MediaStore.Files.FileColumns.DATA}, where, args,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            // Every matching item is listed. TedBottomPicker limits its preview grid to a set
            // number of items (previewMaxCount), and this stub has no such limit or setter.
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null) uris.add(Uri.fromFile(new File(path)));
            }
        } catch (RuntimeException e) {
            // No storage permission or no media provider: only the system picker tile is offered.
            e.printStackTrace();
        }
        return uris;
    }

    private void deliver(Uri uri) {
        if (listener != null && uri != null) listener.onImageSelected(mediaType, uri);
        dismiss();
    }

    private void openSystemPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mediaType == MEDIA_IMAGE ? "image/*" : mediaType == MEDIA_VIDEO ? "video/*" : "*/*");
        if (mediaType == MEDIA_ALL) intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        startActivityForResult(intent, REQUEST_SYSTEM_PICKER);
    }

    private void openRecorder() {
        recording = new File(requireContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent().setClassName(requireContext(), "app.video.VideoCameraActivity");
        startActivityForResult(intent.putExtra("output", recording.getPath()), REQUEST_RECORD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SYSTEM_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            deliver(data.getData());
        }
        // The recorder closes itself when the recording stops and sets no result: a file with
        // content is the recording.
        if (requestCode == REQUEST_RECORD && recording != null && recording.length() > 0) {
            deliver(Uri.fromFile(recording));
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Uri> uris;

        MediaAdapter(ArrayList<Uri> uris) {
            this.uris = uris;
        }

        /** The tiles before the media: the system picker, and the recorder in a video picker. */
        private int tiles() {
            // Image and all-media pickers get only the gallery tile here. TedBottomPicker also
            // shows a camera tile by default, which takes a picture.
            return mediaType == MEDIA_VIDEO ? 2 : 1;
        }

        @Override
        public int getItemCount() {
            return uris.size() + tiles();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : position < tiles() ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : parent.getResources().getDisplayMetrics().widthPixels / 3;
            View cell;
            if (viewType == 0 || viewType == 2) {
                TextView gallery = new TextView(parent.getContext());
                gallery.setText(viewType == 0 ? "Gallery" : "Record");
                gallery.setGravity(Gravity.CENTER);
                gallery.setTextColor(Color.WHITE);
                gallery.setBackgroundColor(Color.parseColor(viewType == 0 ? "#8C5AE0" : "#D9485F"));
                cell = gallery;
            } else {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                cell = image;
            }
            cell.setLayoutParams(new RecyclerView.LayoutParams(side, side));
            return new RecyclerView.ViewHolder(cell) { };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSystemPicker();
                    }
                });
                return;
            }
            if (position < tiles()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRecorder();
                    }
                });
                return;
            }
            final Uri uri = uris.get(position - tiles());
            Glide.with(holder.itemView).load(uri).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliver(uri);
                }
            });
        }
    }
}
