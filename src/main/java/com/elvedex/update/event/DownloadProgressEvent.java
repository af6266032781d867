/*
 * Event carrying download progress as a percentage; AppUpdateDialog closes at 100.
 */
package com.elvedex.update.event;

import java.io.Serializable;

public class DownloadProgressEvent implements Serializable{
    public int progress = 0;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }
}
