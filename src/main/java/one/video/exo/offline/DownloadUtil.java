/*
 * Holds process-wide objects for downloading and caching video, each built lazily. These are a
 * database provider, a named download database, a SimpleCache in downloadDirectory, the upstream
 * factory, a cache-backed factory, and the download manager with its tracker. Each getter is
 * synchronized on the class, builds its object on the first call and then returns that same
 * instance. Context and factory arguments of later calls are therefore ignored. Getters call one
 * another, so the cache, index and tracker share one database and one upstream factory.
 */
package one.video.exo.offline;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;

import storage.DefaultCacheKeyFactory;
import storage.NamedDatabaseProvider;

import f4.b_2;
import f4.o_2;

import q3.n_2;

import one.video.exo.utils.DataSourceFactoryProvider;

import java.io.File;
import java.util.concurrent.Executors;

public final class DownloadUtil {

    /**
     * Builds a new factory on every call, reading through the given cache to the given upstream;
     * only getCacheDataSourceFactory keeps one.
     */
    public static CacheDataSource.Factory buildCacheDataSourceFactory(
            DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .j(getDatabaseProvider())
                .m(upstreamFactory)
                .k(null)
                .l(2);
    }

    public static DataSource.Factory cacheDataSourceFactory;
    public synchronized static DataSource.Factory getCacheDataSourceFactory(Context context,
            DataSource.Factory dataSourceFactory) {
        if (cacheDataSourceFactory == null) {
            cacheDataSourceFactory = buildCacheDataSourceFactory(dataSourceFactory,
                    getDownloadCache(context.getApplicationContext()));
        }
        return cacheDataSourceFactory;
    }

    public static o_2 downloadManager;
    public static DownloadTracker downloadTracker;

    public synchronized static void initDownloads(Context context) {
        if (downloadManager == null) {
            // Built only once: the manager gets a download index on the download database and a
            // pool of four threads, and the tracker uses the same upstream factory.
            downloadManager = new o_2(
                    context,
                    new DefaultDownloadIndex(getDownloadDatabase(context)),
                    new b_2(
                            new CacheDataSource.Factory()
                                    .j(getDatabaseProvider())
                                    .setCache(getDownloadCache(context))
                                    .m(getUpstreamDataSourceFactory(context)),
                            Executors.newFixedThreadPool(4)));
            downloadTracker = new DownloadTracker(
                    context,
                    getUpstreamDataSourceFactory(context),
                    downloadManager);
        }
    }

    public static q3.d_2 databaseProvider;
    public synchronized static q3.d_2 getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new DefaultCacheKeyFactory();
        }
        return databaseProvider;
    }

    public static o3.a_2 downloadDatabase;
    public synchronized static o3.a_2 getDownloadDatabase(Context context) {
        if (downloadDatabase == null) {
            downloadDatabase = new NamedDatabaseProvider(context, "video_downloads_database.db");
        }
        return downloadDatabase;
    }

    /**
     * Must be set before the first getDownloadCache call; the cache directory is fixed once the
     * cache is built.
     */
    public static String downloadDirectory = null;
    public static Cache downloadCache;
    public synchronized static Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(downloadDirectory);
            downloadCache = new SimpleCache(
                    downloadContentDirectory,
                    new n_2(),
                    getDownloadDatabase(context));
        }
        return downloadCache;
    }

    public synchronized static DownloadTracker getDownloadTracker(Context context) {
        // Makes sure the manager and tracker exist before the tracker is returned.
        initDownloads(context);
        return downloadTracker;
    }

    public static DataSource.Factory upstreamDataSourceFactory;
    public synchronized static DataSource.Factory getUpstreamDataSourceFactory(Context context) {
        if (upstreamDataSourceFactory == null) {
            upstreamDataSourceFactory = DataSourceFactoryProvider.INSTANCE.createDataSourceFactory(context);
        }
        return upstreamDataSourceFactory;
    }
}
