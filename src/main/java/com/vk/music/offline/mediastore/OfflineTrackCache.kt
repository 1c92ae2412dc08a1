/*
 * Keeps track of which music tracks are downloaded for offline play, on top of a media3
 * DownloadManager and Cache. Download events come in through onDownloadChanged and the
 * TrackDownloadCallback methods. File names and the downloaded state are written on one
 * low-priority executor, always into MetadataStore and also into TrackStore when the new-database
 * toggle is on. Progress listeners are looked up by the prefixed key from cacheKey and are dropped
 * once a stopped, completed or failed state reaches them.
 */
package com.vk.music.offline.mediastore

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import com.vk.core.concurrent.ExecutorFactory
import com.vk.core.concurrent.LowPriority
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.dto.common.DownloadingState
import com.vk.dto.music.MusicTrack
import com.vk.log.L
import com.vk.music.offline.api.di.OfflineAudioComponent
import com.vk.music.offline.mediastore.download.service.TrackDownloadCallback
import com.vk.music.pref.MusicPrefs
import com.vk.music.pref.MusicPrefsComponent
import com.vk.toggle.FeatureToggles
import com.vk.toggle.features.MusicFeatures
import downloadprogress.TrackProgressListener
import hlscache.CacheKeys
import app.cache2.HlsCacheChecker
import app.holder.Injectable
import music.offline.datasource.OfflineMusicFactory
import music.offline.OfflineMusicState
import offlinestore.TrackStore
import pendingstore.PendingStore
import trackmetadata.MetadataStore
import java.util.concurrent.ConcurrentHashMap

class OfflineTrackCache(
    private val downloadManager: DownloadManager,
    private val cache: Cache,
    private val cacheFactory: CacheSourceFactory
) : DownloadManager.Listener, TrackDownloadCallback, Injectable {
    /**
     * Builds a CacheDataSource over the given upstream factory; isTrackAvailableOffline calls it
     * with a FileDataSource factory and false.
     */
    fun interface CacheSourceFactory {
        fun create(upstream: DataSource.Factory, createFileDataSource: Boolean): CacheDataSource
    }

    /**
     * The DI lookup runs on first access, not when the object is constructed.
     */
    private val trackStore by lazy {
        Di.getComponent(storedContext(), OfflineAudioComponent::class).getOfflineTrackStore()
    }
    private val offlineSettings by lazy {
        Di.getComponent(storedContext(), OfflineAudioComponent::class).getOfflineSettings()
    }
    private val prefs: MusicPrefs by lazy { Di.getComponent(storedContext(), MusicPrefsComponent::class).getPrefs() }

    init {
        OfflineMusicState.Holder.initialize()
    }

    private val metadataStore = MetadataStore()
    private val pendingStore = PendingStore()

    /**
     * Keyed by cacheKey(trackId), not by the raw id, so onProgress and onDownloadChanged have to
     * look up the prefixed form.
     */
    private val progressListeners = ConcurrentHashMap<String, TrackProgressListener>()
    private val trackLocks = ConcurrentHashMap<String, Any>()
    /**
     * Runs the store writes one at a time, in the order they are submitted.
     */
    private val cacheExecutor = ExecutorFactory.newSingleThreadExecutor(LowPriority, "app-offline-music-cache-thread")

    private val serviceFixEnabled = lazyNone { FeatureToggles.isEnabled(MusicFeatures.OFFLINE_SERVICE_FIX) }
    /**
     * Evaluated once and then cached; if the toggle is off, the first read also turns the pref off
     * as a side effect.
     */
    private val newDbEnabled = lazyNone {
        FeatureToggles.isEnabled(MusicFeatures.OFFLINE_NEW_DB).also {
            if (!it) prefs.setEnabled(false)
        }
    }

    init {
        downloadManager.e(this)
    }

    fun setUnmeteredOnly(value: Boolean) {
        // Requirements are reset only when the requested mode differs from whether j() currently
        // equals the unmetered-only requirement. For example, value=true while j() is already
        // unmetered gives no change and no call.
        val hasChange = value != (downloadManager.j() == Requirements(Requirements.NETWORK_UNMETERED))
        if (hasChange) {
            downloadManager.setRequirements(
                if (value) Requirements(Requirements.NETWORK_UNMETERED) else Requirements(Requirements.NETWORK)
            )
        }
    }

    fun getTrackFilePath(track: MusicTrack): String? = when {
        isNewDbEnabled() -> getTrackStore().getFilePath(track.getTrackId())
        else -> metadataStore.getFilePath(track.getTrackId())
    }

    fun getTrackStore(): TrackStore = trackStore

    /**
     * Any exception is logged and turns into false. Otherwise every check must pass: a download
     * record, a stored file path, a cached length, and finally the cached playlist.
     */
    fun isTrackAvailableOffline(track: MusicTrack): Boolean {
        return runCatching {
            val trackId = track.getTrackId()
            val downloadContainer = downloadManager.g().g(cacheKey(trackId))
            if (downloadContainer == null) {
                return@runCatching false
            }
            val trackFilePath = getTrackFilePath(track) ?: return@runCatching false
            // cached length check
            val contentMeta = cacheFactory.create(
                FileDataSource.Factory(),
                false
            )
            // The length is read under CacheKeys.cacheKey(trackId), not this class's cacheKey, and
            // defaults to -1 when no length is recorded.
            val dataSize = contentMeta.q()
                .b(CacheKeys.cacheKey(trackId))
                .a("exo_len", -1L)
            if (dataSize == -1L) {
                return@runCatching false
            }
            // cached file check
            val checker = HlsCacheChecker(contentMeta, OfflineMusicFactory(this, cache, track))
            val hasPlaylist = checker.isPlaylistCached(Uri.parse(trackFilePath), track.getTrackId())
            hasPlaylist
        }.getOrElse {
            L.e(it)
            return false
        }
    }

    /**
     * Progress is divided by 100, so 45f reaches the listener as 0.45; the call is ignored when no
     * listener is registered.
     */
    override fun onProgress(trackId: String, progress: Float) {
        val listener = progressListeners[cacheKey(trackId)] ?: return
        listener.onProgress(progress / 100)
    }

    /**
     * Returns at once; the write runs later on cacheExecutor.
     */
    override fun onDataStored(trackId: String, fileName: String) {
        cacheExecutor.execute {
            storeTrackChunk(
                trackId,
                fileName
            )
        }
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        val cacheKey = download.request.id
        val trackId = extractTrackId(cacheKey)

        // The track is marked downloaded even when no listener exists; keys without the prefix
        // give a null id and are skipped.
        if (download.state == Download.STATE_COMPLETED && trackId != null)
            cacheExecutor.execute { markDownloaded(trackId) }

        // Only the three terminal states notify and remove the listener, so later events for that
        // key are ignored; other states leave it registered.
        val listener = progressListeners[cacheKey] ?: return

        when (download.state) {
            Download.STATE_STOPPED -> {
                listener.onStopped()
                progressListeners.remove(cacheKey)
            }
            Download.STATE_COMPLETED -> {
                listener.onCompleted()
                progressListeners.remove(cacheKey)
            }
            Download.STATE_FAILED -> {
                listener.onFailed(finalException)
                progressListeners.remove(cacheKey)
            }
        }
    }

    /**
     * MetadataStore is always written; TrackStore is written as well only when the new-database
     * toggle is on.
     */
    private fun storeTrackChunk(trackId: String, requestedFileName: String) {
        if (isNewDbEnabled()) {
            getTrackStore().setFileName(trackId, requestedFileName)
        }
        metadataStore.setFileName(trackId, requestedFileName)
    }

    private fun markDownloaded(trackId: String) {
        if (isNewDbEnabled())
            getTrackStore().setState(trackId, DownloadingState.Downloaded)
        metadataStore.markDownloaded(trackId)
    }

    /**
     * For example, "track_download_42" gives "42", and "other_42" gives null.
     */
    fun extractTrackId(key: String): String? {
        return if (key.startsWith("track_download_")) key.removePrefix("track_download_") else null
    }

    fun cacheKey(trackId: String): String {
        return "track_download_$trackId"
    }

    private fun isNewDbEnabled(): Boolean = newDbEnabled.value

    companion object
}
