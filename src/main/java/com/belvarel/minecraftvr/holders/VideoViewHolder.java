package com.belvarel.minecraftvr.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vrgamesgranny.R;

/**
 * Holder for a single video item
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views are looked up once per holder so that rebinding a row needs no further findViewById
     * calls.
     */
    public FrameLayout frameLayout;
    public ImageView imageView;
    public TextView textView;
    public ProgressBar progressBar;

    public VideoViewHolder(View view) {
        super(view);
        frameLayout = view.findViewById(R.id.frameLayoutVideo);
        imageView = view.findViewById(R.id.imageViewVideo);
        textView = view.findViewById(R.id.textViewVideo);
        progressBar = view.findViewById(R.id.progressBarDownload);
    }

    /**
     * Sets the video download progress
     * @param progress download progress value; values outside 1-99 reset the bar to 0
     */
    public void setDownloadProgress(int progress) {
        // 0 and 100 both show an empty bar, so a finished or not-started download displays no
        // progress; e.g. 100 gives 0.
        if (progress > 0 && progress < 100) {
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress(0);
        }
    }
}
