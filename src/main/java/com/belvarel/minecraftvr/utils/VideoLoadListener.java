/*
 * Receives the player's load result, taps, frame ticks and end of playback.
 */
package com.belvarel.minecraftvr.utils;

public interface VideoLoadListener {
    void onLoadSuccess();

    void onLoadError(String errorMessage);

    void onVideoClicked();

    void onNewFrame();

    void onCompletion();
}
