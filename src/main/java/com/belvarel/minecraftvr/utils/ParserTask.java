/*
 * Starts an AsyncTask with typed parameters; each task instance runs only once.
 */
package com.belvarel.minecraftvr.utils;

import android.os.AsyncTask;

public class ParserTask {
    /**
     * Runs the task in the background with the given parameters
     */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.execute(params);
    }
}
