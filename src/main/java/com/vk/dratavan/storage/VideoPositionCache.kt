/*
 * Keeps playback positions per key in memory and mirrors them to disk storage under one name. On
 * construction it subscribes to the stored list, keeping only entries newer than thirty days
 * before startup; a load error is ignored. Each map value pairs a position with the time it was
 * recorded. Every change goes through scheduleSave, which replaces any pending write with a new
 * one a second later, so a burst of updates ends in one write; clear writes at once instead.
 */
package com.vk.dratavan.storage

import com.vk.common.serialize.StickerDiskStorage
import com.vk.core.concurrent.ThreadPools
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class VideoPositionCache {
    companion object {
        // Positions saved before this moment (30 days before startup) are not restored
        private val expirationThreshold = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000
        val instance: VideoPositionCache by lazy { InstanceHolder.instance }
    }

    private val positions = ConcurrentHashMap<String, Pair<Long, Long>>()
    private var saveTask: ScheduledFuture<*>? = null
    private val saveRunnable = Runnable { persist() }

    init {
        StickerDiskStorage.load<CachedVideoPosition>("video_position").subscribe(
            { list -> 
                list.filter { it.timestamp > expirationThreshold }.forEach { 
                    positions[it.key] = Pair(it.position, it.timestamp) 
                } 
            },
            {}
        )
    }

    fun clear() {
        positions.clear()
        persist()
    }

    private fun scheduleSave() {
        // Cancelling the pending task first restarts the one-second delay on every change, so only
        // the last change in a burst triggers a write.
        saveTask?.cancel(true)
        saveTask = ThreadPools.lowPriorityScheduledPool
            .schedule(saveRunnable, 1000, TimeUnit.MILLISECONDS)
    }

    private fun persist() {
        StickerDiskStorage.save<CachedVideoPosition>("video_position", snapshot())
    }

    private fun snapshot(): List<CachedVideoPosition> {
        return positions.entries.map { (key, value) ->
            CachedVideoPosition(key, value.first, value.second)
        }
    }

    /**
     * Returns 0 for a key with no stored position.
     */
    fun getPosition(key: String) = positions[key]?.first ?: 0L

    fun remove(key: String) {
        positions.remove(key)
        scheduleSave()
    }

    fun updatePosition(key: String, position: Long) {
        positions[key] = position to System.currentTimeMillis()
        scheduleSave()
    }

    /**
     * Keeps whichever entry has the later timestamp; e.g. stored time 500 with incoming 400 or 500
     * leaves the map and any pending save untouched, because the comparison is strict.
     */
    fun updateIfNewer(key: String, position: Long, timestamp: Long) {
        val current = positions[key]
        if (current == null || current.second < timestamp) {
            positions[key] = position to timestamp
            scheduleSave()
        }
    }

    private object InstanceHolder {
        val instance = VideoPositionCache()
    }
}
