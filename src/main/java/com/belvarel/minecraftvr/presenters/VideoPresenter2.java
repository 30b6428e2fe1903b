package com.belvarel.minecraftvr.presenters;

import android.content.Context;

import com.belvarel.minecraftvr.views.VideoView;
import com.belvarel.minecraftvr.utils.TimeFormatter;

/**
 * This presenter is used with the {@link com.belvarel.minecraftvr.views.VideoView} interface
 */
public class VideoPresenter2 extends ScreenPresenter<VideoView> implements VideoPresenter {
    private boolean paused = false;
    private boolean muted = false;
    private String videoPath;
    private boolean videoLoop;
    private boolean controlsVisible = false;

    public VideoPresenter2(Context context, VideoView view) {
        super(context, view);
    }

    @Override
    public void onProgressChanged(long progress, long max) {
        if(view == null) return;
        view.showProgress(TimeFormatter.format(progress), TimeFormatter.format(max));
    }

    @Override
    public void setVideo(String videoPath, boolean looped) {
        this.videoPath = videoPath;
        this.videoLoop = looped;
    }

    @Override
    public void setMuted(boolean muted) {
        // This only updates the shown state; toggleMute also applies the mute to playback.
        this.muted = muted;
        view.showMuteState(this.muted);
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void toggleMute() {
        muted = !muted;
        view.showMuteState(muted);
        view.applyMute(muted);
    }

    @Override
    public void onVideoEnded() {
        // Only this method changes paused, so the end handling runs on the first end only and
        // resets mute to off.
        if (!paused) {
            paused = true;
            muted = false;
            view.showMuteState(muted);
        }
    }

    @Override
    public boolean isControlsVisible() {
        return controlsVisible;
    }

    @Override
    public void onStart() {
        if(view == null) return;
        // Uses the values given to setVideo, which must be called before onStart.
        view.playVideo(videoPath, videoLoop);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void toggleControls() {
        // Only the flag is flipped here; showing or hiding the controls is left to the caller.
        controlsVisible = !controlsVisible;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }
}
