/*
 * Tests the Videos tab's per-video menu, downloads into DefaultPathStore, streaming, sharing and
 * the empty state. clickVideo starts the main screen with one video whose downloadUrl is a file
 * URI in the cache directory. It denies the storage request made at start, clicks the row and
 * returns the menu dialog. Item 0 streams the videoUrl, and item 1 downloads after its own
 * permission request. Whether the download succeeds depends on the source file existing when that
 * permission is answered.
 */
package com.belvarel.minecraftvr;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvarel.minecraftvr.activities.MainActivity;
import com.belvarel.minecraftvr.activities.VideoActivity;
import com.belvarel.minecraftvr.storage.DefaultPathStore;
import com.vrgamesgranny.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideosTabTest extends AppTest {
    private File source;
    private MainActivity main;

    /** Opens the Videos tab with one video whose download is the file source, and clicks it */
    private AlertDialog clickVideo() throws Exception {
        source = new File(app.getCacheDir(), "source.mp4");
        // downloadUrl is the source file's URI, so the download reads a local file and needs no
        // network.
        main = startMain("{\"categories\": [{\"id\": 4, \"name\": \"Cats\"}], \"videos\": [{\"id\": 5, \"categoryId\": 4, \"title\": \"Cat\", \"imageUrl\": \"\","
                + " \"videoUrl\": \"https://example.com/cat.mp4\", \"downloadUrl\": \"" + source.toURI() + "\", \"looped\": true}]}").get();
        // Answers the startup storage request so it is consumed; otherwise a later
        // answerPermissions meant for the download would answer this one instead.
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        row(main.findViewById(R.id.recyclerViewVideos), 0).performClick();
        return shownDialog();
    }

    @Test
    public void downloadSavesVideoAndNextClickPlaysStoredCopy() throws Exception {
        AlertDialog menu = clickVideo();
        // The source is written after the menu opens but before the download item is picked; its
        // 20000 bytes are then compared byte for byte with the stored copy.
        Files.write(source.toPath(), new byte[20000]);
        assertEquals("Cats", ((TextView) menu.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        clickItem(menu, 1);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        // Stored copies are looked up by their download URL.
        String stored = new DefaultPathStore(app).getVideoPath(source.toURI().toString());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(stored).toPath()));

        // Once stored, clicking the row starts VideoActivity with the local copy and isUnderOver
        // true, with no menu choice in between.
        row(main.findViewById(R.id.recyclerViewVideos), 0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(stored, play.getStringExtra("url"));
        assertTrue(play.getBooleanExtra("isUnderOver", false));
    }

    @Test
    public void playStreamsTheVideoUrl() throws Exception {
        clickItem(clickVideo(), 0);
        assertEquals("https://example.com/cat.mp4", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void deniedPermissionAndFailedDownloadStoreNothing() throws Exception {
        clickItem(clickVideo(), 1);
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());

        // Second attempt: the source was never written, so even with permission granted the
        // download fails. The lookup then returns an empty path and the row's progress bar stays
        // at 0.
        clickItem(clickVideo(), 1);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertEquals("", new DefaultPathStore(app).getVideoPath(source.toURI().toString()));
        RecyclerView list = main.findViewById(R.id.recyclerViewVideos);
        assertEquals(0, ((android.widget.ProgressBar) row(list, 0).findViewById(R.id.progressBarDownload)).getProgress());
    }

    @Test
    public void tabOpensEmptyWithoutCachedDatabase() {
        // Built without startMain, so no database is cached and the list is left with no adapter.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(((RecyclerView) main.findViewById(R.id.recyclerViewVideos)).getAdapter());
    }

    @Test
    public void shareOpensChooserWithMarketLink() throws Exception {
        main = startMain().get();
        main.findViewById(R.id.textViewShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose text is share_message, a newline, then market_url
        // followed by the package name.
        assertEquals(app.getString(R.string.share_message) + "\n" + app.getString(R.string.market_url) + app.getPackageName(),
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}
