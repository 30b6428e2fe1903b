/*
 * Contract for opening a video; DefaultFileOpener downloads it and stores its path.
 */
package com.belvarel.minecraftvr.dataloader;

import com.belvarel.minecraftvr.models.Video;

public interface FileOpener {
    void open(Video video);
}
