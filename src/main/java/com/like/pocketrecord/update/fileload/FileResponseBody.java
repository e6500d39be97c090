/*
 * Wraps a downloaded body so that reading it also reports progress. The first call to source()
 * wraps the original source once, and each read that returns data adds its byte count to a running
 * total and passes it with contentLength() to onRead. By default onRead publishes {bytesRead,
 * total} on the shared PROGRESS subject that FileCallback subscribes to.
 */
package com.like.pocketrecord.update.fileload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * A download's body that counts the bytes as they are read and reports {bytesRead, total} to the FileCallbacks
 * waiting for their download.
 */
public class FileResponseBody extends ResponseBody {
    /**
     * A single subject serves every body of this class; it is serialized so reads on different
     * threads can publish without overlapping onNext calls.
     */
    static final Subject<long[], long[]> PROGRESS = PublishSubject.<long[]>create().toSerialized();

    private final ResponseBody mBody;
    private BufferedSource mSource;

    public FileResponseBody(Response originalResponse) {
        mBody = originalResponse.body();
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() {
        return mBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is made once and cached; a fresh wrapper on each call would restart the
        // count at zero.
        if (mSource == null) {
            mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                private long mBytesRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A result of -1 marks the end of the stream and is neither counted nor
                    // reported. For example, reads of 8192 and then 1808 bytes of a 10000-byte
                    // body report {8192, 10000} and then {10000, 10000}.
                    if (read != -1) {
                        mBytesRead += read;
                        onRead(mBytesRead, contentLength());
                    }
                    return read;
                }
            });
        }
        return mSource;
    }

    /**
     * Package-private hook that MultiFileResponseBody overrides to tag each event with its
     * download id.
     */
    void onRead(long bytesRead, long total) {
        PROGRESS.onNext(new long[]{bytesRead, total});
    }
}
