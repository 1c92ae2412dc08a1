/*
 * Each start or finish event, while enabled, updates a per-source map of keys to counts and pings
 * flushSignal. The throttle passes the first ping at once, then at most the latest ping per
 * five-second window. flushCounts runs on the io scheduler and reads the live maps without
 * locking.
 */
package com.vk.metrics.performance.images

import io.reactivex.rxjava3.subjects.PublishSubject
import stats.StatsEventBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Считает одновременные загрузки изображений по ключу для каждого источника
 * и периодически отправляет эту статистику.
 */
class ImageCacheLoadTracker : ImageCacheListener {

    companion object {
        val instance by lazy {
            ImageCacheLoadTracker()
        }
    }

    /**
     * While false, events neither count nor trigger a flush. The flag is volatile, so loader
     * threads see a change made on any other thread.
     */
    @Volatile
    var enabled: Boolean = false

    // Счётчики активных загрузок по ключу для каждого источника
    private val counts: Map<ImageCacheSource, ConcurrentHashMap<String, AtomicInteger>> by lazy {
        // Only these three sources have maps. For any other source, counts[source] is null and the
        // event only triggers a flush.
        mapOf(
                ImageCacheSource.IMAGES to ConcurrentHashMap(),
                ImageCacheSource.STICKERS to ConcurrentHashMap(),
                ImageCacheSource.OTHER to ConcurrentHashMap()
        )
    }

    // Отправка логов раз в 5 секунд
    val flushSignal: PublishSubject<Unit> = PublishSubject.create()

    init {
        flushSignal
                .throttleLatest(5, TimeUnit.SECONDS, true)
                .observeOn(Schedulers.io())
                .subscribe { flushCounts() }
    }

    override fun onLoadStarted(key: String, source: ImageCacheSource) {
        if (!enabled) return
        val sourceCounts = counts[source]
        if (sourceCounts != null) {
            // If two threads race on a new key, putIfAbsent keeps the first AtomicInteger and the
            // losing thread increments that one, so no start is lost.
            val atomic = sourceCounts[key] ?: AtomicInteger().let { sourceCounts.putIfAbsent(key, it) ?: it }
            atomic.incrementAndGet()
        }
        flushSignal.onNext(Unit)
    }

    override fun onLoadFinished(key: String, source: ImageCacheSource) {
        if (!enabled) return
        val sourceCounts = counts[source]
        if (sourceCounts != null) {
            // This removes the whole entry instead of decrementing it, so one finish clears the
            // count of all overlapping loads for the key.
            sourceCounts.remove(key)
        }
        flushSignal.onNext(Unit)
    }

    private fun flushCounts() {
        counts.forEach { (source, map) ->
            val sourceTag = source.tag()
            // Keys are bucketed by current count: 1 to 7 each have their own counter, anything
            // above 7 goes to c8, and 0 is skipped. For example, keys at 1, 1 and 9 give c1 = 2
            // and c8 = 1.
            var c1 = 0
            var c2 = 0
            var c3 = 0
            var c4 = 0
            var c5 = 0
            var c6 = 0
            var c7 = 0
            var c8 = 0 // >7
            map.entries.forEach {
                when (it.value.get()) {
                    0 -> Unit
                    1 -> c1++
                    2 -> c2++
                    3 -> c3++
                    4 -> c4++
                    5 -> c5++
                    6 -> c6++
                    7 -> c7++
                    else -> c8++
                }
            }
            // Every flush commits one event per source, even when all eight buckets are zero.
            StatsEventBuilder().setImageLoadCounts(sourceTag,
                    c1,
                    c2,
                    c3,
                    c4,
                    c5,
                    c6,
                    c7,
                    c8
            ).commit()
        }
    }
}
