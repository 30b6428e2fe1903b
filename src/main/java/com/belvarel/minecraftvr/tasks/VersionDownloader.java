/*
 * Parses version-file text in the background and hands the VersionInfo, or null when parsing
 * fails, to the listener on the main thread. It also passes along the isCached flag set at
 * construction, unchanged.
 */
package com.belvarel.minecraftvr.tasks;

import android.os.AsyncTask;

import com.belvarel.minecraftvr.models.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the text of the version file; the result is null when it can't be parsed
 */
public class VersionDownloader extends AsyncTask<String, Void, VersionInfo> {
    private VersionDownloadListener listener;
    private boolean isCached;

    public VersionDownloader(VersionDownloadListener listener, boolean isCached) {
        this.listener = listener;
        this.isCached = isCached;
    }

    @Override
    protected VersionInfo doInBackground(String... texts) {
        try {
            // Only texts[0] is read; a missing "version" key also yields null.
            return new VersionInfo(new JSONObject(texts[0]));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(VersionInfo versionInfo) {
        listener.onVersionParsed(versionInfo, isCached);
    }

    public interface VersionDownloadListener {
        void onVersionParsed(VersionInfo versionInfo, boolean isCached);
    }
}
