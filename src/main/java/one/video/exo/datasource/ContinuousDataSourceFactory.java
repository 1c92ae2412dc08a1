/*
 * Creates ContinuousDataSource instances over one upstream factory. All of them share a single
 * HandlerThread, started when the class loads, and its looper runs their deferred upstream closes.
 */
package one.video.exo.datasource;

import android.os.HandlerThread;

import androidx.media3.datasource.DataSource;

public final class ContinuousDataSourceFactory implements DataSource.Factory {

    public static final HandlerThread closeThread = new HandlerThread("ContinuousDataSourceCloseThread");
    static {
        closeThread.start();
    }

    public final DataSource.Factory upstreamFactory;

    public ContinuousDataSourceFactory(DataSource.Factory upstreamFactory) {
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new ContinuousDataSource(upstreamFactory, closeThread.getLooper());
    }
}
