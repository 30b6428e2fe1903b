/*
 * Looks up the active network in the background, then on the main thread calls downloadDb when
 * connected or onDownloadFailed when not.
 */
package com.belvarel.minecraftvr.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

/**
 * Checks whether the device is online: online starts the database download, offline reports the
 * failure
 */
public class UpdateChecker extends AsyncTask<Void, Void, Boolean> {
    private UpdateCheckListener listener;

    public UpdateChecker(UpdateCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The context is fetched from the listener on the background thread, so getContext must be
        // callable off the main thread.
        ConnectivityManager manager = (ConnectivityManager) listener.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Having no active network counts as offline, and so does a network that exists but is not
        // connected.
        return network != null && network.isConnected();
    }

    @Override
    protected void onPostExecute(Boolean online) {
        if (online) {
            listener.downloadDb();
        } else {
            listener.onDownloadFailed();
        }
    }

    public interface UpdateCheckListener {
        Context getContext();

        void downloadDb();

        void onDownloadFailed();
    }
}
