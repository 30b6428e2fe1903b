/*
 * Contract for starting an update check, with callbacks for connection and download failures.
 */
package com.belvarel.minecraftvr.dataloader;

public interface UpdateSource {
    void onCheckUpdate();

    interface UpdateCallback {
        void onConnectionError();

        void onDownloadError();
    }
}
