/*
 * Builds a titled list dialog from the video_menu array and sends the chosen entry to a
 * MenuListener, together with the video it was built for.
 */
package com.belvarel.minecraftvr.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belvarel.minecraftvr.models.Video;
import com.vrgamesgranny.R;

/**
 * The menu of a video that has no stored copy: play it online or download it
 */
public class VideoMenuDialog {
    private Context context;
    private MenuListener listener;

    public VideoMenuDialog(Context context, MenuListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the dialog without showing it; the caller must call show.
     */
    public AlertDialog build(String title, final Video video) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(R.array.video_menu, (dialog, which) -> {
                    // Index 0 plays; every other index, not only 1, goes to onItemSelected.
                    if (which == 0) {
                        listener.onItemPlay(video);
                    } else {
                        listener.onItemSelected(video);
                    }
                })
                .create();
    }

    public interface MenuListener {
        void onItemPlay(Video video);

        void onItemSelected(Video video);
    }
}
