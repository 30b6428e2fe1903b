/*
 * Runs the main screen: tab switching, the update dialog, the exit dialog and the start of data
 * loading. onStart shows any pending update dialog, then loads the database at db_path; on Android
 * 6.0 and later this waits until storage permissions are granted. A successful load starts
 * UpdateManager's check, and an update installed by that chain sets is_alert, so the dialog
 * appears on a later start. onResume drops stored downloads whose files are gone.
 */
package com.belvarel.minecraftvr.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.belvarel.minecraftvr.enums.Tab;
import com.belvarel.minecraftvr.dataloader.DataLoader;
import com.belvarel.minecraftvr.dataloader.DataLoaderFactory;
import com.belvarel.minecraftvr.dataloader.UpdateSource;
import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.storage.DefaultPathStore;
import com.belvarel.minecraftvr.storage.PathStore;
import com.belvarel.minecraftvr.storage.Prefs;
import com.belvarel.minecraftvr.dataloader.UpdateManager;
import com.belvarel.minecraftvr.views.MainScreen;
import com.vrgamesgranny.R;

import java.io.File;
import java.util.ArrayList;

/**
 * This presenter is used with the {@link com.belvarel.minecraftvr.views.MainScreen} interface
 */
public class MainPresenter extends ScreenPresenter<MainScreen> implements DataLoader.DataLoadCallback, UpdateSource.UpdateCallback, MainView {
    /**
     * Starts null, so the first selectVideos always shows a tab.
     */
    private Tab tabState;
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Loader created by DataLoaderFactory under the name Db; its success callback starts the
     * update check.
     */
    private DataLoader dbLoader;
    private UpdateSource updateManager;
    private PathStore pathStore;
    private Prefs prefs;

    public MainPresenter(Context context, MainScreen view) {
        super(context, view);
        prefs = Prefs.getInstance(context);
        dbLoader = DataLoaderFactory.create("Db", context, this);
        updateManager = new UpdateManager(context, this);
        pathStore = new DefaultPathStore(context);

    }

    /**
     * Shows the dialog only while is_alert is set and clears it after showing, so each installed
     * update is announced once.
     */
    private void showUpdateDialog() {
        if (prefs.getBoolean("is_alert")) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            final String marketPackage = prefs.getString("market_package");
            // With a package name the dialog offers a store link; without one it is only an OK
            // notice.
            if (marketPackage != null && !marketPackage.equals("")) {
                //update package is specified

                builder.setNegativeButton(getStringRes(R.string.cancel), null);
                builder.setPositiveButton(getStringRes(R.string.get_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Tries the market app first; if no activity handles that scheme, it
                            // opens the Play Store web page instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketPackage)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + marketPackage)));
                        }
                    }
                });
            } else {
                builder.setNegativeButton(getStringRes(R.string.ok), null);
            }
            builder.setTitle(prefs.getString("update_title"));
            builder.setMessage(prefs.getString("update_message"));
            // Context must be an Activity, because the dialog layout is inflated with its
            // inflater.
            View view = ((Activity)context).getLayoutInflater().inflate(R.layout.dialog_update, null);
            final ImageView imageView = view.findViewById(R.id.imageViewGif);
            final ProgressBar loaderProgress = view.findViewById(R.id.progressBarGif);
            // The spinner is hidden only when the image is ready; on failure it stays visible, and
            // returning false leaves Glide's default handling in place.
            Glide.with(context).load(prefs.getString("gif_link")).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {return false;}

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    loaderProgress.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageView);
            builder.setView(view);
            builder.create().show();
            prefs.putBoolean("is_alert", false);
        }
        // Stored on every onStart before loadDbFile runs, so the prefix that
        // UpdateManager.buildExtrasKey reads exists by the time the update check starts.
        prefs.putString("extras_prefs_key", "market://details?id=");
    }

    private void removeMissingFiles() {
        //remove stored downloads whose files no longer exist in the storage

        ArrayList<Video> downloads = this.pathStore.getVideos();
        for (int i = 0; i < downloads.size(); i++) {
            if (!new File(downloads.get(i).getFilePath()).exists()) {
                this.pathStore.removeVideo(downloads.get(i).getId());
            }
        }
    }

    private void selectVideos() {
        // The tabState guard keeps a tap on the current tab from showing it again.
        if (view != null && tabState != Tab.VIDEOS) {
            tabState = Tab.VIDEOS;
            view.showTab(Tab.VIDEOS);
        }
    }

    private void selectDownloads() {
        if (view != null && tabState != Tab.DOWNLOADS) {
            tabState = Tab.DOWNLOADS;
            view.showTab(Tab.DOWNLOADS);
        }
    }

    private void loadDbFile() {
        // This path is written by UpdateManager after an installed update; DbLoader falls back to
        // the bundled database when the path is empty or the file is missing, and does nothing
        // when it is null.
        dbLoader.load(prefs.getString("db_path"));
    }

    @Override
    public void onDataLoaded() {
        // Update checks start only after the database has loaded successfully.
        updateManager.onCheckUpdate();
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Without both permissions the database is never loaded and no message is shown.
        if (requestCode == 350) {
            if (grantResults != null && grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                loadDbFile();
            }
        }
    }

    @Override
    public void onDataError() {
        Toast.makeText(context, "Error loading data...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabSelected(int selectedTab) {
        switch (selectedTab) {
            // The cases are the layout ids of the tab buttons; any other id is ignored.
            case R.id.linearLayoutDownloads:
                selectDownloads();
                break;
            case R.id.linearLayoutVideos:
                selectVideos();
                break;
        }
    }

    @Override
    public void onConnectionError() {
        Toast.makeText(context, getStringRes(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadError() {
        //not used here
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/disposable.ttf"));
            selectVideos();
            showUpdateDialog();
            // Android 6.0 and later ask for permissions at runtime, and the load waits for
            // onPermissionResult.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                view.requestPermissions(permissions, 350);
            } else {
                loadDbFile();
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so files deleted outside the app drop out of the stored list.
        removeMissingFiles();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void showExitDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(getStringRes(R.string.exit));
        builder.setPositiveButton(getStringRes(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process rather than only finishing the activity.
                System.exit(0);
            }
        });
        builder.setNegativeButton(getStringRes(R.string.no), null);
        builder.setMessage(getStringRes(R.string.are_you_sure));
        builder.create().show();

    }
}
