package com.belvarel.minecraftvr.dataloader;

import android.content.Context;

import com.belvarel.minecraftvr.tasks.DbDownloader;
import com.belvarel.minecraftvr.models.Database;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.belvarel.minecraftvr.utils.ParserTask;
import com.vrgamesgranny.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * This data loader is used for parsing and caching the database
 */
class DbLoader extends BaseDataLoader implements DbDownloader.DbDownloadListener,DataLoader {
    /**
     * Told of each parse outcome: onDataError for a null result, onDataLoaded otherwise.
     */
    private DataLoadCallback callback;

    DbLoader(Context context, DataLoadCallback callback) {
        super(context);
        this.callback = callback;
    }


    /**
     * Called when the database file has been parsed
     * @param data the parsed database, or null if parsing failed
     */
    @Override
    public void onDataParsed(Database data) {
        if (data == null) {
            callback.onDataError();
        } else {
            // Saved before the callback so that code run from onDataLoaded can already read the
            // cached data.
            CacheUtils.saveData(context, data);
            callback.onDataLoaded();
        }
    }

    /**
     * Load the database from the device storage and parse it,
     * falling back to the bundled database when the file is missing
     * @param dbPath the full path of the database json file
     */
    @Override
    public void load(String dbPath) {
        DbDownloader dbDownloader = new DbDownloader(this);
        // A null path does nothing at all: there is no parse and no callback.
        if (dbPath != null) {
            File file = new File(dbPath);
            // An empty path or a missing file falls back to the database bundled as a raw
            // resource.
            if (dbPath.equals("") || !file.exists()) {
                ParserTask.execute(dbDownloader, CacheUtils.readStream(context.getResources().openRawResource(R.raw.main)));
            } else {
                try {
                    ParserTask.execute(dbDownloader, CacheUtils.readStream(new FileInputStream(file)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    callback.onDataError();
                }
            }
        }
    }
}
