/*
 * Reads the version file JSON: only "version" is required and a missing one throws JSONException,
 * while title, message, marketPackage and gifLink fall back to an empty string when absent.
 */
package com.belvarel.minecraftvr.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The version file: the database version and what the update dialog shows
 */
public class VersionInfo {
    private String version;
    private String title;
    private String message;
    /**
     * The class is not Serializable, unlike Database and Video, so CacheUtils.saveData cannot
     * write it.
     */
    private String marketPackage;
    private String gifLink;

    public VersionInfo(JSONObject json) throws JSONException {
        version = json.getString("version");
        title = json.optString("title");
        message = json.optString("message");
        marketPackage = json.optString("marketPackage");
        gifLink = json.optString("gifLink");
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getMarketPackage() {
        return marketPackage;
    }

    public String getGifLink() {
        return gifLink;
    }
}
