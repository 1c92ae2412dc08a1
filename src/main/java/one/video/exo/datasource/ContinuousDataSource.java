/*
 * Lets consecutive requests for the same stream keep reading from one open upstream DataSource
 * instead of reopening it. A stream is identified by the ct, type and id query parameters. A
 * request continues the previous one when these match and its position equals the position already
 * reached. The upstream is opened without an end, and each request is clipped to its own length in
 * read. When a request's range was fully read, close schedules the upstream close on the handler,
 * so the next open can cancel it and reuse the connection.
 */
package one.video.exo.datasource;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.datasource.DataSource;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

import config.ExtraProcessors;

import java.io.EOFException;
import java.io.IOException;

public class ContinuousDataSource extends BaseDataSource {

    public final Factory upstreamFactory;
    public final Handler handler;
    public DataSource upstream;

    public DataSpec dataSpec;
    public int contentType;
    public int streamType;
    public long streamId;
    /**
     * Length reported when the current upstream was opened at startPosition, or -1 when unknown;
     * continuing requests do not update it.
     */
    public long contentLength;
    public long startPosition;
    public long currentPosition;

    public boolean endOfStream;
    public boolean opened;

    public ContinuousDataSource(Factory upstreamFactory, Looper closeThread) {
        super(true);

        this.upstreamFactory = upstreamFactory;
        // Deferred upstream closes are posted here and run on the looper passed in.
        handler = new Handler(closeThread);
    }

    @Override
    public synchronized long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);
        // Cancels a deferred close left by the previous close, so an upstream kept for reuse is
        // not closed under this request.
        handler.removeCallbacksAndMessages(null);

        String ctParam = dataSpec.uri.getQueryParameter("ct");
        String paramType = dataSpec.uri.getQueryParameter("type");
        String paramId = dataSpec.uri.getQueryParameter("id");

        // Missing parameters count as 0; a non-numeric value throws NumberFormatException before
        // any field changes.
        int contentType = ctParam != null ? Integer.parseInt(ctParam) : 0;
        int streamType = paramType != null ? Integer.parseInt(paramType) : 0;
        long streamId = paramId != null ? Long.parseLong(paramId) : 0L;

        endOfStream = false;
        this.dataSpec = dataSpec;

        long contentLength;
        // Example: a request at 0 with length 1000 read to its end leaves currentPosition at 1000,
        // so a next request with the same ct, type and id at 1000 continues on the same upstream.
        boolean sameStream = this.contentType == contentType &&
                this.streamType == streamType &&
                this.streamId == streamId &&
                this.currentPosition == dataSpec.position &&
                upstream != null;
        if (sameStream) {
            long alreadyRead = currentPosition - startPosition;
            // The upstream length counts from startPosition: with contentLength 5000,
            // startPosition 0 and currentPosition 1000, a request of 500 gets min(4000, 500) =
            // 500.
            contentLength = this.contentLength == -1L
                    ? dataSpec.length
                    : Math.min(this.contentLength - alreadyRead, dataSpec.length);
        } else {
            this.contentType = contentType;
            this.streamType = streamType;
            this.streamId = streamId;

            if (upstream != null) {
                try {
                    // A failing close only prints or ignores the error, so it never stops the new
                    // upstream from opening.
                    closeUpstream();
                } catch (EOFException e) {
                    // Ignore
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            upstream = upstreamFactory.createDataSource();
            try {
                // Length -1 lets later continuing requests read past this request's range; this
                // request is bounded in read instead.
                DataSpec requestDataSpec = new DataSpec.Builder()
                        .setUri(dataSpec.uri)
                        .setHttpMethod(dataSpec.httpMethod)
                        .setHttpBody(dataSpec.httpBody)
                        .setPosition(dataSpec.position)
                        .setLength(-1L)
                        .setKey(dataSpec.key)
                        .setFlags(dataSpec.flags)
                        .build();

                contentLength = upstream.open(requestDataSpec);
                this.contentLength = contentLength;
            } catch (IOException e) {
                // Dropping the upstream keeps the next open from treating it as the same stream.
                upstream = null;
                throw e;
            }

            currentPosition = startPosition = dataSpec.position;

            // Clips the returned length to the request: upstream 5000 with a requested 500 gives
            // 500; an unknown length stays -1.
            if (dataSpec.length != -1L) {
                contentLength =  Math.min(contentLength, dataSpec.length);
            } else if (contentLength != -1L) {
                // do nothing
            } else {
                contentLength = -1L;
            }
        }

        opened = true;
        transferStarted(dataSpec);

        return contentLength;
    }

    @Override
    public synchronized void close() throws IOException {
        try {
            // Bytes read in this request are compared with its length: position 1000, length 500
            // and currentPosition 1500 give 500 >= 500, so the close is deferred. The difference
            // is never negative, so a request with length -1 also defers unless the upstream ended
            // or failed.
            if (!endOfStream && currentPosition - dataSpec.position >= dataSpec.length) {
                // Fully read: close later so a continuing request can reuse the upstream
                handler.postDelayed(this::closeUpstreamQuietly, ExtraProcessors.INSTANCE.getCloseDelayMs());
            } else {
                if (upstream != null) {
                    closeUpstream();
                }
            }
        } finally {
            // transferEnded is reported once per open, even if closing the upstream throws.
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Holds the bytes already read in this request, not the bytes left.
        long bytesRemaining = currentPosition - dataSpec.position;
        // With length -1 the count never matches, so reading goes on until upstream ends.
        if (bytesRemaining == dataSpec.length) {
            return -1;
        }
        if (dataSpec.length != -1L) {
            // Example: length 500 with 450 already read and readLength 8192 reads at most 50
            // bytes.
            readLength = (int) Math.min(readLength, dataSpec.length - bytesRemaining);
        }

        try {
            int bytesRead = upstream.read(buffer, offset, readLength);
            if (bytesRead == -1) {
                // endOfStream makes close shut the upstream at once rather than keep it.
                endOfStream = true;
                return -1;
            } else {
                currentPosition += bytesRead;
                bytesTransferred(bytesRead);
                return bytesRead;
            }
        } catch (IOException e) {
            endOfStream = true;
            throw e;
        }
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    public void closeUpstream() throws IOException {
        upstream.close();
        upstream = null;
    }

    /**
     * Synchronized with open and close, so a deferred close and a new open cannot interleave; any
     * failure while closing is swallowed.
     */
    public final synchronized void closeUpstreamQuietly() {
        // Skipped when a new request has already taken over the upstream.
        if (opened) {
            return;
        }
        try {
            closeUpstream();
        } catch (Throwable error) {
            // Ignore
        }
    }
}
