/*
 * Tags each progress event of FileResponseBody with a download id and its notification builder,
 * and publishes it on a subject of its own instead of FileCallback's. Because MultiFileCallback
 * filters this stream by id, several downloads can run at once and each callback sees only its own
 * counts.
 */
package com.like.pocketrecord.update.fileload;

import android.support.v4.app.NotificationCompat;

import okhttp3.Response;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/** A FileResponseBody of one of several downloads: its progress goes to the MultiFileCallback of its downloadId. */
public class MultiFileResponseBody extends FileResponseBody {
    /**
     * Serialized because bodies of different downloads may be read on different threads.
     */
    static final Subject<Progress, Progress> PROGRESS = PublishSubject.<Progress>create().toSerialized();

    private final int mDownloadId;
    private final NotificationCompat.Builder mNotification;

    public MultiFileResponseBody(Response originalResponse, int downloadId, NotificationCompat.Builder notification) {
        super(originalResponse);
        mDownloadId = downloadId;
        mNotification = notification;
    }

    @Override
    void onRead(long bytesRead, long total) {
        PROGRESS.onNext(new Progress(bytesRead, total, mDownloadId, mNotification));
    }

    /**
     * One immutable event; the notification builder is handed unchanged to the matching callback's
     * onLoading.
     */
    static class Progress {
        final long bytesRead;
        final long total;
        final int downloadId;
        final NotificationCompat.Builder notification;

        Progress(long bytesRead, long total, int downloadId, NotificationCompat.Builder notification) {
            this.bytesRead = bytesRead;
            this.total = total;
            this.downloadId = downloadId;
            this.notification = notification;
        }
    }
}
