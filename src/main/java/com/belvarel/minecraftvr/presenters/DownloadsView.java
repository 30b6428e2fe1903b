/*
 * Actions the downloads screen forwards to its presenter: item taps, permission results and
 * sharing.
 */
package com.belvarel.minecraftvr.presenters;

import com.belvarel.minecraftvr.models.Video;

public interface DownloadsView extends Presenter {
    void onPermissionResult(int requestCode, int[] grantResults);

    void onItemClick(Video video);

    void shareApp();
}
