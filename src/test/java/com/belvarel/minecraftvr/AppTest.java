/*
 * Base for the Robolectric tests: before each test it gets the application and its Prefs, and
 * binds a billing service for the store's billing intent. Subclasses start screens through launch
 * or startMain. They drive them with clicks, dialog item picks and permission answers, and advance
 * the paused main looper with idle so posted work and timers run. screen renders a view tree as
 * text, so tests can assert on what is visible.
 */
package com.belvarel.minecraftvr;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.android.vending.billing.StoreBillingStandIn;
import com.belvarel.minecraftvr.activities.MainActivity;
import com.belvarel.minecraftvr.models.Database;
import com.belvarel.minecraftvr.storage.Prefs;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.vrgamesgranny.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: the app as Android starts it, with the store's billing stand-in bound and the
 * app's background tasks run at once, so that idling the main looper finishes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected Prefs prefs;
    protected StoreBillingStandIn billing;

    @Before
    public void startHost() {
        // The executor has to be replaced before any activity is built, because tasks started
        // during setup would otherwise go to the default executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        prefs = Prefs.getInstance(app);
        billing = new StoreBillingStandIn(app);
        // The action and package must equal what the app passes to bindService for this mapping to
        // apply; otherwise the app never reaches billing.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "BillingService"), billing);
    }

    /** Starts the activity that the manifest's launcher intent names */
    protected Activity launch() throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Starts the main screen with this database cached, as the splash leaves it */
    protected ActivityController<MainActivity> startMain(String database) throws Exception {
        // The database is cached before the activity is built. VideosTabTest shows that without a
        // cached database the videos list gets no adapter.
        CacheUtils.saveData(app, new Database(new JSONObject(database)));
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    protected ActivityController<MainActivity> startMain() throws Exception {
        // Uses the text of the raw main resource as the database.
        return startMain(CacheUtils.readStream(app.getResources().openRawResource(R.raw.main)));
    }

    protected static View row(RecyclerView list, int position) {
        // Idles first so the RecyclerView has laid out and bound its holders. For an unbound
        // position, findViewHolderForAdapterPosition returns null and the chained call would
        // throw.
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frameLayoutVideo);
    }

    protected static AlertDialog shownDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void clickItem(AlertDialog dialog, int position) {
        // A null view is allowed here: the list still calls its item click listener with this
        // position and id. idle(0) then delivers whatever the handler posts.
        dialog.getListView().performItemClick(null, position, position);
        idle(0);
    }

    /** Answers the activity's pending permission request as the system does */
    protected static void answerPermissions(Activity activity, int result) {
        // The permission request appears as an activity started for result whose intent carries
        // the requested names. Reading it consumes it, so a later call answers the next request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every permission gets the same answer; for example, two names with PERMISSION_DENIED
        // give the results {-1, -1}.
        Arrays.fill(results, result);
        // Replies with the names and results extras that the framework reads when it turns this
        // result into onRequestPermissionsResult.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(0);
    }

    protected static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Each shown view that has an id, with its text or description */
    protected static String screen(View view) {
        StringBuilder text = new StringBuilder();
        // Views without an id print nothing, but their children are still visited, so unnamed
        // containers do not hide named views. isShown is false if the view or any ancestor is not
        // visible.
        if (view.isShown() && view.getId() != View.NO_ID) {
            text.append(view.getResources().getResourceEntryName(view.getId())).append(" (").append(view.getClass().getSimpleName()).append(")");
            // TextViews report their text and other views their content description. For example,
            // an image view with id imageViewStart and description Start prints "imageViewStart
            // (AppCompatImageView): Start".
            CharSequence label = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            text.append(label == null ? "" : ": " + label).append('\n');
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
