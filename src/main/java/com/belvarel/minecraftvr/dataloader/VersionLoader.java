/*
 * Loads version information from a stored file, or from the bundled raw version resource when the
 * path is empty or the file is missing, and reports the outcome to a DataLoadCallback. Parsing
 * runs through VersionDownloader, which calls back onVersionParsed.
 */
package com.belvarel.minecraftvr.dataloader;

import android.content.Context;

import com.belvarel.minecraftvr.tasks.VersionDownloader;
import com.belvarel.minecraftvr.models.VersionInfo;
import com.belvarel.minecraftvr.storage.Prefs;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.belvarel.minecraftvr.utils.ParserTask;
import com.vrgamesgranny.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * This data loader is used for parsing and caching application version
 */
class VersionLoader extends BaseDataLoader implements VersionDownloader.VersionDownloadListener, DataLoader {
    private DataLoadCallback callback;
    private Prefs versionStore;

    VersionLoader(Context context, DataLoadCallback callback) {
        super(context);
        this.callback = callback;
        versionStore = Prefs.getInstance(context);
    }

    @Override
    public void onVersionParsed(VersionInfo versionInfo, boolean isCached) {
        // A null result means parsing failed.
        if (versionInfo == null) {
            callback.onDataError();
            return;
        }
        // Only the bundled resource is parsed with the cached flag set to true, so only then is
        // its version stored as db_vers, giving UpdateManager a baseline to compare against.
        if (isCached) {
            versionStore.putString("db_vers", versionInfo.getVersion());
        }
        callback.onDataLoaded();
    }

    @Override
    public void load(String versionPath) {
        File file = new File(versionPath);
        // versionPath must be non-null; an empty path or a missing file falls back to the bundled
        // resource.
        if (versionPath.equals("") || !file.exists()) {
            VersionDownloader rawTask = new VersionDownloader(this, true);
            ParserTask.execute(rawTask, CacheUtils.readStream(context.getResources().openRawResource(R.raw.version)));
        } else {
            try {
                VersionDownloader cache = new VersionDownloader(this, false);
                ParserTask.execute(cache, CacheUtils.readStream(new FileInputStream(file)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onDataError();
            }
        }
    }
}
