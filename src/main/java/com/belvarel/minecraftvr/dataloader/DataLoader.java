/*
 * Contract for a loader that takes a path, with a callback reporting success or error.
 */
package com.belvarel.minecraftvr.dataloader;

public interface DataLoader {
    void load(String path);

    interface DataLoadCallback {
        void onDataLoaded();

        void onDataError();
    }
}
