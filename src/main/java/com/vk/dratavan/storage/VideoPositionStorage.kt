/*
 * Keeps a process-wide map from string keys to a playback position and the time it was stored. The
 * singleton fills this map from disk storage under "video_position" when it is created, skipping
 * expired entries. Each put, each remove and each putIfNewer that changes the map restarts a
 * one-second save timer, so a burst of changes ends in a single write of the whole map. clearAll
 * writes at once.
 */
package com.vk.dratavan.storage

import com.vk.common.serialize.StickerDiskStorage
import com.vk.core.concurrent.VkExecutors

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class VideoPositionStorage private constructor() {
    /**
     * The pair holds the position first and the wall-clock timestamp in milliseconds second.
     */
    private val positions: ConcurrentHashMap<String, Pair<Long, Long>> = ConcurrentHashMap()

    private var scheduledSave: ScheduledFuture<*>? = null

    private val saveTask = Runnable { saveToStorage() }

    fun clearAll() {
        positions.clear()
        saveToStorage()
    }

    fun scheduleSave() {
        // Cancelling the pending save and scheduling a new one means the write runs only after
        // 1000 ms pass with no further change.
        scheduledSave?.cancel(true)
        scheduledSave = VkExecutors.scheduledExecutor().schedule(
            saveTask,
            1000L,
            TimeUnit.MILLISECONDS
        )
    }

    fun saveToStorage() {
        val arrayList = buildPositionList()
        StickerDiskStorage.save(
            "video_position",
            arrayList
        )
    }

    fun buildPositionList(): List<CachedVideoPosition> {
        val arrayList = ArrayList<CachedVideoPosition>(positions.size)
        for ((key, value) in positions) {
            arrayList.add(CachedVideoPosition(key, value.first, value.second))
        }
        return arrayList
    }

    fun getPosition(key: String): Long {
        val pair = positions[key]
        // Unknown keys give 0, and so does any key before loading has added it.
        return pair?.first ?: 0L
    }

    fun remove(key: String) {
        positions.remove(key)
        scheduleSave()
    }

    fun put(key: String, position: Long) {
        positions[key] = Pair(position, System.currentTimeMillis())
        scheduleSave()
    }

    fun putIfNewer(key: String, position: Long, timestamp: Long) {
        val pair: Pair<Long, Long>? = positions[key]
        // Equal timestamps keep the stored entry: if it was stored at 2000, a call with 2000 is
        // ignored and a call with 2001 replaces it.
        if (pair == null || pair.second < timestamp) {
            positions[key] = Pair(position, timestamp)
            scheduleSave()
        }
    }

    companion object {
        fun getInstance(): VideoPositionStorage {
            return instanceLazy.value
        }

        private val instanceLazy: Lazy<VideoPositionStorage> =
            lazy { SingletonHolder.instance }

        val expirationThresholdValue: Long
            get() = expirationThreshold

        // positions saved more than 30 days ago are not restored
        private val expirationThreshold: Long = System.currentTimeMillis() - 2592000000L
    }

    private object SingletonHolder {
        val instance: VideoPositionStorage = VideoPositionStorage()
    }

    init {
        // Load errors are dropped by the empty handler, which leaves the map as it is. A loaded
        // entry overwrites any entry already in the map under the same key.
        StickerDiskStorage.load<CachedVideoPosition>("video_position")
            .subscribe({ loadedPositions: List<CachedVideoPosition> ->
                loadedPositions
                    .filter { it.timestamp > expirationThresholdValue }
                    .forEach {
                        positions[it.key] = Pair(it.position, it.timestamp)
                    }
            }, { })
    }
}
