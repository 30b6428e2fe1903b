/*
 * Marker for the splash screen's presenter; adds nothing to Presenter's lifecycle hooks.
 */
package com.belvarel.minecraftvr.presenters;

public interface SplashPresenter extends Presenter {
}
