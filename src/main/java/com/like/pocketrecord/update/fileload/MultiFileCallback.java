/*
 * Receives one of several parallel downloads and saves it through FileCallback.save. The
 * constructor subscribes at once to the shared MultiFileResponseBody.PROGRESS and keeps only
 * events whose downloadId matches its own. The callback therefore has to exist before the body is
 * read, or early progress is lost. The subscription ends as soon as Retrofit delivers a response
 * or a failure, and the result is then reported through the id-tagged hooks.
 */
package com.like.pocketrecord.update.fileload;

import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Saves one of several downloads (a client with MultiFileResponseBody as its network interceptor) to dir/fileName.
 * On the main thread: onLoading(bytesRead, total, downloadId, notification) for this downloadId while it comes
 * in, then onSuccess(file, downloadId) or onFailure(call, t, downloadId).
 */
public abstract class MultiFileCallback implements Callback<ResponseBody> {
    private final String mDir;
    private final String mFileName;
    private final int mDownloadId;
    private final Subscription mProgress;

    public MultiFileCallback(String dir, String fileName, int downloadId) {
        mDir = dir;
        mFileName = fileName;
        mDownloadId = downloadId;
        // onBackpressureLatest drops older events when the main thread falls behind, so onLoading
        // gets the newest count instead of a backlog.
        mProgress = MultiFileResponseBody.PROGRESS.filter(p -> p.downloadId == downloadId)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> onLoading(p.bytesRead, p.total, p.downloadId, p.notification));
    }

    public abstract void onSuccess(File file, int downloadId);

    public abstract void onLoading(long bytesRead, long total, int downloadId, NotificationCompat.Builder notification);

    public abstract void onFailure(Call<ResponseBody> call, Throwable t, int downloadId);

    @Override
    public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
        // From this point on, onLoading is no longer called for this download.
        mProgress.unsubscribe();
        // A non-2xx code or a missing body becomes a failure carrying the code, for example "HTTP
        // 404", and no file is written.
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, new IOException("HTTP " + response.code()), mDownloadId);
            return;
        }
        FileCallback.save(response.body(), mDir, mFileName)
                .subscribe(file -> onSuccess(file, mDownloadId), t -> onFailure(call, t, mDownloadId));
    }

    /**
     * Retrofit's own failure path, such as a network error or a cancelled call, also ends the
     * progress subscription and forwards to the id-tagged hook.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        mProgress.unsubscribe();
        onFailure(call, t, mDownloadId);
    }
}
