/*
 * Parses the database JSON into a map from category id to name and the list of videos; it is
 * Serializable so CacheUtils can keep it in a cache file.
 */
package com.belvarel.minecraftvr.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The parsed videos database: the category names by id and the videos
 */
public class Database implements Serializable {
    private HashMap<Integer, String> categories = new HashMap<>();
    private Download download;

    public Database(JSONObject json) throws JSONException {
        JSONArray categoryList = json.getJSONArray("categories");
        for (int i = 0; i < categoryList.length(); i++) {
            // A repeated id keeps the last name read.
            categories.put(categoryList.getJSONObject(i).getInt("id"), categoryList.getJSONObject(i).getString("name"));
        }
        download = new Download(json.getJSONArray("videos"));
    }

    public String getCategory(int id) {
        // Returns null for an id that was not in the categories array.
        return categories.get(id);
    }

    public Download getDownload() {
        return download;
    }
}
