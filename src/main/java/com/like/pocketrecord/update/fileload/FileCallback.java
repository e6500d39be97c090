package com.like.pocketrecord.update.fileload;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves a download (a client with FileResponseBody as its network interceptor) to destFileDir/destFileName.
 * On the main thread: onLoading(bytesRead, total) while it comes in, then onSuccess(file) once it is written,
 * or onFailure(call, t).
 */
public abstract class FileCallback implements Callback<ResponseBody> {
    private final String mDestFileDir;
    private final String mDestFileName;
    private final Subscription mProgress;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
        mProgress = FileResponseBody.PROGRESS.onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> onLoading(p[0], p[1]));
    }

    public abstract void onSuccess(File file);

    public abstract void onLoading(long bytesRead, long total);

    @Override
    public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
        mProgress.unsubscribe();
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        save(response.body(), mDestFileDir, mDestFileName)
                .subscribe(this::onSuccess, t -> onFailure(call, t));
    }

    /** Writes the body to dir/name off the main thread; the file arrives on the main thread. */
    static Observable<File> save(ResponseBody body, String dir, String name) {
        return Observable.fromCallable(() -> {
            File file = new File(dir, name);
            file.getParentFile().mkdirs();
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(body.source());
            } finally {
                body.close();
            }
            return file;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
