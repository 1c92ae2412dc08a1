package com.vk.net.stat.audio

import metrics.NetStatEntry
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Receives the network stats of audio loads; one per process, held by NetworkManager. Only the
 * loads of the tracked sources are reported to it; it keeps the last one reported.
 */
class AudioStatSink {

    private val tracked = CopyOnWriteArraySet<String>()

    @Volatile
    private var last: NetStatEntry? = null

    fun isTracked(from: String): Boolean = from in tracked

    fun report(entry: NetStatEntry) {
        last = entry
    }
}
