/*
 * Starts a background download of a video's file and, when it succeeds, records the file path on
 * the video and saves the video in the path store. Progress and the result go on to whatever
 * listener App currently holds, but only if it implements
 * ContentDownloader.ContentDownloadListener; otherwise they are dropped.
 */
package com.belvarel.minecraftvr.dataloader;

import android.content.Context;

import com.belvarel.minecraftvr.App;
import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.storage.DefaultPathStore;
import com.belvarel.minecraftvr.storage.PathStore;
import com.belvarel.minecraftvr.tasks.ContentDownloader;
import com.belvarel.minecraftvr.utils.ParserTask;

import java.io.File;

/**
 * Downloads a video into the app's storage and saves it in the path store, so that it can be
 * played from there. The screen registered in {@link App} is told of the progress.
 */
public class DefaultFileOpener implements FileOpener, ContentDownloader.ContentDownloadListener {
    private Context context;
    private PathStore pathStore;
    private App app;

    public DefaultFileOpener(Context context) {
        this.context = context;
        pathStore = new DefaultPathStore(context);
        app = (App) context.getApplicationContext();
    }

    @Override
    public void open(Video video) {
        // The file goes to the app's external files directory as "<id>.mp4", so video 7 is saved
        // as .../7.mp4 and a second download of it overwrites the first.
        String dir = context.getExternalFilesDir(null).getAbsolutePath() + File.separator;
        ParserTask.execute(new ContentDownloader(context, this, dir, video.getId() + ".mp4", video), video.getDownloadUrl());
    }

    @Override
    public void onProgress(Integer progress, int videoId) {
        if (app.getListener() instanceof ContentDownloader.ContentDownloadListener) {
            ((ContentDownloader.ContentDownloadListener) app.getListener()).onProgress(progress, videoId);
        }
    }

    @Override
    public void onFileDownloaded(boolean success, String path, Video video) {
        // The path is set before storing so the saved JSON carries it; on failure nothing is
        // stored, but the listener is still told.
        if (success) {
            video.setFilePath(path);
            pathStore.addVideo(video);
        }
        if (app.getListener() instanceof ContentDownloader.ContentDownloadListener) {
            ((ContentDownloader.ContentDownloadListener) app.getListener()).onFileDownloaded(success, path, video);
        }
    }
}
