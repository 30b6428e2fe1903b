/*
 * Tests MainActivity's tab switching, its back dialog, what happens on stop, and the storage
 * permission result that loads the version data. Each test starts the main screen over the raw
 * main database through startMain. It then drives the screen directly, through tab clicks,
 * onBackPressed, lifecycle steps, or onRequestPermissionsResult called with chosen codes and
 * results. The permission tests read the db_vers preference afterwards to see whether a version
 * file was loaded.
 */
package com.belvarel.minecraftvr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belvarel.minecraftvr.activities.MainActivity;
import com.belvarel.minecraftvr.fragments.DownloadsFragment;
import com.belvarel.minecraftvr.fragments.VideosFragment;
import com.belvarel.minecraftvr.utils.Settings;
import com.vrgamesgranny.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {
    /**
     * The two storage permissions in the order the activity requests them; assertArrayEquals also
     * compares order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    private int background(MainActivity main, int id) {
        // Reads a tab's background color, which must be a ColorDrawable or the cast throws. The
        // unselected tab is expected to report 0, a fully transparent color.
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void tabsShowTheirFragmentAndHighlight() throws Exception {
        MainActivity main = startMain().get();
        int accent = app.getColor(R.color.colorAccent);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof VideosFragment);
        assertEquals(accent, background(main, R.id.linearLayoutVideos));

        main.findViewById(R.id.linearLayoutDownloads).performClick();
        idle(0);
        Fragment downloads = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(downloads instanceof DownloadsFragment);
        assertEquals(accent, background(main, R.id.linearLayoutDownloads));
        assertEquals(0, background(main, R.id.linearLayoutVideos));

        // Clicking the tab that is already shown must keep the same fragment instance rather than
        // replace it.
        main.findViewById(R.id.linearLayoutDownloads).performClick();
        idle(0);
        assertSame(downloads, main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
    }

    @Test
    public void backShowsExitDialogAndNoStays() throws Exception {
        MainActivity main = startMain().get();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.are_you_sure), ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // The negative button is the choice to stay: the dialog closes and the activity is not
        // finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void stopResetsTheCounter() throws Exception {
        // Settings.counter is static, so the 3 set here holds until stopping the activity resets
        // it to 0 and sets counterReset.
        Settings.counter = 3;
        startMain().pause().stop();
        assertEquals(0, Settings.counter);
        assertTrue(Settings.counterReset);
    }

    @Test
    public void grantedStorageLoadsBundledVersion() throws Exception {
        MainActivity main = startMain().get();
        // The storage request made during setup carries request code 350. The later direct calls
        // reuse that code so they are handled as answers to this request.
        assertEquals(350, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        main.onRequestPermissionsResult(350, STORAGE, GRANTED);
        idle(0);
        // Granting both permissions is expected to load version 1 into db_vers.
        assertEquals("1", prefs.getString("db_vers"));
    }

    @Test
    public void otherResultsLoadNothingAndVersionFileReachesOfflineCheck() throws Exception {
        // With no active network, any online check made after reading a version file fails.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = startMain().get();
        // Neither a partial grant under code 350 nor a full grant under code 351 loads anything:
        // db_vers stays empty and no toast is shown.
        main.onRequestPermissionsResult(350, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(351, STORAGE, GRANTED);
        idle(0);
        assertEquals("", prefs.getString("db_vers"));
        assertEquals(0, ShadowToast.shownToastCount());

        File version = new File(app.getFilesDir(), "db.json");
        Files.write(version.toPath(), "{\"version\": \"7\"}".getBytes());
        // db_path points the loader at a file with version 7. With no network, the result is the
        // check_internet toast and db_vers stays empty.
        prefs.putString("db_path", version.getPath());
        main.onRequestPermissionsResult(350, STORAGE, GRANTED);
        idle(0);
        assertEquals("", prefs.getString("db_vers"));
        assertEquals(app.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }
}
