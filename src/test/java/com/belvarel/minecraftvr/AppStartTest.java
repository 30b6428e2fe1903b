/*
 * Launches the launcher activity with no subscription listed and waits six seconds of looper time.
 * It expects the app to stay on the splash, with its start and close buttons shown and no other
 * activity started.
 */
package com.belvarel.minecraftvr;

import android.app.Activity;

import com.belvarel.minecraftvr.activities.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app from its launcher, run past the splash, prints what the screen shows
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsOnUnpaidSplash() throws Exception {
        Activity activity = launch();
        // Six seconds outlasts the 2.4 plus 3 seconds after which SplashTest sees the gate buttons
        // appear.
        idle(6000);
        String screen = screen(activity.getWindow().getDecorView());
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + screen);
        assertEquals(SplashActivity.class, activity.getClass());
        assertFalse(activity.isFinishing());
        assertTrue(screen.contains("imageViewStart (AppCompatImageView): Start"));
        assertTrue(screen.contains("imageViewClose (AppCompatImageView): Close"));
        // Null means the application started nothing, so the main screen was never opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
