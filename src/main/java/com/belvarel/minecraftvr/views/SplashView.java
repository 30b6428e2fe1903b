/*
 * Splash screen contract, with one call that reveals its content.
 */
package com.belvarel.minecraftvr.views;

public interface SplashView extends BaseView {
    void showContent();
}
