/*
 * Treats a null or zero-length purchase string as empty.
 */
package com.belvarel.minecraftvr.utils;

public class PurchaseUtils {
    public static boolean isEmpty(String purchaseData) {
        return purchaseData == null || purchaseData.isEmpty();
    }
}
