/*
 * Lifecycle hooks that BaseFragment forwards: start after view setup, resume, and pause on stop.
 */
package com.belvarel.minecraftvr.presenters;

public interface Presenter {
    void onStart();

    void onResume();

    void onPause();
}
