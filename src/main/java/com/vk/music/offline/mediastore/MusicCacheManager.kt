/*
 * Sets up offline music storage as two media3 SimpleCache instances, one private and one public,
 * kept in app-private directories and sharing one database provider. A CacheResolver sends each
 * cache key to one of the two caches by its key type. A download manager uses that resolver
 * through a cache-backed data source factory, and mediaStore wraps the manager and the resolver.
 * Nearly every field is lazy, so reading mediaStore or downloadManager builds the chain of
 * storage, resolver and caches on demand. Readiness flags are set only from the caches'
 * initialization callbacks.
 */
package com.vk.music.offline.mediastore

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.scheduler.Requirements
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.canWriteSafely
import com.vk.core.files.PrivateSubdir
import com.vk.core.network.NetworkManager
import com.vk.core.preference.Preference
import com.vk.core.util.AppContextHolder
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.httpexecutor.api.NetworkClient
import com.vk.mediastore.media.exo.datasource.VkDataSourceFactory
import com.vk.mediastore.media.exo.datasource.VkHttpCallFactory
import com.vk.metrics.eventtracking.EventTracking
import com.vk.music.offline.mediastore.download.service.MusicDownloadRetryCountCheckerHandlerWorker
import com.vk.toggle.FeatureToggles
import com.vk.toggle.features.MusicFeatures
import database.MusicDatabaseProvider
import downloader.MusicFileDownloader
import environment.AppEnvironment
import httpclient.MusicCallFactory
import app.cache2.CacheDelegate
import app.cache2.CacheHolder
import musiccache.CacheResolver
import musiccache.LazyCacheSource
import musiccache.MusicCacheKeyFactory
import okhttp3.Call
import one.video.exo.speedtest.SpeedTestHolder
import java.io.File
import java.security.SecureRandom

class MusicCacheManager(
    private val context: Context,
    private val uriListener: UriListener,
) {

    @Volatile
    private var privateCacheReady: Boolean = false

    @Volatile
    private var publicCacheReady: Boolean = false

    private val downloadWithoutKnet: Boolean by lazyNone {
        FeatureToggles.isEnabled(MusicFeatures.DOWNLOAD_WITHOUT_KNET)
    }

    private val privateCacheDir: File by lazy {
        AppEnvironment.privateFiles.resolveDir(PrivateSubdir.OFFLINE_MUSIC_PRIVATE).toFile()
    }

    private val publicCacheDir: File by lazy {
        AppEnvironment.privateFiles.resolveDir(PrivateSubdir.OFFLINE_MUSIC_PUBLIC).toFile()
    }

    /**
     * The flag becomes true only if the call to p() returns normally, and any Throwable is logged
     * together with whether the directory is writable, then swallowed so the flag ends up false.
     */
    private val publicCacheInit = object : CacheDelegate() {
        override fun onCacheInitialized() {
            publicCacheReady = try {
                publicCache.p()
                true
            } catch (e: Throwable) {
                EventTracking.logException(
                    IllegalStateException(
                        "Music public cache initialization failed can_write:" + publicCacheDir.canWriteSafely(),
                        e
                    )
                )
                false
            }
        }
    }

    /**
     * Mirrors publicCacheInit for the private cache and flag, with a distinct message so logs show
     * which cache failed.
     */
    private val privateCacheInit = object : CacheDelegate() {
        override fun onCacheInitialized() {
            privateCacheReady = try {
                privateCache.p()
                true
            } catch (e: Throwable) {
                EventTracking.logException(
                    IllegalStateException(
                        "Music private cache initialization failed can_write:" + privateCacheDir.canWriteSafely(),
                        e
                    )
                )
                false
            }
        }
    }

    /**
     * This one provider backs both caches and the download index, so all three share the same
     * database.
     */
    private val cacheStorage: o3.a_2 by lazy { MusicDatabaseProvider(context) }

    /**
     * Constructed on first access, often indirectly through the resolver's lazy map, and always
     * with privateCacheInit as its delegate.
     */
    private val privateCache: SimpleCache by lazy {
        SimpleCache(privateCacheDir, privateCacheInit, cacheStorage)
    }

    private val publicCache: SimpleCache by lazy {
        SimpleCache(publicCacheDir, publicCacheInit, cacheStorage)
    }

    /**
     * The feature toggle picks the player client type, while the image-loader client is always
     * passed as the second factory.
     */
    private val callFactory: Call.Factory by lazy {
        MusicCallFactory(
            VkHttpCallFactory(
                VkHttpCallFactory.MediaType.MUSIC,
                if (downloadWithoutKnet) NetworkClient.ClientType.CLIENT_PLAYER_DOWNLOADER
                else NetworkClient.ClientType.CLIENT_PLAYER
            ),
            NetworkManager.getInstance().getClient(NetworkClient.ClientType.CLIENT_IMAGE_LOADER)
        )
    }

    /**
     * Keys that are public or public-fallback go to "public_cache", and every other key goes to
     * "private_cache". For example, a key that matches none of the three checks is first reported
     * through onUnknownKey and then still routed to the private cache.
     */
    private val cacheResolver: CacheResolver by lazy {
        CacheResolver(
            cacheUid,
            // Maps a cache key to the name of the cache that holds it.
            { cacheKey: String ->
                if (MusicCacheKeyFactory.isPublicKey(cacheKey) || MusicCacheKeyFactory.isPublicFallbackKey(cacheKey)) {
                    "public_cache"
                } else {
                    if (!MusicCacheKeyFactory.isPrivateKey(cacheKey)) {
                        MusicCacheKeyFactory.onUnknownKey(cacheKey)
                    }
                    "private_cache"
                }
            },
            lazy {
                mapOf(
                    "private_cache" to privateCache,
                    "public_cache" to publicCache
                )
            }
        )
    }

    /**
     * Passing true sets writeToCache, so downloaded data is not built with the k(null) step in
     * buildDownloadCache.
     */
    private val downloadCache: CacheDataSource.Factory by lazy {
        buildDownloadCache(
            VkDataSourceFactory(
                SpeedTestHolder.forContext(AppContextHolder.getContext()),
                callFactory
            ),
            true
        )
    }

    /**
     * The factory lambda chooses a downloader per request: URIs recognized as service downloads
     * get the retry-checking worker, which also receives mediaStore, and all other URIs get
     * MusicFileDownloader.
     */
    val downloadManager: f4.o_2 by lazy {
        val appContext = AppContextHolder.getContext()
        val downloadIndex = DefaultDownloadIndex(cacheStorage, "index_offline_music")
        f4.o_2(appContext, downloadIndex) { request ->
            if (MusicCacheKeyFactory.isServiceDownloadUri(request.b.toString())) {
                MusicDownloadRetryCountCheckerHandlerWorker(
                    request,
                    downloadCache,
                    VkExecutors.executor(),
                    mediaStore
                )
            } else {
                MusicFileDownloader(request, downloadCache) { uri -> uriListener.onUri(uri) }
            }
        }.apply {
            z(3)
            // NETWORK_UNMETERED is the media3 requirement for an unmetered connection, such as
            // Wi-Fi.
            A(Requirements(Requirements.NETWORK_UNMETERED))
        }
    }

    /**
     * The lambda builds a fresh cache data source factory for each call, honoring the caller's
     * writeToCache choice.
     */
    val mediaStore: OfflineTrackCache by lazy {
        OfflineTrackCache(downloadManager, cacheResolver) { upstream, writeToCache ->
            buildDownloadCache(upstream, writeToCache).a()
        }
    }

    private val cacheHolder: CacheHolder by lazy { CacheHolder(cacheResolver) }

    private val offlineTrackCache: OfflineTrackCache by lazy { mediaStore }

    private val cacheSource = LazyCacheSource { cacheResolver }

    /**
     * The preference is read on every access, with -1 meaning unset. In that case a random value
     * passed through Math.abs is stored with apply(), and later reads return the stored value.
     */
    private val cacheUid: Long
        get() {
            var cacheUid = Preference.getDefault().getLong("music_offline_cache_uid", -1L)
            if (cacheUid == -1L) {
                cacheUid = Math.abs(SecureRandom().nextLong())
                Preference.getDefault().edit().putLong("music_offline_cache_uid", cacheUid).apply()
            }
            return cacheUid
        }

    /**
     * Each call returns a new builder, so callers with different upstreams or writeToCache values
     * never share one factory, and only a false writeToCache adds the k(null) call.
     */
    private fun buildDownloadCache(
        upstream: DataSource.Factory,
        writeToCache: Boolean
    ): CacheDataSource.Factory {
        val builder = CacheDataSource.Factory()
            .i(cacheResolver)
            .j(MusicCacheKeyFactory(q3.d_2.a))
            .m(upstream)
        if (!writeToCache) {
            builder.k(null)
        }
        return builder
    }

    companion object

    /**
     * As a fun interface it accepts a lambda, and downloadManager forwards each URI reported by
     * MusicFileDownloader to it.
     */
    fun interface UriListener {
        fun onUri(uri: Uri)
    }
}
