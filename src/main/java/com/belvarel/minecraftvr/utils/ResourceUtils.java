/*
 * Checks for an asset by opening it and closing it at once; any IOException, including a missing
 * file, means false.
 */
package com.belvarel.minecraftvr.utils;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {
    public static boolean assetExists(Resources resources, String name) {
        try (InputStream ignored = resources.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
