/*
 * Maps a type string to a new loader built with the given context and callback.
 */
package com.belvarel.minecraftvr.dataloader;

import android.content.Context;

public class DataLoaderFactory {
    /**
     * @param type "Content" for the videos database, "Db" for the version file
     * @return the loader of that type, or null for an unknown type
     */
    public static DataLoader create(String type, Context context, DataLoader.DataLoadCallback callback) {
        // Matching is exact and case-sensitive; a null type makes the String switch throw
        // NullPointerException instead of returning null.
        switch (type) {
            case "Content":
                return new DbLoader(context, callback);
            case "Db":
                return new VersionLoader(context, callback);
            default:
                return null;
        }
    }
}
