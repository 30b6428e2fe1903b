/*
 * Starts the content load when the splash screen starts and shows the content once loading
 * succeeds, but never sooner than 2500 ms after onStart. The loader comes from DataLoaderFactory
 * under the name Content and reads the path stored as content_path. Errors only raise a toast and
 * leave the splash up.
 */
package com.belvarel.minecraftvr.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvarel.minecraftvr.dataloader.DataLoader;
import com.belvarel.minecraftvr.dataloader.DataLoaderFactory;
import com.belvarel.minecraftvr.storage.Prefs;
import com.belvarel.minecraftvr.views.SplashView;

/**
 * This presenter loads the content data for the {@link com.belvarel.minecraftvr.views.SplashView} screen
 */
public class ContentPresenter extends ScreenPresenter<SplashView> implements DataLoader.DataLoadCallback, SplashPresenter {
    /**
     * Time onStart began loading; onDataLoaded measures the elapsed splash time from it.
     */
    private long lastLoadTime;
    private Handler handler;
    private DataLoader dataLoader;
    private Prefs prefs;

    public ContentPresenter(Context context, SplashView view) {
        super(context, view);
        prefs = Prefs.getInstance(context);
        handler = new Handler(Looper.getMainLooper());
        dataLoader = DataLoaderFactory.create("Content", context, this);
    }

    @Override
    public void onDataLoaded() {
        //called when data has been loaded successfully

        final long currentTime = System.currentTimeMillis();
        // For example, a load finishing 1000 ms after onStart waits another 1500 ms, while one
        // taking 3000 ms shows the content at once.
        if (currentTime - lastLoadTime < 2500) {
            //keep the splash visible for at least 2500ms since loading started

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view is checked again when the delayed task runs, because time has
                    // passed since posting.
                    if (view != null) {
                        view.showContent();
                    }
                }
            }, 2500 - (currentTime - lastLoadTime));
        } else {
            if (view != null) {
                view.showContent();
            }
        }
    }

    @Override
    public void onStart() {
        lastLoadTime = System.currentTimeMillis();
        dataLoader.load(prefs.getString("content_path"));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDataError() {
        // The splash stays on screen and nothing retries the load.
        Toast.makeText(context, "Error loading data...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
    }
}
