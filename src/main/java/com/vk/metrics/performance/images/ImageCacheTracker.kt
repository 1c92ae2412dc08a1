/*
 * Counts how many times each image key has been loaded in each cache source and reports the spread
 * as stats events. When enabled, onImageLoaded increments the key's counter and onImageRemoved
 * drops it. Both signal a subject that runs flush on a background scheduler, throttled to once per
 * five seconds with the latest signal kept. flush commits one event per source with the number of
 * keys loaded once, twice, and so on up to seven times, plus keys loaded more often.
 */
package com.vk.metrics.performance.images

import executors.ExecutorSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import stats.StatsEventBuilder

class ImageCacheTracker : ImageLoadListener {
    @Volatile
    var enabled: Boolean = false
    private val flushSubject = PublishSubject.create<Unit>()

    /**
     * Only these four sources are counted; a load for any other source is not recorded but still
     * triggers a flush.
     */
    private val countsBySource: Map<ImageCacheSource, ConcurrentHashMap<String, AtomicInteger>> by lazy {
        mapOf(
            ImageCacheSource.IMAGES to ConcurrentHashMap(),
            ImageCacheSource.STICKERS to ConcurrentHashMap(),
            ImageCacheSource.EMOJI to ConcurrentHashMap(),
            ImageCacheSource.OTHER to ConcurrentHashMap()
        )
    }

    companion object {
        val instance: ImageCacheTracker by lazy { ImageCacheTracker() }
    }

    init {
        flushSubject
            .throttleLatest(5000L, TimeUnit.MILLISECONDS, true)
            .observeOn(ExecutorSchedulers.background())
            .subscribe { flush() }
    }

    override fun onImageLoaded(key: String, source: ImageCacheSource) {
        if (!enabled) return
        val countsByKey = countsBySource[source]
        if (countsByKey != null) {
            // putIfAbsent keeps a counter another thread created first, so no increment goes to a
            // counter that was replaced.
            val count = countsByKey[key] ?: AtomicInteger().let { countsByKey.putIfAbsent(key, it) ?: it }
            count.incrementAndGet()
        }
        flushSubject.onNext(Unit)
    }

    override fun onImageRemoved(key: String, source: ImageCacheSource) {
        if (!enabled) return
        // Dropping the key resets it, so a later load counts from 1 again.
        countsBySource[source]?.remove(key)
        flushSubject.onNext(Unit)
    }

    private fun flush() {
        for ((source, countsByKey) in countsBySource) {
            val value = source.id
            var size1 = 0
            var size2 = 0
            var size3 = 0
            var size4 = 0
            var size5 = 0
            var size6 = 0
            var size7 = 0
            var sizeN = 0

            // распределение ключей по числу загрузок, ключи с нулём не учитываются
            for (count in countsByKey.values) {
                val countInt = count.get()
                // Counts 1, 1, 3 and 9 give size1 = 2, size3 = 1 and sizeN = 1.
                when (countInt) {
                    0 -> Unit
                    1 -> size1 += 1
                    2 -> size2 += 1
                    3 -> size3 += 1
                    4 -> size4 += 1
                    5 -> size5 += 1
                    6 -> size6 += 1
                    7 -> size7 += 1
                    else -> sizeN += 1
                }
            }

            // An event is committed for every tracked source on each flush, even when all its
            // buckets are zero.
            StatsEventBuilder().setImageLoadCounts(
                value,
                size1,
                size2,
                size3,
                size4,
                size5,
                size6,
                size7,
                sizeN
            ).commit()
        }
    }
}
