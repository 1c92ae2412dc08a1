/*
 * Defines the four logging calls the SDK uses, and gives a shared logger that discards every
 * message.
 */
package com.vk.elsalio

/**
 * The SDK's logging interface.
 */
public interface ReefLogger {

    public companion object {

        // A logger that does nothing, created on first access.
        private val lazyLogger: Lazy<ReefLogger> =
            lazy {
                // Every method ignores its arguments, including the throwable and the flag.
                object : ReefLogger {
                    override fun debug(message: String) = Unit

                    override fun info(message: String) = Unit

                    override fun error(message: String, t: Throwable?) = Unit

                    override fun logFlagged(message: String, isFlagged: Boolean) = Unit
                }
            }

        /**
         * Each access returns the same instance, built on first use.
         */
        public val logger: ReefLogger
            get() = lazyLogger.value
    }

    public fun debug(message: String)

    public fun info(message: String)

    public fun error(message: String, t: Throwable?)

    public fun logFlagged(message: String, isFlagged: Boolean)
}
