/*
 * Wraps a response body so that every read from its source reports the bytes read so far to a
 * listener. source() builds the counting wrapper once and returns the same buffered source
 * afterwards, so every read goes through one counter. The listener gets the running total, the
 * wrapped body's declared length (-1 when OkHttp does not know it), and a done flag set when a
 * read returns -1.
 */
package com.velnolix.masterleague.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so that repeated source() calls share one byte count; a fresh wrapper would
        // restart at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream returns -1, which must not lower the total. For example, reads of
                // 8192, 8192 and 100 bytes followed by -1 report 8192, 16384, 16484, and then
                // 16484 again with done true.
                totalBytes += (read != -1) ? read : 0;
                // A null listener is allowed and only skips reporting.
                if (progressListener != null) {
                    progressListener.onProgress(totalBytes, responseBody.contentLength(), read == -1);
                }
                return read;
            }
        };
    }

    public interface ProgressListener {
        void onProgress(long alreadyReadByte, long contentLength, boolean done);
    }
}
