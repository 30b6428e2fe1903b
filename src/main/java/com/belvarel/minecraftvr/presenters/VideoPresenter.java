package com.belvarel.minecraftvr.presenters;

public interface VideoPresenter extends Presenter {
    void onProgressChanged(long progress, long max);

    void setVideo(String videoPath, boolean looped);

    void setMuted(boolean muted);

    boolean isMuted();

    void toggleMute();

    void onVideoEnded();

    boolean isControlsVisible();

    void toggleControls();

    boolean isPaused();
}
