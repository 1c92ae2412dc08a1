/*
 * Wraps a data source from the given factory so that successive requests for the same content keep
 * reading from one open upstream source. open compares the ct, type and id query parameters of
 * dataSpec.a, and dataSpec.g, with the last request and the current read offset; on a match it
 * reuses the source and returns what is left, otherwise it closes the old one and opens a new
 * request with no length limit. read advances playerPosition and stops dataSpec.h bytes past
 * dataSpec.g. close either closes at once or posts a delayed close on the looper's handler, which
 * the next open cancels.
 */
package ru.ok.android.video.player.exo.datasource;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import upstream.BaseDataSource;
import upstream.DataSourceDefaults;

class ContinuousDataSource extends BaseDataSource {
    private static final String LOG_TAG = "ContinuousDataSource";

    private static final int CT_MANIFEST = 6;
    private static final int CT_VIDEO = 21;
    private static final int CT_AUDIO = 22;

    private final DataSource.Factory baseFactory;
    private final Handler closeHandler;

    /**
     * Identify the content of the last upstream request; open compares them with the new request's
     * query parameters.
     */
    private int contentType;
    private int type;
    private long id;
    private DataSpec dataSpec;
    private DataSource dataSource;
    /**
     * playerPosition is the offset of the next byte read, queryPosition where the upstream request
     * began and queryLen the length it reported, so bytes left upstream are queryLen -
     * (playerPosition - queryPosition).
     */
    private long playerPosition, queryPosition, queryLen;
    /**
     * needClose is set once upstream ends or fails, forcing an immediate close; opened is true
     * between open and close.
     */
    private boolean needClose, opened;

    public ContinuousDataSource(DataSource.Factory baseFactory, Looper looper) {
        super(true);
        this.baseFactory = baseFactory;
        closeHandler = new Handler(looper);
    }

    @Override
    public synchronized void close() throws IOException {
        try {
            // Delayed close is used when nothing failed or ended and at least dataSpec.h bytes
            // were read past dataSpec.g, e.g. g 1000, h 500, playerPosition 1500; with h of -1 the
            // check always holds.
            if (!needClose && playerPosition - dataSpec.g >= dataSpec.h) {
                // Keep the upstream source open for a while, so that a following request
                // continuing at the same position can reuse it.
                closeHandler.postDelayed(() -> {
                    try {
                        synchronized (this) {
                            // Skipped when a new request has already taken over the source.
                            if (!opened) forceClose();
                        }
                    } catch (Throwable e) {
                        //ignore
                    } 
                }, config.PlayerConfig.INSTANCE.getDataSourceCloseDelay());
            } else {
                forceClose();
            }
        } finally { 
            // Reports the transfer end even if closing throws, and only once per open.
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    public void forceClose() throws IOException {
        if (dataSource != null) {
            dataSource.close();
            dataSource = null;
        }
    }

    @Override
    public Uri getUri() {
        return dataSource.getUri();
    }

    @Override
    public synchronized long open(DataSpec dataSpec) throws IOException {
        transferInitializing(dataSpec);

        // Cancels a pending delayed close so it cannot close a source this request reuses.
        closeHandler.removeCallbacksAndMessages(null);

        String strCt = dataSpec.a.getQueryParameter("ct");
        String strType = dataSpec.a.getQueryParameter("type");
        String strId = dataSpec.a.getQueryParameter("id");
        // Missing parameters count as 0; a non-numeric value throws NumberFormatException.
        int contentType = strCt != null ? Integer.parseInt(strCt) : 0;
        int type = strType != null ? Integer.parseInt(strType) : 0;
        long id = strId != null ? Long.parseLong(strId) : 0;

        long result = -1;

        needClose = false;
        this.dataSpec = dataSpec;

        // The upstream source is reused only when the same content is requested from the current read position.
        boolean same = this.contentType == contentType && this.type == type && this.id == id;
        if (!same || playerPosition != dataSpec.g || dataSource == null) {
            this.contentType = contentType;
            this.type = type;
            this.id = id;

            if (dataSource != null) {
                // A failure closing the old source is swallowed so the new request still opens.
                try {
                    forceClose();
                } catch (EOFException e) {
                    //ignore
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            dataSource = baseFactory.createDataSource();
            try {
                DataSpec ds;

                // The upstream request is opened without a length limit.
                ds = new DataSpec(dataSpec.a, dataSpec.c, dataSpec.d, dataSpec.f, dataSpec.g, -1, dataSpec.i, dataSpec.j);
                queryLen = dataSource.open(ds);

                playerPosition = queryPosition = dataSpec.g;
                if (dataSpec.h == -1) {
                    result = queryLen != -1 ? queryLen : -1;
                } else {
                    // E.g. queryLen 10000 and h 4000 give 4000; if upstream reports -1, the min is
                    // -1 too.
                    result = Math.min(queryLen, dataSpec.h);
                }
            } catch (IOException e) {
                // Dropping the failed source makes the next open create a fresh one.
                dataSource = null;
                throw e;
            }
        } else {
            // Reuse case, e.g. queryLen 10000, queryPosition 0, playerPosition 4000, h 3000 gives
            // min(6000, 3000) = 3000; an h of -1 makes the min -1.
            result = queryLen == -1 ? -1 : Math.min(queryLen - (playerPosition - queryPosition), dataSpec.h);
        }

        opened = true;
        transferStarted(dataSpec);

        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Ends the read once dataSpec.h bytes past dataSpec.g are delivered.
        if (playerPosition - dataSpec.g == dataSpec.h) return -1;
        if (dataSpec.h != -1) length = (int) Math.min(length, dataSpec.h - (playerPosition - dataSpec.g));

        try {
            int result = dataSource.read(buffer, offset, length);
            // Upstream end marks the source for immediate close instead of delayed reuse.
            if (result == -1) needClose = true;
            else {
                playerPosition += result;
                bytesTransferred(result);
            }
            return result;
        } catch (IOException e) {
            needClose = true;
            throw e;
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return DataSourceDefaults.getResponseHeaders(this);
    }
}
