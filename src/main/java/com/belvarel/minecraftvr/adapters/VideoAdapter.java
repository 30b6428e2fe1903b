/*
 * Feeds a RecyclerView from a list of Video that the caller owns and that is shared by reference.
 * Each row shows a Glide-loaded image, a title in a custom font and a download progress value.
 * Click and long click pass the item at the holder's current adapter position to a
 * VideoClickListener. setProgress, resetCachedProgress and removeItem change the list and then
 * send the matching notify call.
 */
package com.belvarel.minecraftvr.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvarel.minecraftvr.holders.VideoViewHolder;
import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.models.VideoClickListener;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vrgamesgranny.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private Context context;

    private Typeface typeface;

    private ArrayList<Video> videos;

    private VideoClickListener listener;


    @Override
    public int getItemCount() {

        return videos.size();

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return inflateViewHolder(viewGroup, i);

    }

    public void setProgress(int position, int progress) {

        // position indexes the list directly; a value outside 0..size-1 throws before anything is
        // notified.
        videos.get(position).setDownloadProgress(progress);

        notifyItemChanged(position);

    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {

        bind(videoViewHolder, i);

    }

    public VideoAdapter(ArrayList<Video> videos, Context context, VideoClickListener listener) {

        this.videos = videos;

        this.context = context;

        this.listener = listener;

        // The font is read from assets once per adapter, not once per row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/minercraftory-webfont.ttf");

    }

    public void bind(final VideoViewHolder holder, int position) {

        final Video video = videos.get(position);

        Glide.with(context).load(video.getImageUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);

        // The tag keeps the position as of binding, which can go stale after removals; the click
        // handlers instead ask the holder for its current position.
        holder.frameLayout.setTag(position);

        holder.textView.setText(video.getTitle());

        holder.textView.setTypeface(typeface);

        // The position is read when the click happens, so after removeItem shifts rows the click
        // still maps to the right Video.
        holder.frameLayout.setOnClickListener(view -> listener.onVideoClick(videos.get(holder.getAdapterPosition())));

        holder.setDownloadProgress(video.getDownloadProgress());

        holder.frameLayout.setOnLongClickListener(view -> {

            listener.onVideoLongClick(holder.getAdapterPosition(), videos.get(holder.getAdapterPosition()));

            return true;

        });

    }

    public VideoViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);

        return new VideoViewHolder(view);

    }

    // Resets the progress of the stored positions, then clears the stored list
    public void resetCachedProgress() {

        // The stored values are list positions, not ids; each must be below the current list size.
        ArrayList<Integer> ids = CacheUtils.getResetPositions(context);

        if (ids != null && ids.size() > 0) {

            for (int i = 0; i < ids.size(); i++) {

                videos.get(ids.get(i)).setDownloadProgress(0);

            }

            // A full refresh, since the reset positions can be anywhere. The stored list is
            // cleared only afterwards, so the same resets are not applied twice.
            notifyDataSetChanged();

            CacheUtils.clearResetPositions(context);

        }

    }

    public void removeItem(int position) {

        // The list is the caller's own, so the caller sees the removal too; notifyItemRemoved
        // animates only that row.
        videos.remove(position);

        notifyItemRemoved(position);

    }

}
