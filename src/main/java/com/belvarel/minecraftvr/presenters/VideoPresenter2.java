package com.belvarel.minecraftvr.presenters;

import android.content.Context;

import com.belvarel.minecraftvr.views.VideoView;
import com.belvarel.minecraftvr.utils.TimeFormatter;

/**
 * This presenter is used with the {@link com.belvarel.minecraftvr.views.VideoView} interface
 */
public class VideoPresenter2 extends ScreenPresenter<VideoView> implements VideoPresenter {
    private boolean loaded = false;
    private boolean paused = false;
    private String videoPath;
    private boolean underOver;
    private boolean soundOff = false;

    public VideoPresenter2(Context context, VideoView view) {
        super(context, view);
    }

    @Override
    public void onProgressChanged(long progress, long max) {
        if(view == null) return;
        view.showProgress(TimeFormatter.format(progress), TimeFormatter.format(max));
    }

    @Override
    public void setVideo(String videoPath, boolean underOver) {
        this.videoPath = videoPath;
        this.underOver = underOver;
    }

    @Override
    public void setPaused(boolean paused) {
        // This only updates the shown state; togglePause also applies the pause to playback.
        this.paused = paused;
        view.updatePauseButton(this.paused);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void togglePause() {
        paused = !paused;
        view.updatePauseButton(paused);
        view.applyPause(paused);
    }

    @Override
    public void onVideoLoaded() {
        // Only this method changes loaded, so this runs on the first load only and starts
        // unpaused.
        if (!loaded) {
            loaded = true;
            paused = false;
            view.updatePauseButton(paused);
        }
    }

    @Override
    public boolean isSoundOff() {
        return soundOff;
    }

    @Override
    public void onStart() {
        if(view == null) return;
        // Uses the values given to setVideo, which must be called before onStart.
        view.playVideo(videoPath, underOver);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void toggleSound() {
        // Only the flag is flipped here; the caller sets the volume and the button.
        soundOff = !soundOff;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }
}
