package one.video.offline;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.File;
import java.util.concurrent.Executors;

import caching.CacheKeyFactory;
import caching.NoOpCacheEvictor;

import database.DatabaseProvider;

import downloader.DefaultDownloaderFactory;
import downloader.DownloadManager;

import one.video.cache.VideoCacheKeyFactory;
import one.video.player.exo.ExoPlayerUtils;

import storage.VideoDatabaseProvider;

public final class DownloadModule {

  /**
   * Shared process-wide and created lazily; every getter synchronizes on the class.
   */
  public static Cache downloadCache;
  /** Directory of the download cache; has to be set before the cache is first created. */
  public static String downloadDirectory;

  public static DownloadManager downloadManager;
  public static com.google.android.exoplayer2.upstream.a_2.a_3 playerUpstreamFactory;
  public static com.google.android.exoplayer2.upstream.a_2.a_3 cacheDataSourceFactory;
  public static CacheKeyFactory cacheKeyFactory;
  public static DatabaseProvider databaseProvider;
  public static DownloadTracker downloadTracker;

  /** Builds a factory for data sources that read through {@code downloadCache}. */
  public static com.google.android.exoplayer2.upstream.cache.a_2.c_2 createCacheDataSourceFactory(
      com.google.android.exoplayer2.upstream.a_2.a_3 playerUpstreamFactory,
      Cache downloadCache
  ) {
    // Uses the shared key factory, so keys match those written by the downloader built in
    // initDownloads.
    return new com.google.android.exoplayer2.upstream.cache.a_2.c_2()
        .i(downloadCache)
        .j(getCacheKeyFactory())
        .n(playerUpstreamFactory)
        .l(null)
        .m(2);
  }

  public static synchronized com.google.android.exoplayer2.upstream.a_2.a_3 getCacheDataSourceFactory(
      Context context, com.google.android.exoplayer2.upstream.a_2.a_3 playerUpstreamFactory) {
    // Built only once. Later calls return the first factory and ignore the upstream factory they
    // pass.
    if (cacheDataSourceFactory == null) {
      context = context.getApplicationContext();
      Cache downloadCache = getDownloadCache(context);
      cacheDataSourceFactory = createCacheDataSourceFactory(playerUpstreamFactory, downloadCache);
    }
    return cacheDataSourceFactory;
  }

  public static synchronized void initDownloads(Context context) {
    // Runs once per process; later calls do nothing.
    if (downloadManager == null) {
      com.google.android.exoplayer2.offline.a_2 downloadIndex =
          new com.google.android.exoplayer2.offline.a_2(getDatabaseProvider(context));
      DefaultDownloaderFactory downloaderFactory = new DefaultDownloaderFactory(
          new com.google.android.exoplayer2.upstream.cache.a_2.c_2()
              .j(getCacheKeyFactory())
              .i(getDownloadCache(context))
              .n(getPlayerUpstreamFactory(context)),
          Executors.newFixedThreadPool(4)
      );
      downloadManager = new DownloadManager(context, downloadIndex, downloaderFactory);
      // Built after the manager because the tracker registers a listener on it and reads its
      // index.
      downloadTracker = new DownloadTracker(
          context,
          getPlayerUpstreamFactory(context),
          downloadManager
      );
    }
  }

  public static synchronized CacheKeyFactory getCacheKeyFactory() {
    if (cacheKeyFactory == null) cacheKeyFactory = new VideoCacheKeyFactory();
    return cacheKeyFactory;
  }

  public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
    // One database file backs both the download index and the cache.
    if (databaseProvider == null) databaseProvider = new VideoDatabaseProvider(context, "video_downloads_database.db");
    return databaseProvider;
  }

  public static synchronized Cache getDownloadCache(Context context) {
    if (downloadCache == null) {
      // downloadDirectory must be set before this point; new File(null) throws
      // NullPointerException.
      File downloadContentDirectory = new File(downloadDirectory);
      downloadCache =
          new com.google.android.exoplayer2.upstream.cache.c_2(
              downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider(context));
    }
    return downloadCache;
  }

  public static synchronized DownloadTracker getDownloadTracker(Context context) {
    // Initializes downloads if needed, so the tracker exists on return.
    initDownloads(context);
    return downloadTracker;
  }

  public static synchronized com.google.android.exoplayer2.upstream.a_2.a_3 getPlayerUpstreamFactory(Context context) {
    if (playerUpstreamFactory == null) {
      playerUpstreamFactory = ExoPlayerUtils.createDefaultDataSourceFactory(context);
    }
    return playerUpstreamFactory;
  }

}
