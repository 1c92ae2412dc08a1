/*
 * Tracks clip files by unique key in one shared, thread-safe set; a key's presence means the file
 * is cached.
 */
package com.vk.dto.common.clips

import com.vk.dto.common.ClipVideoFile
import java.util.concurrent.ConcurrentHashMap

object ClipFileCache {
    @JvmField
    val keys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun isCached(file: ClipVideoFile): Boolean {
        return keys.contains(file.uniqueKey())
    }
}
