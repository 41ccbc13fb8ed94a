/*
 * Shows attached media as a row of square cards in a RecyclerView, one MediaItem per card.
 * Emoticons are drawn through EmoticonKeyboard on a transparent card. Other items load their uri
 * with Glide and show a play button when the path's extension is mp4. Tapping a video card starts
 * ActVideo with its address, while other taps do nothing. Card size comes from the host list's
 * height, so the list must be measured before holders are made.
 */
package com.bratalia.pockettrot.group;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.bratalia.pocket.lib.base.RVBase;
import com.bratalia.pockettrot.R;
import com.bratalia.pockettrot.activity.ActVideo;

import app.util.AppHelper;
import app.ui.ItemListAdapter;
import app.ui.ItemViewHolder;
import com.app.main.activity.LocaleReceiverActivity;
import app.emoticon.EmoticonKeyboard;
import app.media.MediaItem;
import app.view.ViewInflater;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class AttachListAdapter extends ItemListAdapter<MediaItem>
{
    public interface Listener
    {
    }

    public LocaleReceiverActivity activity;
    /**
     * Read only for its height and padding when sizing new cards.
     */
    public RVBase recycler;


    public AttachListAdapter(LocaleReceiverActivity activity, RVBase recycler, Listener listener)
    {
        this.activity = activity;
        this.recycler = recycler;
    }

    /**
     * Drops every current item before adding the given one at pos, so the list ends up holding
     * only that item.
     */
    public void setSingleItem(int pos, MediaItem item)
    {
        if (getItemCount() > 0)
            items.clear();
        addItem(pos, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = ViewInflater.inflate(parent, R.layout.act_write_attach_item, parent, false);

        ItemHolder itemHolder = new ItemHolder(view, this);
        // Square items sized to the list's inner height
        int width = recycler.getHeight() - recycler.getPaddingBottom() - recycler.getPaddingTop();
        // Example: a list 300px tall with 10px top and 20px bottom padding gives 270x270 cards.
        // The size is fixed when the holder is created, so recycled holders keep it after the
        // list's height changes.
        ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(width, width);
        view.setLayoutParams(lp);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position)
    {
        MediaItem item = getItem(position);
        ((ItemHolder) viewholder).bind(position, item);
    }

    public class ItemHolder extends ItemViewHolder<MediaItem> implements View.OnClickListener
    {
        @BindView(R.id.act_attach_item_img)
        public ImageView             act_attach_item_img;
        @BindView(R.id.act_attach_item_play_btn)
        public ImageView             act_attach_item_play_btn;
        @BindView(R.id.act_attach_item_cardview)
        public MaterialCardView      act_attach_item_cardview;

        /**
         * Reset on every bind because holders are recycled; onClick relies on it to tell videos
         * from pictures.
         */
        public boolean isVideo = false;

        public ItemHolder(View view, AttachListAdapter adapter)
        {
            super(view);

            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void bind(int position, final MediaItem item)
        {
            this.position = position;
            this.item = item;

            // Clears the previous item's picture from a recycled holder before the new one loads.
            // item.type must be non-null here.
            act_attach_item_img.setImageDrawable(null);
            if (item.type.equalsIgnoreCase("emoticon"))
            {
                isVideo = false;
                act_attach_item_play_btn.setVisibility(View.GONE);
                act_attach_item_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                EmoticonKeyboard.showEmoticon(activity, act_attach_item_img, item);
                act_attach_item_cardview.setCardBackgroundColor(Color.TRANSPARENT);
            }
            else
            {
                act_attach_item_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                act_attach_item_cardview.setCardBackgroundColor(Color.WHITE);
                RequestBuilder builder = activity.getRequestManager().load(item.uri);
                // For these items Glide skips both its memory and disk caches, so the uri is read
                // afresh on each bind.
                if (item.ok)
                    builder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                builder.into(act_attach_item_img);

                // Compares the extension returned by AppHelper.getFileExtension with mp4, ignoring
                // case, so MP4 and mp4 both mark a video.
                isVideo = "mp4".equalsIgnoreCase(AppHelper.getFileExtension(item.uri.getPath()));
                if (isVideo)
                    act_attach_item_play_btn.setVisibility(View.VISIBLE);
                else
                    act_attach_item_play_btn.setVisibility(View.GONE);

            }
        }

        @Override
        public void onClick(View v)
        {
            // Taps on pictures and emoticons fall through with no action.
            if (isVideo)
            {
                Intent i = new Intent(activity, ActVideo.class);
                // A URI that is already a valid URL is passed as it is. Any other path is treated
                // as a local file and turned into a file URI.
                i.putExtra("EXTRA_URL", URLUtil.isValidUrl(item.uri.toString()) ? item.uri.toString() : Uri.fromFile(new File(item.uri.getPath())).toString());
                activity.startActivity(i);
            }
        }
    }
}
