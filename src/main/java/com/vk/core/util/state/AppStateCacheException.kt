/*
 * Builds a throwable that describes a failed state cache lookup. Its message lists, one per line,
 * the sizes of the disk and memory caches, the uid and bundle key, timing derived from the uid's
 * trailing timestamp, and any recorded error strings.
 */
package com.vk.core.util.state

import com.vk.core.util.state.cache.CompositeStateCache
import java.util.concurrent.LinkedBlockingDeque

/**
 * Throws in case when occurs problem with cache
 */
class AppStateCacheException private constructor(message: String) : Throwable(message) {

    companion object {

        /**
         * Takes the text after the last underscore as milliseconds, so "abc_1500" gives 1500. A
         * non-numeric tail makes toLong throw, and the method then returns 0.
         */
        fun parseCreationTime(uid: String): Long {
            return try {
                val split = uid.split("_")
                // the uid ends with the creation timestamp
                return split.lastOrNull()?.toLong() ?: 0
            } catch (ignored: Exception) {
                0
            }
        }

        fun buildReport(
            uid: String,
            key: String,
            compositeCache: CompositeStateCache,
            errors: LinkedBlockingDeque<String>?
        ): AppStateCacheException {
            val creationTime = parseCreationTime(uid)
            val nowTime = System.currentTimeMillis()
            val sb = StringBuilder().apply {
                append("db_size: ").append(compositeCache.dbCache.size()).append("\n")
                append("mem_size: ").append(compositeCache.memCache.size()).append("\n")
                append("uid: ").append(uid).append("\n")
                append("key: ").append(key).append("\n")
                append("creation_time: ").append(creationTime).append("\n")
                append("now_time: ").append(nowTime).append("\n")
                // Integer division turns milliseconds into whole seconds, so 5500 gives 5. If
                // parsing failed, creationTime is 0 and the result is the full current time.
                append("live_time: ").append((nowTime - creationTime) / 1000).append("(ms)").append("\n")
                // Errors are numbered from 0 in deque order, oldest first. A null deque adds no
                // lines.
                errors?.forEachIndexed { index, error ->
                    append("error ").append(index).append(":").append(error).append("\n")
                }
            }
            return AppStateCacheException(sb.toString())
        }

    }

}
