/*
 * Tests VideoActivity playing a file whose five-second duration comes from
 * ShadowMediaMetadataRetriever. play registers that duration for the path, then starts the
 * activity with the url and isUnderOver extras. The tests advance the looper to watch the elapsed
 * time and the pause and mute icons. They also cover the end of the video, a missing file, and
 * recreation of the activity.
 */
package com.belvarel.minecraftvr;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvarel.minecraftvr.activities.VideoActivity;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.vrgamesgranny.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoActivityTest extends AppTest {

    /** Plays a 5 s video file */
    private ActivityController<VideoActivity> play(String path) {
        // Metadata is keyed by data source, so it must be registered for the exact path before the
        // activity reads the duration; 5000 ms shows as 00:05.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        return Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class).putExtra("url", path).putExtra("isUnderOver", true)).setup();
    }

    private ActivityController<VideoActivity> playFile() throws Exception {
        File file = new File(app.getCacheDir(), "video.mp4");
        // Ten bytes are enough, because the file only has to exist; its duration comes from the
        // registered metadata.
        Files.write(file.toPath(), new byte[10]);
        return play(file.getPath());
    }

    private static int icon(VideoActivity activity, int id) {
        // Compares the drawable resource the icon was created from, so pause and play are told
        // apart by resource id.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(VideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadedVideoShowsTimesAndTogglesPauseAndMute() throws Exception {
        VideoActivity video = playFile().get();
        assertEquals("00:05", text(video, R.id.textViewTimeTotal));
        assertEquals(R.drawable.btn_vr_pause, icon(video, R.id.imageButtonPause));
        // One second of looper time moves the elapsed label to 00:01.
        idle(1000);
        assertEquals("00:01", text(video, R.id.textViewTimeElapsed));

        video.findViewById(R.id.imageButtonPause).performClick();
        // Two more seconds while paused leave the elapsed time at 00:01, so pausing stops
        // progress.
        idle(2000);
        assertEquals(R.drawable.btn_vr_play, icon(video, R.id.imageButtonPause));
        assertEquals("00:01", text(video, R.id.textViewTimeElapsed));

        video.findViewById(R.id.imageButtonMute).performClick();
        assertEquals(R.drawable.btn_off_sound, icon(video, R.id.imageButtonMute));
        video.findViewById(R.id.textViewDone).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void missingFileShowsLoadError() {
        play(new File(app.getCacheDir(), "none.mp4").getPath());
        // Only the message prefix is checked, since the rest depends on the error reported.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error loading video: "));
    }

    @Test
    public void endRewindsAndPauses() throws Exception {
        VideoActivity video = playFile().get();
        // Six seconds outlasts the 5 s video: at the end the icon shows play, and one second later
        // the position is back at 0.
        idle(6000);
        assertEquals(R.drawable.btn_vr_play, icon(video, R.id.imageButtonPause));
        idle(1000);
        assertEquals(0, ((VrVideoView) video.findViewById(R.id.videoView)).getCurrentPosition());
    }

    @Test
    public void recreationKeepsPositionAndPause() throws Exception {
        ActivityController<VideoActivity> controller = playFile();
        idle(2000);
        controller.get().findViewById(R.id.imageButtonPause).performClick();
        // Position at the moment of pausing. After recreate, the seek bar must show this position
        // and a max of 5000, the duration.
        long position = ((VrVideoView) controller.get().findViewById(R.id.videoView)).getCurrentPosition();
        VideoActivity video = controller.recreate().get();
        idle(1000);
        assertEquals(R.drawable.btn_vr_play, icon(video, R.id.imageButtonPause));
        assertEquals(position, ((SeekBar) video.findViewById(R.id.seekBarProgress)).getProgress());
        assertEquals(5000, ((SeekBar) video.findViewById(R.id.seekBarProgress)).getMax());
    }
}
