/*
 * Adapts the VR video widget's callbacks to the app's VideoLoadListener, forwarding each event
 * unchanged on the thread the widget uses; a widget click becomes onVideoClicked.
 */
package com.belvarel.minecraftvr.utils;

import com.google.vr.sdk.widgets.video.VrVideoEventListener;

/**
 * Hands each event of the video widget to the {@link VideoLoadListener}
 */
public class VideoEventListener extends VrVideoEventListener {
    private VideoLoadListener listener;

    public VideoEventListener(VideoLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess() {
        listener.onLoadSuccess();
    }

    @Override
    public void onLoadError(String errorMessage) {
        listener.onLoadError(errorMessage);
    }

    @Override
    public void onClick() {
        listener.onVideoClicked();
    }

    @Override
    public void onNewFrame() {
        // Runs for every rendered frame, so the listener's onNewFrame is called very often.
        listener.onNewFrame();
    }

    @Override
    public void onCompletion() {
        listener.onCompletion();
    }
}
