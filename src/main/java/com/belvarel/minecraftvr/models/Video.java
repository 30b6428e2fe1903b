/*
 * One video entry, read from and written back to JSON with the same keys, so toJson output parses
 * back into the same fields; it is also Serializable for the database cache.
 */
package com.belvarel.minecraftvr.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A video of the database; a saved video also has the path of its file
 */
public class Video implements Serializable {
    private int id;
    private int categoryId;
    private String title;
    private String imageUrl;
    private String videoUrl;
    private String downloadUrl;
    private boolean underOver;
    private String filePath;
    /**
     * Transient and absent from toJson, so it starts at 0 after Java deserialization and after
     * reading from JSON.
     */
    private transient int downloadProgress;

    /**
     * Id, category, title and the three URLs are required and throw JSONException when missing;
     * looped and filePath are optional.
     */
    public Video(JSONObject json) throws JSONException {
        id = json.getInt("id");
        categoryId = json.getInt("categoryId");
        title = json.getString("title");
        imageUrl = json.getString("imageUrl");
        videoUrl = json.getString("videoUrl");
        downloadUrl = json.getString("downloadUrl");
        // true for stereo over-under video, false for mono
        underOver = json.optBoolean("looped");
        // An entry without filePath gives "", while one read back from the path store carries the
        // saved path.
        filePath = json.optString("filePath");
    }

    /**
     * Used by DefaultPathStore to persist a video; the key "looped" matches what the constructor
     * reads for underOver.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("categoryId", categoryId).put("title", title)
                .put("imageUrl", imageUrl).put("videoUrl", videoUrl).put("downloadUrl", downloadUrl)
                .put("looped", underOver).put("filePath", filePath);
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isUnderOver() {
        return underOver;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
