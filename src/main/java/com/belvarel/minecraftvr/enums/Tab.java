/*
 * Names the two tabs in declaration order, so ordinal() gives 0 and 1.
 */
package com.belvarel.minecraftvr.enums;

public enum Tab {
    VIDEOS, DOWNLOADS
}
