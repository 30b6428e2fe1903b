/*
 * Contract for keeping downloaded videos and their local file paths, looked up by download URL or
 * id.
 */
package com.belvarel.minecraftvr.storage;

import com.belvarel.minecraftvr.models.Video;

import java.util.ArrayList;

public interface PathStore {
    /**
     * @return the path of the stored copy of the video with this download URL, or "" if none
     */
    String getVideoPath(String downloadUrl);

    ArrayList<Video> getVideos();

    /**
     * DefaultPathStore replaces an entry that has the same id.
     */
    void addVideo(Video video);

    /**
     * @return true if a video with this id was stored and has been removed
     */
    boolean removeVideo(int id);
}
