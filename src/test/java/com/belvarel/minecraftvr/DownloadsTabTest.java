/*
 * Tests the Downloads tab against a video saved through DefaultPathStore, with a real file in the
 * external files directory. openDownloads writes the file, records the video in the store and then
 * switches to the tab, so the list shows what the store holds. The tests check that a click plays
 * the stored path, and that a long press opens a menu whose first item removes both the store
 * entry and the file. They also check that a stored video whose file is gone is dropped when the
 * activity resumes.
 */
package com.belvarel.minecraftvr;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belvarel.minecraftvr.activities.MainActivity;
import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.storage.DefaultPathStore;
import com.vrgamesgranny.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsTabTest extends AppTest {
    private File file;
    private DefaultPathStore store;
    private Video video;

    /** Saves a downloaded video and opens the Downloads tab */
    private RecyclerView openDownloads(ActivityController<MainActivity> controller) throws Exception {
        // The file must exist at the path set on the video; the second test deletes it afterwards
        // to cover a missing file.
        file = new File(app.getExternalFilesDir(null), "7.mp4");
        Files.write(file.toPath(), new byte[10]);
        video = new Video(new JSONObject("{\"id\": 7, \"categoryId\": 1, \"title\": \"Saved\", \"imageUrl\": \"\", \"videoUrl\": \"\", \"downloadUrl\": \"\", \"looped\": true}"));
        video.setFilePath(file.getPath());
        store = new DefaultPathStore(app);
        store.addVideo(video);
        // The video is saved before the tab is opened; the item count of 1 in the first test
        // depends on that order.
        controller.get().findViewById(R.id.linearLayoutDownloads).performClick();
        idle(0);
        return controller.get().findViewById(R.id.recyclerViewDownloads);
    }

    /** Holds a finger on the view past the long-press time, then lifts it */
    private static void longPress(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Waits through the tap timeout plus the long-press timeout so the view's pending
        // long-press check has run before the finger lifts. A shorter wait would count as a tap
        // and play the video.
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(0);
    }

    @Test
    public void savedVideoIsListedPlayedAndDeleted() throws Exception {
        RecyclerView list = openDownloads(startMain());
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        assertEquals(file.getPath(), shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // Clears the play intent, so the null check below proves the long press started nothing.
        shadowOf(app).clearNextStartedActivities();
        longPress(row(list, 0));
        assertNull(shadowOf(app).getNextStartedActivity());
        clickItem(shownDialog(), 0);
        assertTrue(store.getVideos().isEmpty());
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void missingFileRowIsDeletedAndResumeDropsIt() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        RecyclerView list = openDownloads(controller);
        // Deleting the file before the long press runs the menu's delete on a row whose file no
        // longer exists.
        file.delete();
        row(list, 0).performLongClick();
        clickItem(shownDialog(), 0);
        assertEquals(0, list.getAdapter().getItemCount());

        // Re-adding the entry and then pausing and resuming shows that resume removes stored
        // videos whose file is missing.
        store.addVideo(video);
        controller.pause().resume();
        assertTrue(store.getVideos().isEmpty());
    }
}
