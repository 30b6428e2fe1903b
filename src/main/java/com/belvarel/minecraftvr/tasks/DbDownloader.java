/*
 * Parses database text that was already fetched off the main thread, then hands the Database to
 * the listener on the main thread. On a JSON or null-pointer failure it hands over null instead.
 */
package com.belvarel.minecraftvr.tasks;

import android.os.AsyncTask;

import com.belvarel.minecraftvr.models.Database;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the text of the videos database; the result is null when it can't be parsed
 */
public class DbDownloader extends AsyncTask<String, Void, Database> {
    private DbDownloadListener listener;

    public DbDownloader(DbDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Database doInBackground(String... texts) {
        try {
            // Only the first text is parsed; any further arguments are ignored.
            return new Database(new JSONObject(texts[0]));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Database database) {
        listener.onDataParsed(database);
    }

    public interface DbDownloadListener {
        void onDataParsed(Database data);
    }
}
