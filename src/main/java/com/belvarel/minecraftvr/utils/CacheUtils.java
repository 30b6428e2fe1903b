/*
 * Static helpers around storage: the parsed database cached as a serialized file, a billing answer
 * check, stream and file utilities, and a comma-separated list of row positions kept in Prefs.
 */
package com.belvarel.minecraftvr.utils;

import android.content.Context;
import android.os.Bundle;

import com.belvarel.minecraftvr.models.Database;
import com.belvarel.minecraftvr.storage.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class CacheUtils {
    private static final String DATA_FILE = "data.cache";
    private static final String RESET_POSITIONS = "reset_positions";

    /**
     * Keeps the parsed database in the cache folder, where the main screen finds it
     */
    public static void saveData(Context context, Database data) {
        // Overwrites any earlier cache file; a write failure is only printed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), DATA_FILE)))) {
            out.writeObject(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the database that saveData kept, or null if there is none
     */
    public static Database loadData(Context context) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getCacheDir(), DATA_FILE)))) {
            // A missing, unreadable or incompatible file ends in null; video download progress is
            // transient, so it comes back as 0.
            return (Database) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static String getCategory(Context context, int categoryId) {
        // Deserializes the whole cache file on every call; returns null if there is no cache or no
        // such category.
        Database data = loadData(context);
        return data == null ? null : data.getCategory(categoryId);
    }

    /**
     * @return true if the billing answer is OK and lists the subscription among the owned items
     */
    public static boolean hasSubscription(Bundle ownedItems, String sku) {
        // A Bundle returns 0 for a missing int, so a bundle without RESPONSE_CODE passes this
        // check.
        if (ownedItems == null || ownedItems.getInt("RESPONSE_CODE") != 0) {
            return false;
        }
        ArrayList<String> items = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        return items != null && items.contains(sku);
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it; null if it can't be read
     */
    public static String readStream(InputStream stream) {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            // Decoded once at the end, so a multi-byte character split across buffers is still
            // read correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Moves a file, replacing the target
     */
    public static boolean moveFile(String from, String to) {
        File target = new File(to);
        // The target is deleted before the rename, so it is gone even if renameTo then returns
        // false.
        target.delete();
        return new File(from).renameTo(target);
    }

    public static boolean shouldResetCounter(Context context) {
        return Settings.counter > 0;
    }

    public static void addResetPosition(Context context, int position) {
        Prefs prefs = Prefs.getInstance(context);
        // Appends "position," to the stored text: with "" saved, adding 3 then 5 gives "3,5,";
        // duplicates and -1 are kept as they are.
        prefs.putString(RESET_POSITIONS, prefs.getString(RESET_POSITIONS) + position + ",");
    }

    /**
     * @return the list positions whose download progress is to be reset
     */
    public static ArrayList<Integer> getResetPositions(Context context) {
        ArrayList<Integer> positions = new ArrayList<>();
        // Splitting "3,5," gives 3 and 5, while "" gives one empty piece, so the empty check makes
        // a cleared list come back empty.
        for (String position : Prefs.getInstance(context).getString(RESET_POSITIONS).split(",")) {
            if (!position.isEmpty()) {
                positions.add(Integer.valueOf(position));
            }
        }
        return positions;
    }

    public static void clearResetPositions(Context context) {
        Prefs.getInstance(context).putString(RESET_POSITIONS, "");
    }
}
