/*
 * Turns a millisecond count into zero-padded minutes and seconds text.
 */
package com.belvarel.minecraftvr.utils;

import java.util.Locale;

public class TimeFormatter {
    /**
     * @return the time in milliseconds as minutes and seconds, e.g. 83000 gives "01:23"
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours: 3723000 ms is 3723 s, giving "62:03"; leftover
        // milliseconds are dropped.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
