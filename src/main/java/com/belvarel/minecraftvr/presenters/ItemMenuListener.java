/*
 * A presenter that opens the item menu for a long-pressed video and its position.
 */
package com.belvarel.minecraftvr.presenters;

import com.belvarel.minecraftvr.models.Video;

public interface ItemMenuListener extends Presenter {
    void onItemMenu(int position, Video item);
}
