/*
 * Screen that lists videos and drops a single row by its position.
 */
package com.belvarel.minecraftvr.views;

import com.belvarel.minecraftvr.models.Video;

import java.util.ArrayList;

public interface ItemActionsView extends BaseView {
    void showItems(ArrayList<Video> videos);

    void removeItem(int position);
}
