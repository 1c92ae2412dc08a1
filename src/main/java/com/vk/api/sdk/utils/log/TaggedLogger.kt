/*
 * Checks each message against a lazily read level, then sends any ERROR that passes to the Android
 * log under a fixed tag.
 */
package com.vk.api.sdk.utils.log

import android.util.Log

internal open class TaggedLogger constructor(
        override var levelFlow: Lazy<Logger.LogLevel>,
        open val tag: String
) : Logger {

    override fun log(level: Logger.LogLevel, msg: String?, throwable: Throwable?) {
        if (isFiltered(level)) return
        // Only errors are written to the system log.
        when (level) {
            Logger.LogLevel.VERBOSE -> tag
            Logger.LogLevel.DEBUG -> tag
            Logger.LogLevel.WARNING -> tag
            Logger.LogLevel.ERROR -> Log.e(tag, msg, throwable)
            else -> {}
        }
    }

    /**
     * Compares enum ordinals, not the level numbers: with WARNING (ordinal 2) set, VERBOSE (0) and
     * DEBUG (1) are filtered out.
     */
    fun isFiltered(level: Logger.LogLevel): Boolean {
        return levelFlow.value.ordinal > level.ordinal
    }

}
