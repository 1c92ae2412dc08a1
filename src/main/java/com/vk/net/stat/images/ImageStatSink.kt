package com.vk.net.stat.images

import metrics.NetStatEntry

/**
 * Receives the network stats of image loads; one per process, held by NetworkManager. It keeps
 * the last one reported.
 */
class ImageStatSink {

    @Volatile
    private var last: NetStatEntry? = null

    fun report(entry: NetStatEntry) {
        last = entry
    }
}
