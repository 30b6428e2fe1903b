/*
 * Player screen contract: progress as elapsed and total time strings, starting playback, and the
 * pause state.
 */
package com.belvarel.minecraftvr.views;

public interface VideoView extends BaseView {
    void showProgress(String elapsedTime, String totalTime);

    void playVideo(String path, boolean underOver);

    void updatePauseButton(boolean paused);

    void applyPause(boolean paused);
}
