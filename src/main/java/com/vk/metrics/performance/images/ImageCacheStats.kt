/*
 * Gathers image cache hit rates per source and cache entry sizes, and saves them to preferences.
 * recordHits replaces a source's counters when enabled is true and signals flushSubject.
 * onEntryAdded keeps the latest path and size per source id. The signal is throttled to at most
 * one every five seconds, keeping the newest. It becomes per-mille rates keyed by source id plus
 * sum_hit_rate. A background scheduler writes them under image_cache_stat, and writes a
 * rate:diskKb:memoryKb string per key under image_cache_load_stat_v1.
 */
package com.vk.metrics.performance.images

import com.vk.core.preference.Preference
import com.vk.metrics.eventtracking.EventTracking
import executors.ExecutorSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Внутренняя статистика о размерах в кэше приложения и метрик по дисковому/оперативному кэшу приложения
 */
class ImageCacheStats : ImageStatsSink {
    @Volatile
    var enabled: Boolean = false
    val statsBySource = ConcurrentHashMap<ImageCacheSource, AtomicCounters>()
    val reportStats = ConcurrentHashMap<ImageCacheSource, AtomicCounters>()
    /**
     * Keyed by source id, so each source keeps only its most recently added entry, and buildStats
     * can look entries up by the same keys the rates use.
     */
    val entriesByName: ConcurrentHashMap<String, Entry> = ConcurrentHashMap<String, Entry>()
    private val flushSubject = PublishSubject.create<Unit>()

    /**
     * rate is disk size relative to recorded size in thousandths; both sizes are in whole KB,
     * truncated.
     */
    class StatsSnapshot(val rate: Int, val diskKb: Int, val memoryKb: Int)
    class Entry(val path: String, val size: Long)
    class AtomicCounters {
        val requests: AtomicLong = AtomicLong()
        val hits: AtomicLong = AtomicLong()
    }

    companion object {
        val instance: ImageCacheStats by lazy { ImageCacheStats() }
    }

    init {
        flushSubject
            .throttleLatest(5000L, TimeUnit.MILLISECONDS, true)
            .map {
                val reportStatsLocal = mutableMapOf<String, Int>()
                val hitRateForSum = computeHitRate(statsBySource)
                // The sum is taken over all sources' totals: 30 hits of 40 requests plus 10 of 60
                // gives 40 of 100, which is 400.
                reportStatsLocal["sum_hit_rate"] = hitRateForSum
                for ((source, stats) in statsBySource) {
                    reportStatsLocal[source.id] = computeRatePair(stats.requests.get(), stats.hits.get())
                }
                reportStatsLocal
            }
            .observeOn(ExecutorSchedulers.background())
            .subscribe { reportStats ->
                saveStats(reportStats)
                // Only keys produced by this flush are touched; a source id with no entry has its
                // load-stat preference removed.
                saveLoadKeys(reportStats.keys)
            }
    }

    /**
     * Entries are stored even when enabled is false.
     */
    override fun onEntryAdded(source: ImageCacheSource, path: String, size: Long) {
        this.entriesByName[source.id] = Entry(path, size)
    }

    override fun recordHits(source: ImageCacheSource, requests: Long, hits: Long) {
        if (!enabled) return
        setStats(getOrCreateStats(statsBySource, source), requests, hits)
        flushSubject.onNext(Unit)
    }

    private fun buildStats(key: String): StatsSnapshot? {
        return if (key == "sum_hit_rate") {
            var diskSize = 0L
            // Iterates a copy of the values, so concurrent additions do not disturb the sum.
            for (entry in entriesByName.values.toList()) {
                diskSize += sizeOf(File(entry.path))
            }
            var memorySize = 0L
            for (entry in entriesByName.values.toList()) {
                memorySize += entry.size
            }
            StatsSnapshot(
                computeHitRatio(diskSize, memorySize),
                (diskSize / 1024).toInt(),
                (memorySize / 1024).toInt()
            )
        } else {
            entriesByName[key]?.let { entry ->
                val size = sizeOf(File(entry.path))
                val diskKb = (size / 1024).toInt()
                val memoryKb = (entry.size / 1024).toInt()
                StatsSnapshot(
                computeHitRatio(size, entry.size),
                diskKb,
                memoryKb
                )
            }
        }
    }

    /**
     * Returns v0 per v1 in thousandths, or 0 when v1 is 0; 512 and 2048 give 250. Unlike
     * computeRate it can exceed 1000 and is never raised to 1.
     */
    private fun computeHitRatio(v0: Long, v1: Long): Int {
        return if (v1 == 0.toLong()) {
            0
        } else {
            (v0.toDouble() / v1 * 1000.0).toInt()
        }
    }

    private fun computeSumRate(sourceStats: Map<ImageCacheSource, AtomicCounters>): Int {
        var requests: Long = 0
        var hits: Long = 0
        for (stats in sourceStats.values) {
            requests += stats.requests.get()
            hits += stats.hits.get()
        }
        return computeRate(requests, hits)
    }

    private fun computeHitRate(sourceStats: Map<ImageCacheSource, AtomicCounters>): Int {
        return computeSumRate(sourceStats)
    }

    // доля попаданий в промилле; ненулевая доля не округляется до 0
    private fun computeRate(requests: Long, hits: Long): Int {
        return if (requests == 0.toLong()) {
            0
        } else {
            val rate = (hits.toDouble() / requests * 1000.0).toInt()
            // For example, 3 hits in 5000 requests gives 0.6, which truncates to 0 and is reported
            // as 1.
            if (rate == 0 && hits > 0) 1 else rate
        }
    }

    private fun computeRatePair(requests: Long, hits: Long): Int {
        return computeRate(requests, hits)
    }

    private fun getOrCreateStats(map: ConcurrentHashMap<ImageCacheSource, AtomicCounters>, key: ImageCacheSource): AtomicCounters {
        // putIfAbsent returns counters another thread stored first, so concurrent callers for one
        // source end up sharing one object.
        return map[key] ?: run {
            val fresh = AtomicCounters()
            map.putIfAbsent(key, fresh) ?: fresh
        }
    }

    /**
     * Sums file lengths recursively. A directory whose listing is null counts as 0, and any
     * throwable is logged and counts as 0 for that subtree only.
     */
    private fun sizeOf(dir: File): Long {
        try {
            return if (dir.isDirectory) {
                val files = dir.listFiles()
                var size: Long = 0
                if (files != null) {
                    for (file in files) {
                        size += sizeOf(file)
                    }
                }
                size
            } else {
                dir.length()
            }
        } catch (t: Throwable) {
            EventTracking.logException(IllegalStateException("Can't get dir size of ${dir.absolutePath}", t))
            return 0
        }
    }

    private fun saveLoadKeys(keys: Set<String>) {
        for (key in keys) {
            val stats = buildStats(key)
            if (stats == null) {
                Preference.remove("image_cache_load_stat_v1", key)
            } else {
                Preference.putString("image_cache_load_stat_v1", key, formatStat(stats))
            }
        }
    }

    private fun saveStats(stats: Map<String, Int>) {
        for (item in stats) {
            Preference.putInt("image_cache_stat", item.key, item.value)
        }
    }

    private fun formatStat(stat: StatsSnapshot): String {
        return stat.rate.toString() + ":" + stat.diskKb.toString() + ":" + stat.memoryKb.toString()
    }

    private fun setStats(counters: AtomicCounters, requests: Long, hits: Long): AtomicCounters {
        // Values replace the previous counts instead of adding to them.
        counters.requests.set(requests)
        counters.hits.set(hits)
        return counters
    }
}
