/*
 * Stand-in for the decoder of the strings the app hides. No working decoder is written here, so
 * it always refuses.
 */
package com.c.a;

import java.security.GeneralSecurityException;

public class a_2 {
    public static String a(String password, String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("The decoder is not available");
    }
}
