/*
 * Declares a logging contract with five severity levels, numbered from VERBOSE at 4 down to NONE
 * at 0.
 */
package com.vk.api.sdk.utils.log

interface Logger {

    enum class LogLevel(val level: Int) {
        VERBOSE(4),
        DEBUG(3),
        WARNING(2),
        ERROR(1),
        NONE(0);
    }

    val levelFlow: Lazy<LogLevel>

    fun log(level: LogLevel, msg: String? = null, throwable: Throwable? = null)

}
