/*
 * Persists saved videos as JSON strings in the "downloads" preferences, keyed by the video id as
 * text, so saving a video with an existing id replaces its entry.
 */
package com.belvarel.minecraftvr.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvarel.minecraftvr.models.Video;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the saved videos in shared preferences, one entry per video id
 */
public class DefaultPathStore implements PathStore {
    private SharedPreferences preferences;

    public DefaultPathStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }

    @Override
    public String getVideoPath(String downloadUrl) {
        // Linear scan over every stored video, re-parsing each entry on each call; the first match
        // by download URL wins.
        for (Video video : getVideos()) {
            if (video.getDownloadUrl().equals(downloadUrl)) {
                return video.getFilePath();
            }
        }
        return "";
    }

    @Override
    public ArrayList<Video> getVideos() {
        ArrayList<Video> videos = new ArrayList<>();
        // getAll gives no set order, so the order of the returned list is not fixed; entries that
        // fail to parse are skipped.
        for (Object json : preferences.getAll().values()) {
            try {
                videos.add(new Video(new JSONObject((String) json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videos;
    }

    @Override
    public void addVideo(Video video) {
        try {
            preferences.edit().putString(String.valueOf(video.getId()), video.toJson().toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean removeVideo(int id) {
        if (!preferences.contains(String.valueOf(id))) {
            return false;
        }
        // Only the preference entry is removed; the downloaded file itself is left on disk.
        preferences.edit().remove(String.valueOf(id)).apply();
        return true;
    }
}
