/*
 * Calls the main screen forwards to its presenter: tab taps, permission results and exit.
 */
package com.belvarel.minecraftvr.presenters;

public interface MainView extends Presenter {
    void onTabSelected(int selectedTab);

    void onPermissionResult(int requestCode, int[] grantResults);

    void showExitDialog();
}
