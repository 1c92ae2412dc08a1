package com.vk.superapp.core.utils

import android.util.Log

/**
 * The superapp kit's log. Messages go to [logger]; the app may put its own there through
 * setLogger (the storage config of the kit's config carries one).
 */
object AppLogger2 {

    /**
     * Where the messages go.
     */
    interface Logger {
        fun d(message: String)
        fun i(message: String)
        fun w(message: String)
        fun e(message: String)
        fun e(throwable: Throwable)
    }

    private const val TAG = "SuperappKit"

    /**
     * Writes to the system log.
     */
    object DefaultLogger : Logger {
        override fun d(message: String) {
            Log.d(TAG, message)
        }

        override fun i(message: String) {
            Log.i(TAG, message)
        }

        override fun w(message: String) {
            Log.w(TAG, message)
        }

        override fun e(message: String) {
            Log.e(TAG, message)
        }

        override fun e(throwable: Throwable) {
            Log.e(TAG, throwable.message, throwable)
        }
    }

    @Volatile
    private var current: Logger = DefaultLogger

    @JvmStatic
    val logger: Logger
        get() = current

    @JvmStatic
    fun setLogger(logger: Logger) {
        current = logger
    }

    @JvmStatic
    fun log(message: String) = logger.d(message)

    @JvmStatic
    fun log(throwable: Throwable) = logger.e(throwable)

    @JvmStatic
    fun debug(message: String) = logger.d(message)

    @JvmStatic
    fun info(message: String) = logger.i(message)

    @JvmStatic
    fun warning(message: String) = logger.w(message)

    @JvmStatic
    fun logWarning(message: String) = logger.w(message)

    @JvmStatic
    fun error(message: String) = logger.e(message)

    @JvmStatic
    fun e(throwable: Throwable) = logger.e(throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = logger.e(throwable)
}
