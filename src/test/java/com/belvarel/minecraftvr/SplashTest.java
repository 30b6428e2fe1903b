/*
 * Tests SplashActivity as launched from the launcher. It covers caching the database, the timed
 * reveal of the start and close buttons, the subscription check against the billing service,
 * loading a database file named in prefs, and handling the purchase result. Timing depends on idle
 * advancing the paused looper: the buttons are still gone at 2.4 s and are visible after a further
 * 3 s.
 */
package com.belvarel.minecraftvr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvarel.minecraftvr.activities.MainActivity;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.vrgamesgranny.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    @Test
    public void bundledDatabaseIsCachedAndSplashStaysBeforeTheGate() throws Exception {
        Activity splash = launch();
        idle(2400);
        // By 2.4 s of looper time, the cached database already holds three download videos.
        assertEquals(3, CacheUtils.loadData(app).getDownload().getVideos().size());
        assertEquals(View.GONE, splash.findViewById(R.id.imageViewStart).getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageViewStart).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageViewClose).getVisibility());
    }

    @Test
    public void subscriptionOpensMainScreen() throws Exception {
        // With the subscription listed before launch, the splash starts MainActivity and finishes
        // itself instead of waiting at the gate.
        billing.listSubscription("com.grannyvrvideo");
        Activity splash = launch();
        idle(6000);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void databaseFileIsLoadedAndBrokenOneShowsError() throws Exception {
        File file = new File(app.getFilesDir(), "main.json");
        Files.write(file.toPath(), "{\"categories\": [], \"videos\": [{\"id\": 9, \"categoryId\": 1, \"title\": \"T\", \"imageUrl\": \"\", \"videoUrl\": \"\", \"downloadUrl\": \"\"}]}".getBytes());
        // content_path names the file the splash reads. The cached data must then be that file's
        // single video, with id 9.
        prefs.putString("content_path", file.getPath());
        launch();
        idle(0);
        assertEquals(9, CacheUtils.loadData(app).getDownload().getVideos().get(0).getId());

        // Truncated JSON makes the load fail, and the failure is reported in the "Error loading
        // data..." toast.
        Files.write(file.toPath(), "{\"videos\": ".getBytes());
        launch();
        idle(0);
        assertEquals("Error loading data...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gateButtonsAndPurchaseResult() throws Exception {
        Activity splash = launch();
        idle(6000);
        splash.findViewById(R.id.imageViewStart).performClick();
        // The start button launches an intent sender with request code 1111; the results for that
        // code are then fed back by hand.
        assertEquals(1111, shadowOf(splash).getLastIntentSenderRequest().requestCode);
        shadowOf(app).clearNextStartedActivities();

        // Empty purchase data counts as a failure: the purchases_error toast appears and nothing
        // starts. Data naming the subscription product starts MainActivity.
        shadowOf(splash).callOnActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", ""));
        assertEquals(app.getString(R.string.purchases_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(splash).callOnActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"com.grannyvrvideo\"}"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Activity other = launch();
        idle(6000);
        other.findViewById(R.id.imageViewClose).performClick();
        assertTrue(other.isFinishing());
    }
}
