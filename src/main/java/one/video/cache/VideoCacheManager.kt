/*
 * Keeps one cache entry per identity, mirrors each entry's downloads into its downloads map, and
 * pushes snapshots of that map to listeners registered for the identity. Entries are created on
 * first use, filled from the download index, and hooked to their DownloadManager, so every change
 * or removal refreshes the map and notifies listeners. A DelayedAction progress poller is reset
 * while any download is downloading and cancelled otherwise. New downloads go through a FIFO
 * queue, with only one DownloadHelper prepared at a time, guarded by the busy flag. A successful
 * prepare, or a failure with no retries left, releases the helper, clears busy and starts the next
 * queued task.
 */
package one.video.cache

import android.content.Context
import auth.identity.Identifiable
import cacherequest.CacheRequest
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import downloadtracks.ResourceFormatter
import downloadtracks.TrackSelectionUtils
import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import one.video.offline.DelayedAction
import one.video.offline.DownloadInfo
import one.video.player.exo.ExoPlayerUtils
import one.video.player.model.VideoContentType

class VideoCacheManager(private val context: Context, private val cacheFactory: CacheSourceFactory) {
    /**
     * Keyed by cacheId.id, so two identities with the same id share one entry.
     */
    private val caches: MutableMap<String, VideoCacheEntry> = LinkedHashMap()
    /**
     * Keyed by the Identifiable object itself, and looked up with entry.cacheId when notifying.
     */
    private val listeners: MutableMap<Identifiable, List<CacheListener>> = LinkedHashMap()
    /**
     * Download tasks waiting for the busy flag to clear; runNextTask takes them from the front.
     */
    private val pendingTasks: LinkedList<Runnable> = LinkedList()
    /**
     * True from startDownload until its prepare callback finishes, which keeps helper preparations
     * from overlapping.
     */
    private val busy = AtomicBoolean()

    fun interface CacheListener {
        // infos maps download ids to DownloadInfo snapshots; notifyListeners always passes a
        // non-null map.
        fun onInfosChanged(infos: Map<String, DownloadInfo>?)
    }

    @Synchronized
    fun getOrCreateCache(cacheId: Identifiable): VideoCacheEntry {
        // Synchronized, so concurrent callers cannot create and register the same entry twice; the
        // download listener is attached only on first creation.
        var result = this.caches[cacheId.id]
        if (result == null) {
            result = this.cacheFactory.create(cacheId)
            if (result == null) {
                // A factory that returns null for an identity is treated as a configuration error,
                // not an empty cache.
                throw IllegalStateException("Unknown $cacheId. You must have factory for each VideoCacheId")
            }
            loadCachedInfos(result)
            result.downloadManager.addListener(createDownloadListener(result))
            this.caches[cacheId.id] = result
        }
        return result
    }

    fun createCacheDataSource(
        cacheId: Identifiable,
        cacheReadDataSourceFactory: DataSource.Factory
    ): DataSource.Factory? {
        // Creates the entry first if it is missing, so this also loads the download index and
        // attaches the listener.
        return getOrCreateCache(cacheId).wrap(cacheReadDataSourceFactory)
    }

    fun preloadCaches(vararg cacheIds: Identifiable) {
        for (cacheId in cacheIds) {
            getOrCreateCache(cacheId)
        }
    }

    fun isCompleted(key: String?, cacheId: Identifiable): Boolean {
        // A null key finds no entry and yields false; this also creates the cache if it does not
        // exist yet.
        val info = getOrCreateCache(cacheId).downloads[key]
        return info != null && info.state == Download.STATE_COMPLETED
    }

    private fun notifyListeners(entry: VideoCacheEntry) {
        // One snapshot is built per call and shared by every listener of this entry.
        val infos: Map<String, DownloadInfo> = entry.downloads.mapValues { DownloadInfo(it.value) }
        this.listeners[entry.cacheId]?.forEach { listener ->
            listener.onInfosChanged(infos)
        }
    }

    fun loadCachedInfos(entry: VideoCacheEntry) {
        entry.downloadManager.downloadIndex.getDownloads().use { cursor ->
            while (cursor.moveToNext()) {
                val download = cursor.download
                // Each row replaces the map with a copy that has the download added under its
                // request id, so later rows with the same id win.
                entry.updateInfos(entry.downloads.plus(download.request.id to download))
            }
        }
    }

    fun addListener(key: Identifiable, listener: CacheListener) {
        // Assigns a new list rather than mutating, so a notifyListeners loop already running keeps
        // its old list.
        listeners[key] = (listeners[key] ?: emptyList()).plus(listener)
    }

    fun removeListener(key: Identifiable, listener: CacheListener) {
        // Removes only the first matching listener and leaves an empty list under the key when the
        // last one goes.
        listeners[key] = (listeners[key] ?: emptyList()).minus(listener)
    }

    private fun selectTracks(downloadHelper: DownloadHelper) {
        // Uses the mapped track info of period 0 only; text languages are added only when a
        // selection is found.
        val determineTrackSelection = TrackSelectionUtils.determineTrackSelection(downloadHelper.getMappedTrackInfo(0))
        if (determineTrackSelection != null) {
            downloadHelper.addTextLanguagesToSelection(true, determineTrackSelection)
        }
    }

    private fun verifyHelper(downloadHelper: DownloadHelper) {
        ResourceFormatter(this.context, downloadHelper).execute()
    }

    fun createDownloadListener(entry: VideoCacheEntry): DownloadManager.Listener {
        return object : DownloadManager.Listener {
            private val delayedAction = createProgressTracker(entry)

            override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
                // Each event updates the map first, then adjusts the poller, then notifies, so
                // listeners see the new state.
                entry.updateInfos(entry.downloads.minus(download.request.id))
                checkCompletion()
                this@VideoCacheManager.notifyListeners(entry)
            }

            override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, exception: Exception?) {
                entry.updateInfos(entry.downloads.plus(download.request.id to download))
                checkCompletion()
                this@VideoCacheManager.notifyListeners(entry)
            }

            fun checkCompletion() {
                // Example: one download downloading and one completed resets the poller; once none
                // are downloading, the pending run is cancelled.
                if (entry.downloads.values.any { it.state == Download.STATE_DOWNLOADING }) {
                    delayedAction.reset()
                } else {
                    delayedAction.cancelPending()
                }
            }
        }
    }

    private fun createProgressTracker(entry: VideoCacheEntry): DelayedAction {
        // Captured by the task, so the last reported byte total survives between runs.
        var bytes = 0L
        return DelayedAction(1000L, DelayedAction.Task {
            // Skips polling entirely when no listener is registered for this identity.
            if ((this.listeners[entry.cacheId] ?: emptyList()).isNotEmpty()) {
                var total = 0L
                entry.downloadManager.currentDownloads.forEach { info: Download ->
                    entry.updateInfos(entry.downloads.plus(info.request.id to info))
                    total += info.bytesDownloaded
                }
                // Example: downloads at 300 and 700 bytes give total 1000; if the previous total
                // was also 1000, no notification is sent.
                if (bytes != total) {
                    bytes = total
                    this.notifyListeners(entry)
                }
            }
        })
    }

    /**
     * With the default of 2, a request gets up to three prepare attempts.
     */
    private fun createDownloadTask(mimeType: String, request: CacheRequest, entry: VideoCacheEntry, retries: Int = 2): Runnable {
        return Runnable { this.startDownload(request, mimeType, entry, retries) }
    }

    private class DownloadStartCallback(private val entry: VideoCacheEntry, private val manager: VideoCacheManager, private val request: CacheRequest, private val helper: DownloadHelper, private val retries: Int, private val mimeType: String) : DownloadHelper.Callback {
        override fun onPrepared(helper: DownloadHelper) {
            // Track selection and ResourceFormatter run only when the media has periods;
            // selectTracks also needs offlineAllowed.
            if (helper.periodCount > 0) {
                if (this.entry.cachePolicy.offlineAllowed) {
                    this.manager.selectTracks(helper)
                }
                this.manager.verifyHelper(helper)
            }
            // The request key becomes the download id, matching the custom cache key set in
            // startDownload and the lookups in enqueueDownload.
            val downloadRequest: DownloadRequest = helper.getDownloadRequest(request.key, null)
            if (this.entry.serviceClass != null) {
                // With a service class the download goes through DownloadService, started without
                // foreground; otherwise it is added to the manager directly and resumed.
                DownloadService.sendAddDownload(this.manager.context, this.entry.serviceClass, downloadRequest, false)
            } else {
                this.entry.downloadManager.addDownload(downloadRequest)
                this.entry.downloadManager.resumeDownloads()
            }
            this.helper.release()
            // Busy must be cleared before runNextTask, or the queue would stall.
            this.manager.busy.set(false)
            this.manager.runNextTask()
        }

        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            this.helper.release()
            if (this.retries > 0) {
                // The retry runs at once instead of being queued, and busy stays set, so queued
                // tasks keep waiting.
                this.manager.createDownloadTask(mimeType, request, entry, this.retries - 1).run()
            } else {
                this.manager.busy.set(false)
                this.manager.runNextTask()
            }
        }
    }

    private fun runNextTask() {
        // Runs at most one task; later tasks start from the prepare callbacks.
        if (!this.busy.get() && this.pendingTasks.isNotEmpty()) {
            this.pendingTasks.removeFirst().run()
        }
    }

    private fun startDownload(request: CacheRequest, mimeType: String, entry: VideoCacheEntry, retries: Int) {
        // Set before prepare starts, so a runNextTask call made during preparation does nothing.
        this.busy.set(true)
        // Uses the request key as the custom cache key and the entry's data source factory for
        // fetching.
        val helper: DownloadHelper = DownloadHelper.forMediaItem(MediaItem.Builder().setCustomCacheKey(request.key).setUri(request.url).setMimeType(mimeType).build(), DefaultTrackSelector.Parameters.getDefaults(context).buildUpon().build(), ExoPlayerUtils.buildExoPlayer(context), entry.dataSourceFactory)
        helper.prepare(DownloadStartCallback(entry, this, request, helper, retries, mimeType))
    }

    fun enqueueDownload(request: CacheRequest) {
        val mimeType: String
        val cache = getOrCreateCache(request.cacheId)
        // Branches on the numeric state of any existing download with this key; states not listed
        // below cause no action.
        val info = cache.downloads[request.key]
        val state = info?.state
        if (state == 1) {
            // A stop reason of 0 is set for this key before resuming.
            cache.downloadManager.setStopReason(request.key, 0)
            cache.downloadManager.resumeDownloads()
        } else if (state == 4) {
            // Re-adds the stored request of the existing download rather than building a new one.
            cache.downloadManager.addDownload(info!!.request)
        } else if (state == null || state == 5) {
            // The when covers every content type, so mimeType is always assigned before it is
            // used; four types return without queuing.
            when (request.contentType) {
                VideoContentType.RTMP -> {
                    return
                }
                VideoContentType.MP4 -> {
                    mimeType = "application/mp4"
                }
                VideoContentType.HLS -> {
                    mimeType = "application/x-mpegURL"
                }
                VideoContentType.DASH -> {
                    mimeType = "application/dash+xml"
                }
                VideoContentType.OFFLINE -> {
                    return
                }
                VideoContentType.LOCAL -> {
                    return
                }
                VideoContentType.FRAME -> {
                    return
                }
            }
            // Queued at the back and started at once only if no other preparation is in progress.
            pendingTasks.add(this.createDownloadTask(mimeType, request, cache))
            this.runNextTask()
        } else if (state == 0 || state == 2 || state == 3 || state == 7) {
            cache.downloadManager.resumeDownloads()
        }
    }

    companion object
}
