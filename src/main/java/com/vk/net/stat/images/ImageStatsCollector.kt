/*
 * Gathers image load statistics per URL in a bounded cache of ImageLoadStat entries, and reports
 * each entry as a stat event and a Reef track once it can be built. Callers share one instance
 * through get() and add facts about a URL at different points in a load: its start (via emit),
 * size and format, requeue, result and network metrics. Every recorder goes through update, which
 * changes the entry under the cache lock, then removes and reports it when build() returns an
 * item. The current screen comes from UI tracking and is stamped onto entries at load start and at
 * result.
 */
package com.vk.net.stat.images

import android.os.SystemClock
import android.util.Size
import androidx.collection.LruCache
import com.vk.core.ui.tracking.UiTracking
import com.vk.reef.ReefTracker
import com.vk.stat.scheme.EventScreenMapper
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.utils.StatSettings
import imagestat.ImageLoadStat
import imagestat.NetworkMetrics
import io.reactivex.rxjava3.subjects.d_2
import java.util.concurrent.TimeUnit
import reefinfo.ReefTrackInfo
import statevent.StatEventBuilder
import ze0.a_2

class ImageStatsCollector() {

    class UrlWithTimestamp(val url:String, val timestamp:Long)

    companion object {
        /**
         * Lazy creation gives one collector per process, so its init registers the screen listener
         * and the URL chain only once.
         */
        private val instanceHolder = lazy { ImageStatsCollector() }

        @JvmStatic
        fun get() = instanceHolder.value
    }

    @Volatile
    private var screen:MobileOfficialAppsCoreNavStat.EventScreen? = null

    private val cache = Cache()
    private val urlSubject = d_2.r1<String>()

    private fun elapsedRealtime() = SystemClock.elapsedRealtime()

    /**
     * The first recorded start time is kept, so a URL emitted twice keeps its earliest timestamp,
     * while the screen is overwritten each time.
     */
    private fun reportLoad(stat:UrlWithTimestamp) {
        update(stat.url) { metrics ->
            if (metrics.startTime == null) {
                metrics.startTime = stat.timestamp
            }

            metrics.screen = screen?.let{ EventScreenMapper.toStatScreen(it) }
        }
    }

    init {
        UiTracking.addScreenListener { _, newScreen -> screen = newScreen?.eventScreen }
        urlSubject.q0(a_2.a())
            .m0 {
                // The timestamp is taken here, as the URL passes through the chain, not when emit
                // is called.
                UrlWithTimestamp(it, elapsedRealtime())
            }
            .g(8, TimeUnit.SECONDS, 1000)
            .O0 {
                it.forEach(::reportLoad)
            }
    }

    fun removeUrl(url:String) {
        evict(url)
    }

    fun recordImage(url: String, realSize: Size, imageFormat: SchemeStat.TypeNetworkImagesItem.ImageFormat) {
        update(url) {
            it.size = realSize
            it.format = imageFormat
        }
    }

    fun recordRequeue(url: String, isRequeue: Boolean?) {
        update(url) {
            it.requeueTime = elapsedRealtime()
            it.isRequeued = isRequeue
        }
    }

    fun recordResult(url: String, isSuccessful: Boolean) {
        update(url) {
            it.endTime = elapsedRealtime()
            it.isSuccessful = isSuccessful
            it.screen = screen?.let{ EventScreenMapper.toStatScreen(it) }
        }
    }

    fun recordMetrics(metrics: NetworkMetrics) {
        update(metrics.url) {
            it.metrics = metrics
        }
    }

    fun emit (url:String?) {
        url?.let {
            urlSubject.d(it)
        }
    }

    fun emitAll(urls:Iterable<String>) {
        urls.forEach {
            emit(it)
        }
    }

    /**
     * Null or empty URLs are ignored, and removing a key that is absent changes nothing.
     */
    fun evict(url:String?) {
        if (!url.isNullOrEmpty()) {
            synchronized(cache) {
                cache.remove(url)
            }
        }
    }

    /**
     * Does nothing when stats are disabled or the URL is null or empty, so no entry is cached in
     * those cases.
     */
    private fun update(url:String?, block:(cache:ImageLoadStat)->Unit) {
        if (!url.isNullOrEmpty() && StatSettings.instance.isEnabled()) {
            var item: SchemeStat.TypeNetworkImagesItem? = null

            synchronized(cache) {
                // LruCache.get calls create on a miss, so a fresh entry is made and the non-null
                // assertion holds.
                val metrics = cache[url]!!

                block(metrics)

                item = metrics.build()
                // Once an entry is built it is removed, so later events for the same URL start a
                // new, empty entry.
                if (item != null) {
                    cache.remove(url)
                }

                // Skipped entries are dropped without being reported
                if (metrics.isSkipped == true) {
                    return
                }
            }

            // Reporting runs after the lock is released, so other recorders are not held while it
            // sends.
            item?.let {
                StatEventBuilder().addImageItem(it).send()

                ReefTrackInfo(
                    it.sizeBytes,
                    it.width,
                    it.height,
                    it.startTime,
                    it.processingTime,
                    it.responseTime,
                    it.firstByteTime,
                    it.status?.name,
                    it.fromCache,
                    it.format?.name,
                    it.protocol?.toString(),
                    it.source,
                    it.appearTime
                ).also { track -> ReefTracker.instance.track(track) }
            }
        }
    }

    /**
     * Holds at most 1000 entries, and the least recently used ones are dropped without being
     * reported when it is full.
     */
    private class Cache: LruCache<String, ImageLoadStat>(1000) {
        override fun create(key: String): ImageLoadStat {
            return ImageLoadStat()
        }
    }
}
