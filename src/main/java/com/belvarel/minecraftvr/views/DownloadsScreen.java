/*
 * Calls the downloads screen receives: asking for permissions under a request code, playing a file
 * path, and listing the saved videos.
 */
package com.belvarel.minecraftvr.views;

import com.belvarel.minecraftvr.models.Video;

import java.util.ArrayList;

public interface DownloadsScreen extends BaseView {
    void askPermissions(String[] permissions, int requestCode);

    void playVideo(String path, boolean underOver);

    void showVideos(ArrayList<Video> videos);
}
