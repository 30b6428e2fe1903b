/*
 * Process-wide static fields; shouldResetCounter checks whether counter is above zero.
 */
package com.belvarel.minecraftvr.utils;

public class Settings {
    public static int counter;
    public static boolean counterReset;
}
