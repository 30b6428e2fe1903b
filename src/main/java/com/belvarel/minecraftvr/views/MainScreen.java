/*
 * Main screen contract: apply a typeface, switch to a tab, and request permissions under a request
 * code.
 */
package com.belvarel.minecraftvr.views;

import android.graphics.Typeface;

import com.belvarel.minecraftvr.enums.Tab;

public interface MainScreen extends BaseView {
    void setTypeface(Typeface typeface);

    void showTab(Tab tab);

    void requestPermissions(String[] permissions, int requestCode);
}
