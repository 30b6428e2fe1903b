/*
 * Holds the Android context that a loader works with, plus a ticket type wrapping one int for an
 * update request; the context passed in is kept as given.
 */
package com.belvarel.minecraftvr.dataloader;

import android.content.Context;

/**
 * The base class of the loaders, which work with the application context
 */
public abstract class BaseDataLoader {
    protected Context context;

    public BaseDataLoader(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A number that goes into an update request
     */
    public static class RequestTicket {
        /**
         * Set once in the constructor; getValue returns it unchanged.
         */
        private int value;

        public RequestTicket(Context context, int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
