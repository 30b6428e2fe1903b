/*
 * Contract for the player's presenter: it takes the path and stereo flag, tracks load, pause and
 * sound state, and receives playback progress against the total.
 */
package com.belvarel.minecraftvr.presenters;

public interface VideoPresenter extends Presenter {
    void onProgressChanged(long progress, long max);

    void setVideo(String videoPath, boolean underOver);

    void setPaused(boolean paused);

    boolean isPaused();

    void togglePause();

    void onVideoLoaded();

    boolean isSoundOff();

    void toggleSound();

    boolean isLoaded();
}
