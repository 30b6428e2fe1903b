/*
 * Stand-in for the VR video widget (a renderer, not rebuilt here). It draws nothing: it keeps the
 * playback state of the loaded video (position, duration from the media's metadata, paused or
 * playing, volume, input options and display mode) and reports load success or error, a frame
 * event while playing and the completion at the end.
 */
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class VrVideoView extends FrameLayout {
    private static final long FRAME_MILLIS = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VrVideoEventListener listener = new VrVideoEventListener();
    private Options options;
    private int displayMode = DisplayMode.EMBEDDED;
    private float volume = 1F;
    private long position;
    private long duration;
    private long lastFrameTime;
    private boolean playing;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            position = Math.min(duration, position + now - lastFrameTime);
            lastFrameTime = now;
            listener.onNewFrame();
            if (position >= duration) {
                playing = false;
                listener.onCompletion();
            } else {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> listener.onClick());
    }

    public void setEventListener(VrVideoEventListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing in this stub, like the two setters below, whereas the VR SDK widget shows or
     * hides its fullscreen, info and stereo-mode buttons.
     */
    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    public void setDisplayMode(int displayMode) {
        // Only stored in this stub; the VR SDK widget switches its view to the given mode.
        this.displayMode = displayMode;
    }

    public void setVolume(float volume) {
        // Only stored here, so playback loudness never changes, unlike the VR SDK widget, which
        // applies it to its player.
        this.volume = volume;
    }

    /**
     * Reads the video's duration and reports the load at once; the video then plays from the start
     */
    public void loadVideo(Uri uri, Options options) throws IOException {
        this.options = options;
        pauseVideo();
        position = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String error = null;
        try {
            if (uri.getScheme() == null || uri.getScheme().equals("file")) {
                if (!new File(uri.getPath()).isFile()) {
                    throw new IOException("No file at " + uri.getPath());
                }
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(uri.toString(), new HashMap<>());
            }
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = durationText == null ? 0 : Long.parseLong(durationText);
        } catch (IOException | RuntimeException e) {
            error = String.valueOf(e.getMessage());
        } finally {
            retriever.release();
        }
        if (error == null) {
            listener.onLoadSuccess();
            playVideo();
        } else {
            listener.onLoadError(error);
        }
    }

    public void playVideo() {
        if (!playing) {
            playing = true;
            lastFrameTime = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void pauseVideo() {
        playing = false;
        handler.removeCallbacks(frame);
    }

    public void seekTo(long position) {
        this.position = Math.max(0, Math.min(duration, position));
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void pauseRendering() {
        pauseVideo();
    }

    /**
     * Empty here, unlike the VR SDK widget, which restarts its renderer.
     */
    public void resumeRendering() {
    }

    public void shutdown() {
        handler.removeCallbacksAndMessages(null);
    }

    public static class Options {
        public static final int FORMAT_DEFAULT = 1;
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;
        public int inputFormat = FORMAT_DEFAULT;
        public int inputType = TYPE_MONO;
    }

    public static class DisplayMode {
        public static final int EMBEDDED = 1;
        public static final int FULLSCREEN_STEREO = 3;
    }
}
