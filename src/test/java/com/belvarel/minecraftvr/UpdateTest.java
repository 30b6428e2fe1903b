/*
 * Tests UpdateManager's handling of downloaded update files, and the update dialog MainActivity
 * shows from the stored flag. The first test hands the manager a version file and a content file
 * already written under their temporary names. It then checks that both were moved to their final
 * names and recorded in prefs with the new version and the alert flag, and that the dialog appears
 * once and opens the market. A failed download reports through the callback, and a set flag with
 * no package gives a dialog with only OK.
 */
package com.belvarel.minecraftvr;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belvarel.minecraftvr.dataloader.UpdateManager;
import com.belvarel.minecraftvr.dataloader.UpdateSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {
    /**
     * Counts onDownloadError calls, so failedDownloadReportsError can check for exactly one
     * report.
     */
    private int downloadErrors;
    private final UpdateSource.UpdateCallback callback = new UpdateSource.UpdateCallback() {
        @Override
        public void onConnectionError() {
        }

        @Override
        public void onDownloadError() {
            downloadErrors++;
        }
    };

    @Test
    public void handedFilesReplaceDataAndDialogShowsOnce() throws Exception {
        String dir = app.getFilesDir() + File.separator;
        Files.write(Paths.get(dir + "db_temp.json"), "{\"version\": \"2\", \"title\": \"New videos\", \"message\": \"Get them\", \"marketPackage\": \"com.example.next\", \"gifLink\": \"\"}".getBytes());
        Files.write(Paths.get(dir + "main_temp.json"), "{}".getBytes());
        // Starting from stored version 1, the file's version 2 is expected to end up in db_vers,
        // with is_alert set.
        prefs.putString("db_vers", "1");
        UpdateManager manager = new UpdateManager(app, callback);
        manager.onFileDownloaded(true, dir + "db_temp.json", null);
        // The version file is handled and idled before the content file is handed over, so any
        // work it posts has finished.
        idle(0);
        manager.onFileDownloaded(true, dir + "main_temp.json", null);
        assertTrue(new File(dir + "db.json").exists() && new File(dir + "main.json").exists());
        assertFalse(new File(dir + "db_temp.json").exists() || new File(dir + "main_temp.json").exists());
        assertEquals(dir + "db.json", prefs.getString("db_path"));
        assertEquals(dir + "main.json", prefs.getString("content_path"));
        assertEquals("2", prefs.getString("db_vers"));
        assertTrue(prefs.getBoolean("is_alert"));

        startMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New videos", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("Get them", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent market = shadowOf(app).getNextStartedActivity();
        // The positive button opens the market details page for the marketPackage named in the
        // version file.
        assertEquals("market://details?id=com.example.next", market.getDataString());

        startMain();
        // Starting the main screen again adds no dialog, so the alert appears only once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedDownloadReportsError() {
        // A false success flag reports a download error whatever the path.
        new UpdateManager(app, callback).onFileDownloaded(false, "", null);
        assertEquals(1, downloadErrors);
    }

    @Test
    public void dialogWithoutPackageHasOnlyOk() throws Exception {
        prefs.putBoolean("is_alert", true);
        startMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.vrgamesgranny.R.string.ok), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // Without a marketPackage, the positive button is hidden and the negative button reads OK.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }
}
