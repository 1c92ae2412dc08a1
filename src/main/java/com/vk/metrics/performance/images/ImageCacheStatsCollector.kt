/*
 * Turns image cache counters and registered cache locations into preference entries. While
 * enabled, recordHitStats overwrites a source's totals and pings a subject throttled to five
 * seconds. Each ping that passes snapshots the hit rates into a tag-to-permille map. Then, on io,
 * the code stores each value under image_cache_stat and a size summary for each key under
 * image_cache_load_stat_v1. addCacheEntry feeds that summary and does not check enabled.
 */
package com.vk.metrics.performance.images

import com.vk.core.preference.Preference
import com.vk.metrics.eventtracking.EventTracking.ErrorLogger
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class ImageCacheStatsCollector : ImageCacheStatsSink {

    class HitCounters {
        val hits = AtomicLong()
        val requests = AtomicLong()
    }

    class CacheStats(val hitRate: Int, val diskSizeKb: Int, val memorySizeKb: Int)
    class CacheEntry(val path: String, val size: Long)

    companion object {
        val instance by lazy { ImageCacheStatsCollector() }
    }

    @Volatile
    var enabled: Boolean = false

    /**
     * Values hold the latest absolute totals reported for each source, not running sums.
     */
    private val hitCounters = ConcurrentHashMap<ImageCacheSource, HitCounters>()
    private val requestCounters = ConcurrentHashMap<ImageCacheSource, HitCounters>()
    /**
     * Keyed by source tag. A later addCacheEntry for the same source replaces the earlier entry.
     */
    private val cacheEntries = ConcurrentHashMap<String, CacheEntry>()
    private val statsSubject = PublishSubject.create<Unit>()

    init {
        // collectStats runs before observeOn, so the snapshot is taken on the thread the throttle
        // emits from. Only the saving moves to io.
        statsSubject.throttleLatest(5, TimeUnit.SECONDS, true)
                .map { collectStats() }
                .observeOn(Schedulers.io())
                .subscribe {
                    saveStats(it)
                    // Every stats key, sum_hit_rate included, gets a size summary. A tag that has
                    // hit counts but no cache entry has its stored summary removed.
                    saveLoadStats(it.keys)
                }
    }

    override fun addCacheEntry(source: ImageCacheSource, path: String, size: Long) {
        cacheEntries[source.tag()] = CacheEntry(path, size)
    }

    override fun recordHitStats(source: ImageCacheSource, numRequests: Long, numHits: Long) {
        if (!enabled) return
        val hits = getOrCreateCounters(hitCounters, source)
        // This replaces the totals instead of adding to them, so each call's numbers become the
        // source's totals outright.
        setCounters(hits, numRequests, numHits)
        statsSubject.onNext(Unit)
    }

    private fun setCounters(
            counter: HitCounters, requests: Long, hits: Long
    ): HitCounters {
        counter.requests.set(requests)
        counter.hits.set(hits)
        return counter
    }

    private fun collectStats(): Map<String, Int> {
        val stats = mutableMapOf<String, Int>()
        // Requests and hits are pooled over all sources before dividing, so a busy source weighs
        // more than a quiet one.
        stats["sum_hit_rate"] = computeTotalHitRate(hitCounters)
        hitCounters.forEach { (source, hits) ->
            stats[source.tag()] = computeHitRatePermille(hits.requests.get(), hits.hits.get())
        }
        return stats
    }

    private fun saveStats(stats: Map<String, Int>) {
        stats.forEach { (key, value) ->
            Preference.putInt("image_cache_stat", key, value)
        }
    }

    private fun saveLoadStats(sources: Set<String>) {
        sources.forEach { key ->
            val stats = buildStats(key)
            if (stats != null) {
                Preference.putString("image_cache_load_stat_v1", key, formatStats(stats))
            } else {
                // Чистим битые записи
                Preference.remove("image_cache_load_stat_v1", key)
            }
        }
    }

    /**
     * For sum_hit_rate, this sums over every registered entry. Otherwise it uses the entry for
     * that tag, or returns null if there is none. The hitRate field holds bytes on disk relative
     * to the reported size, in permille. For example, 2,048,000 bytes on disk with size 4,096,000
     * gives 500, 2000 KB and 4000 KB, formatted as 500:2000:4000.
     */
    fun buildStats(source: String): CacheStats? {
        if (source == "sum_hit_rate") {
            var totalDirSize = 0L
            var totalSize = 0L
            cacheEntries.values.toSet().forEach { entry ->
                totalDirSize += getDirectorySize(File(entry.path))
            }
            cacheEntries.values.toSet().forEach { entry ->
                totalSize += entry.size
            }
            return CacheStats(
                    toPermille(totalDirSize, totalSize),
                    (totalDirSize / 1024).toInt(),
                    (totalSize / 1024).toInt()
            )
        } else {
            val entry = cacheEntries[source] ?: return null
            val dirSize = getDirectorySize(File(entry.path))
            return CacheStats(
                    toPermille(dirSize, entry.size),
                    (dirSize / 1024).toInt(),
                    (entry.size / 1024).toInt()
            )
        }
    }

    private fun formatStats(
            stats: CacheStats
    ): String {
        return "${stats.hitRate}:${stats.diskSizeKb}:${stats.memorySizeKb}"
    }

    /**
     * @return отношение [a] к [b] в промилле
     */
    private fun toPermille(a: Long, b: Long): Int {
        // A zero b yields 0 instead of dividing by zero. The result truncates, so 1 of 3 gives
        // 333.
        if (b == 0L) return 0
        return (a.toDouble() / b * 1000).toInt()
    }

    /**
     * @return доля попаданий по всем источникам в промилле
     */
    private fun computeTotalHitRate(hitCounters: Map<ImageCacheSource, HitCounters>): Int {
        var sumRequests = 0L
        var sumHits = 0L
        hitCounters.values.forEach {
            sumRequests += it.requests.get()
            sumHits += it.hits.get()
        }
        return computeHitRatePermille(sumRequests, sumHits)
    }

    /**
     * @return доля попаданий в промилле
     */
    private fun computeHitRatePermille(
            numRequests: Long,
            numHits: Long
    ): Int {
        // For example, 3 hits of 10 requests give 300. 1 hit of 5000 requests gives 0.2, which
        // truncates to 0 and is raised to 1. Zero hits also report 1 whenever there were requests.
        if (numRequests == 0L) return 0
        val hitRate = (numHits.toDouble() / numRequests * 1000).toInt()

        // При наличии запросов результат не опускается до нуля
        return if (hitRate != 0) hitRate else 1
    }

    private fun getOrCreateCounters(
            hitCounters: ConcurrentHashMap<ImageCacheSource, HitCounters>,
            source: ImageCacheSource
    ): HitCounters {
        var counters = hitCounters[source]
        if (counters == null) {
            counters = HitCounters()
            // If another thread inserted first, putIfAbsent returns that thread's counters and
            // these are dropped, so callers share one instance per source.
            val old = hitCounters.putIfAbsent(source, counters)
            if (old != null) {
                counters = old
            }
        }
        return counters
    }

    private fun getDirectorySize(dir: File): Long {
        return try {
            if (dir.isDirectory) {
                var size: Long = 0
                // listFiles can return null on an I/O error, and such a directory then adds
                // nothing.
                dir.listFiles()?.forEach {
                    size += getDirectorySize(it)
                }
                size
            } else {
                dir.length()
            }
        } catch (e: Throwable) {
            // A failure at any level is logged and counted as 0 for that subtree, so the parent's
            // sum carries on.
            ErrorLogger.logException(IllegalStateException("Can't get dir size of ${dir.absolutePath}", e))
            0
        }
    }
}
