/*
 * Carries one progress step of a MultiDownLoadService download to WebViewActivity, which matches
 * downloadId against its product's id.
 */
package com.like.pocketrecord.event;

/** Progress of one of MultiDownLoadService's downloads. */
public class ProgressEvevt {
    public final int bytesRead;
    public final int total;
    public final int downloadId;

    public ProgressEvevt(int bytesRead, int total, int downloadId) {
        this.bytesRead = bytesRead;
        this.total = total;
        this.downloadId = downloadId;
    }
}
