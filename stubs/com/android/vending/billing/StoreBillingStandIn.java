/*
 * Stand-in for the store's billing service (not rebuilt here). It answers unpaid: no purchases
 * are listed, and the buy intent it hands out starts nothing that brings back a purchase. Only a
 * test's own call to listSubscription makes it list a subscription.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class StoreBillingStandIn extends IInAppBillingService.Stub {
    private final Context context;
    private final ArrayList<String> subscriptions = new ArrayList<>();

    public StoreBillingStandIn(Context context) {
        this.context = context;
    }

    /** For tests only: makes getPurchases list this subscription. */
    public void listSubscription(String sku) {
        subscriptions.add(sku);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // Only the SKU list is filled and the type and continuation token are ignored, unlike
        // Play's billing service, which also returns purchase data and signature lists.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(subscriptions));
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        Intent purchase = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
