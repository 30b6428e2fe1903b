/*
 * Wraps the videos parsed from a JSON array, in array order; one malformed entry throws and aborts
 * the whole parse.
 */
package com.belvarel.minecraftvr.models;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The videos that the database offers for watching and download
 */
public class Download implements Serializable {
    /**
     * Returned directly by getVideos, so callers share and can change this list.
     */
    private ArrayList<Video> videos = new ArrayList<>();

    public Download(JSONArray json) throws JSONException {
        for (int i = 0; i < json.length(); i++) {
            videos.add(new Video(json.getJSONObject(i)));
        }
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
