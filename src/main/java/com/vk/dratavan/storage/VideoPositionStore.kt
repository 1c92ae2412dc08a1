/*
 * Keeps video playback positions by key in a concurrent map, restored from disk at construction
 * and written back after changes. loadedSubject reports whether the first load succeeded, and
 * observeLoaded yields that first result. Each put or remove reschedules a single save one second
 * later and cancels the pending one, so bursts become one write. clear saves at once.
 */
package com.vk.dratavan.storage

import android.annotation.SuppressLint
import com.vk.common.serialize.StickerDiskStorage
import com.vk.core.concurrent.VkExecutors
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Single

@SuppressLint("CheckResult")
class VideoPositionStore private constructor() {

    private val loadedSubject = BehaviorSubject.create<Boolean>()
    /**
     * Each pair holds the playback position first and the epoch-millis time it was recorded
     * second.
     */
    private val positions = ConcurrentHashMap<String, Pair<Long, Long>>()
    private var pendingSave: ScheduledFuture<*>? = null
    private val saveRunnable = Runnable { persist() }

    init {
        // Entries older than expiryThreshold are not restored, so the next save drops them from
        // disk.
        StickerDiskStorage.load<CachedVideoPosition>("video_position").subscribe({ list: List<CachedVideoPosition> ->
            list
                .filter { it.timestamp > expiryThreshold }
                .forEach {
                    this.positions[it.key] = Pair(
                        first = it.position,
                        second = it.timestamp
                    )
                }
            loadedSubject.onNext(true)
        }, { loadedSubject.onNext(false) })
    }

    fun clear() {
        pendingSave?.cancel(true)
        pendingSave = null
        positions.clear()
        persist()
    }

    private fun scheduleSave() {
        pendingSave?.cancel(true)
        pendingSave = VkExecutors.scheduledExecutor().schedule(saveRunnable, 1000, TimeUnit.MILLISECONDS)
    }

    private fun persist() {
        StickerDiskStorage.save("video_position", buildSnapshot())
    }

    private fun buildSnapshot() = positions.map { CachedVideoPosition(it.key, it.value.first, it.value.second) }

    fun getPosition(key: String): Long = positions[key]?.first ?: 0L

    fun observeLoaded(): Single<Boolean> = loadedSubject.firstOrError()

    fun remove(key: String) {
        positions.remove(key)
        scheduleSave()
    }

    fun put(key: String, position: Long) {
        positions[key] = Pair(position, System.currentTimeMillis())
        scheduleSave()
    }

    fun putIfNewer(key: String, position: Long, nowTime: Long) {
        val saved = positions[key]
        // Writes only if there is no entry or its stored time is before nowTime; the new entry is
        // stamped with the current clock, not nowTime.
        if (saved == null || saved.second < nowTime) {
            put(key, position)
        }
    }

    companion object {
        /**
         * Set once when the companion object initializes, so the cutoff does not advance while the
         * process runs.
         */
        val expiryThreshold = System.currentTimeMillis() - 2592000000 // 30 дн.
        private val instanceHolder = lazy { VideoPositionStore() }

        val instance: VideoPositionStore
            get() = instanceHolder.value
    }
}
