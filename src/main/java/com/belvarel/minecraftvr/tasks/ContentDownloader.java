/*
 * Background task that streams a URL to a file, publishing whole-percent progress on the main
 * thread and finally reporting success, the target path and the video. Progress events carry the
 * video's id, or 0 when no video was given.
 */
package com.belvarel.minecraftvr.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.belvarel.minecraftvr.models.Video;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the file at the given URL into dir + name, reporting the progress in percent
 */
public class ContentDownloader extends AsyncTask<String, Integer, Boolean> {
    private ContentDownloadListener listener;
    private String path;
    private Video video;

    public ContentDownloader(Context context, ContentDownloadListener listener, String dir, String name, Video video) {
        this.listener = listener;
        this.path = dir + name;
        this.video = video;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            URLConnection connection = new URL(urls[0]).openConnection();
            // -1 when the server sends no length; then no progress is published, though the
            // download still runs.
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // Starts at -1 so the first read always publishes, even at 0 percent.
                int percent = -1;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Each percent is reported once, not once per buffer
                    if (length > 0 && done * 100 / length != percent) {
                        percent = (int) (done * 100 / length);
                        publishProgress(percent);
                    }
                }
            }
            // Any IOException from connecting, reading or writing gives false; a partly written
            // file is left at path.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0], video == null ? 0 : video.getId());
    }

    @Override
    protected void onPostExecute(Boolean success) {
        listener.onFileDownloaded(success, path, video);
    }

    public interface ContentDownloadListener {
        /**
         * @param videoId the id of the video being downloaded, 0 for other files
         */
        void onProgress(Integer progress, int videoId);

        void onFileDownloaded(boolean success, String path, Video video);
    }
}
