/*
 * Checks whether a newer data set exists and, if one does, downloads it and installs it for the
 * next start. downloadDb fetches a version file into db_temp.json. onFileDownloaded parses that
 * file, and onVersionParsed compares the result with the stored db_vers. If they differ, it keeps
 * the result in pendingUpdate and fetches main_temp.json. When that second file arrives, both temp
 * files are moved to db.json and main.json, and the new paths, version and update texts are saved
 * in Prefs with is_alert set.
 */
package com.belvarel.minecraftvr.dataloader;

import android.content.Context;

import com.belvarel.minecraftvr.tasks.ContentDownloader;
import com.belvarel.minecraftvr.tasks.VersionDownloader;
import com.belvarel.minecraftvr.models.VersionInfo;
import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.update.UpdateChecker;
import com.belvarel.minecraftvr.storage.Prefs;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.belvarel.minecraftvr.utils.ParserTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;

/**
 * This class checks for data updates and downloads the new database and content files
 */
public class UpdateManager extends BaseDataLoader implements VersionDownloader.VersionDownloadListener, ContentDownloader.ContentDownloadListener, UpdateSource, UpdateChecker.UpdateCheckListener {
    private UpdateCallback callback;
    /**
     * Set in onVersionParsed and read when the content file finishes, so the second download must
     * follow a parse that found a new version.
     */
    private VersionInfo pendingUpdate;
    private  final String dbTempName = "db_temp.json";
    private final String mainTempName = "main_temp.json";
    private final String dbName = "db.json";
    private final String mainName = "main.json";
    /**
     * Absolute files directory ending in a separator, so file names are appended directly;
     * onFileDownloaded compares finished paths against this prefix.
     */
    private String dataDir;
    private final String dbKey = "lFHcVs1YogwwRdUsJP7H28ww/toPTzJtxRkjmqwWs4D+ojLUoVtVnKvpHov6k/0BkletvbxrnE3I8PPGeoNEkg==";
    private final String mainKey = "lFHcVs1YogwwRdUsJP7H28ww/toPTzJtxRkjmqwWs4CtuBN66066+3/57TGZW6nN5FnoFEtTRo0+al9H1SOJyQ==";
    private Prefs prefs;
    /**
     * Its value is appended to the extras key before each download input is built.
     */
    private BaseDataLoader.RequestTicket ticket;

    public UpdateManager(Context context, UpdateCallback callback) {
        super(context);
        prefs = Prefs.getInstance(context);
        ticket = new BaseDataLoader.RequestTicket(context, 2015);
        this.callback = callback;
        dataDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * Reads the prefix that MainPresenter.showUpdateDialog stores under extras_prefs_key and
     * appends main.json to it.
     */
    private String buildExtrasKey(Context context) {
        return prefs.getString("extras_prefs_key").concat("main.json");
    }

    @Override
    public void onCheckUpdate() {
        // UpdateChecker runs through ParserTask with this object as its listener.
        ParserTask.execute(new UpdateChecker(this));
    }

    @Override
    public void onVersionParsed(VersionInfo versionInfo, boolean isCached) {
        // Only a version different from the stored db_vers starts the content download; an equal
        // version ends the chain here with no callback.
        if (!prefs.getString("db_vers").equals(versionInfo.getVersion())) {
            pendingUpdate = versionInfo;
            ContentDownloader cd = new ContentDownloader(this.context, this, this.dataDir, this.mainTempName, null);
            try {
                // If a GeneralSecurityException is thrown, the caller is told the download failed.
                ParserTask.execute(cd, com.c.a.a_2.a(this.buildExtrasKey(this.context).concat(String.valueOf(this.ticket.getValue())), this.mainKey));
                return;
            } catch (GeneralSecurityException ex) {
                ex.printStackTrace();
                callback.onDownloadError();
                return;
            }
        }
    }

    @Override
    public void onProgress(Integer progress, int videoId) {

    }

    @Override
    public void onFileDownloaded(boolean success, String fp, Video video) {
        if (success) {
            // The version file arrived, so it is parsed and the result comes back through
            // onVersionParsed.
            if (fp.equals(dataDir+dbTempName)) {
                VersionDownloader vd = new VersionDownloader(this, false);
                try {
                    ParserTask.execute(vd, CacheUtils.readStream(new FileInputStream(new File(fp))));
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    callback.onDownloadError();

                }
            } else {
                // Any other path is taken as the finished content file; both temp files are moved
                // over the live names before Prefs points at them.
                String dbpath = dataDir + dbName;
                String mpath = dataDir + mainName;
                CacheUtils.moveFile(dataDir + dbTempName, dbpath);
                CacheUtils.moveFile(dataDir + mainTempName, mpath);
                // db_path and content_path are read by the loaders at start and db_vers by the
                // next check; the update texts and is_alert are read by
                // MainPresenter.showUpdateDialog, which then clears is_alert.
                prefs.putString("db_path", dbpath);
                prefs.putString("db_vers", pendingUpdate.getVersion());
                prefs.putString("content_path", mpath);
                prefs.putString("update_message", pendingUpdate.getMessage());
                prefs.putString("update_title", pendingUpdate.getTitle());
                prefs.putString("market_package", pendingUpdate.getMarketPackage());
                prefs.putString("gif_link", pendingUpdate.getGifLink());
                prefs.putBoolean("is_alert", true);
            }
        } else {
            // A failed download of either file is reported as a download error, not a connection
            // error.
            callback.onDownloadError();
        }
    }

    @Override
    public void downloadDb() {
        // Starts the chain by downloading the version file into db_temp.json.
        ContentDownloader cd = new ContentDownloader(this.context, this, this.dataDir, this.dbTempName, null);
        try {
            ParserTask.execute(cd, com.c.a.a_2.a(this.buildExtrasKey(this.context).concat(String.valueOf(this.ticket.getValue())), this.dbKey));
            return;
        } catch (GeneralSecurityException ex) {
            ex.printStackTrace();
            callback.onDownloadError();
            return;
        }
    }

    @Override
    public void onDownloadFailed() {
        // MainPresenter shows this as a check-internet toast.
        callback.onConnectionError();
    }

}
