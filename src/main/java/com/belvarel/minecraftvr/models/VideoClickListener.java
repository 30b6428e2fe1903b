/*
 * Receives taps and long presses on a video row, with its list position.
 */
package com.belvarel.minecraftvr.models;

public interface VideoClickListener {
    void onVideoClick(Video video);

    void onVideoLongClick(int position, Video video);
}
