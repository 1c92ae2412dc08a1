/*
 * Lazily builds the shared parts for offline video and keeps them in static fields: a database
 * provider, a cache key factory, a non-evicting download cache, an upstream data source factory, a
 * download manager with its tracker, and a read-through cache factory for playback. Each getter is
 * synchronized on the class and creates its part only while the field is null, and later calls
 * return the stored instance. The download manager and the playback factory use the same cache and
 * key factory, so playback can read what downloads wrote.
 */
package one.video.offline;

import android.content.Context;

import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;

import com.google.android.exoplayer2.database.DatabaseProvider;

import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;

import one.video.cache.VideoCacheKeyFactory;
import one.video.player.exo.ExoPlayerUtils;

import storage.VideoDatabaseProvider;

public final class DownloadModule {

  /**
   * Created on the first getDownloadCache call and shared by the downloader factory and the
   * playback read-through factory.
   */
  public static Cache downloadCache;
  /** Directory of the download cache; has to be set before the cache is first created. */
  public static String downloadDirectory;

  /**
   * Set by initDownloads together with downloadTracker; a non-null value stops initDownloads from
   * rebuilding both.
   */
  public static DownloadManager downloadManager;
  public static DataSource.Factory playerUpstreamFactory;
  public static DataSource.Factory cacheDataSourceFactory;
  public static CacheKeyFactory cacheKeyFactory;
  public static DatabaseProvider databaseProvider;
  public static DownloadTracker downloadTracker;

  /** Builds a factory for data sources that read through {@code downloadCache}. */
  public static CacheDataSource.Factory createCacheDataSourceFactory(
      DataSource.Factory playerUpstreamFactory,
      Cache downloadCache
  ) {
    // With a null write sink the factory only reads from the cache and never stores upstream data,
    // and FLAG_IGNORE_CACHE_ON_ERROR makes a read that hits a cache error carry on from upstream
    // instead of failing.
    return new CacheDataSource.Factory()
        .setCache(downloadCache)
        .setCacheKeyFactory(getCacheKeyFactory())
        .setUpstreamDataSourceFactory(playerUpstreamFactory)
        .setCacheWriteDataSinkFactory(null)
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
  }

  public static synchronized DataSource.Factory getCacheDataSourceFactory(
      Context context, DataSource.Factory playerUpstreamFactory) {
    // Only the first call uses its arguments; later calls return the stored factory even if a
    // different playerUpstreamFactory is passed.
    if (cacheDataSourceFactory == null) {
      // Switching to the application context means the cache and database provider built below get
      // that context rather than the caller's.
      context = context.getApplicationContext();
      Cache downloadCache = getDownloadCache(context);
      cacheDataSourceFactory = createCacheDataSourceFactory(playerUpstreamFactory, downloadCache);
    }
    return cacheDataSourceFactory;
  }

  public static synchronized void initDownloads(Context context) {
    // Returns at once when the manager already exists, so repeated calls, such as those from
    // getDownloadTracker, do no work.
    if (downloadManager == null) {
      DefaultDownloadIndex downloadIndex =
          new DefaultDownloadIndex(getDatabaseProvider(context));
      // Unlike the playback factory, this one keeps the default write sink, so downloaded bytes
      // are stored in the download cache; downloader work runs on a fixed pool of four threads.
      DefaultDownloaderFactory downloaderFactory = new DefaultDownloaderFactory(
          new CacheDataSource.Factory()
              .setCacheKeyFactory(getCacheKeyFactory())
              .setCache(getDownloadCache(context))
              .setUpstreamDataSourceFactory(getPlayerUpstreamFactory(context)),
          Executors.newFixedThreadPool(4)
      );
      downloadManager = new DownloadManager(context, downloadIndex, downloaderFactory);
      // The tracker gets the upstream factory and the manager, and reads the manager's download
      // index while it is constructed.
      downloadTracker = new DownloadTracker(
          context,
          getPlayerUpstreamFactory(context),
          downloadManager
      );
    }
  }

  public static synchronized CacheKeyFactory getCacheKeyFactory() {
    // The same key factory instance serves both reading and writing, so cached entries are found
    // under matching keys.
    if (cacheKeyFactory == null) cacheKeyFactory = new VideoCacheKeyFactory();
    return cacheKeyFactory;
  }

  public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
    // The download index and the cache both keep their data in this one database file.
    if (databaseProvider == null) databaseProvider = new VideoDatabaseProvider(context, "video_downloads_database.db");
    return databaseProvider;
  }

  public static synchronized Cache getDownloadCache(Context context) {
    if (downloadCache == null) {
      // downloadDirectory must be set first, because new File throws NullPointerException when it
      // is null.
      File downloadContentDirectory = new File(downloadDirectory);
      // NoOpCacheEvictor never removes entries, so downloaded content stays until it is deleted
      // explicitly.
      downloadCache =
          new SimpleCache(
              downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider(context));
    }
    return downloadCache;
  }

  public static synchronized DownloadTracker getDownloadTracker(Context context) {
    // Builds the manager and tracker on first use, then returns the stored tracker.
    initDownloads(context);
    return downloadTracker;
  }

  public static synchronized DataSource.Factory getPlayerUpstreamFactory(Context context) {
    // Created once and shared by the downloader factory, the tracker and the playback factory
    // passed in by callers.
    if (playerUpstreamFactory == null) {
      playerUpstreamFactory = ExoPlayerUtils.createDefaultDataSourceFactory(context);
    }
    return playerUpstreamFactory;
  }

}
