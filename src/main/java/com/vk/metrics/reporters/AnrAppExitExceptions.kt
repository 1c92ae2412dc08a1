/*
 * Declares a sealed set of six exception kinds that carry no message or cause, with a companion
 * holding regex patterns and tag strings built lazily on first use.
 */
package com.vk.metrics.reporters

sealed class AnrAppExitExceptions: Exception() {
    class BackgroundAnrException: AnrAppExitExceptions()
    class ExecutingServiceException: AnrAppExitExceptions()
    class BroadcastOfIntentException: AnrAppExitExceptions()
    class InputDispatchingException: AnrAppExitExceptions()
    class RequestAfterErrorException: AnrAppExitExceptions()
    class CommonException: AnrAppExitExceptions()

    companion object {
        /**
         * Each supplier is a singleton function object handed to lazy, so its Regex is compiled
         * only when the matching property's value is first read; the surrounding .* lets a full
         * match succeed when the phrase sits anywhere in a single-line text.
         */
        private object ExecutingServicePatternSupplier : () -> Regex { override fun invoke(): Regex = Regex(".*executing service.*") }
        private object BroadcastOfPatternSupplier : () -> Regex { override fun invoke(): Regex = Regex(".*Broadcast of.*") }
        private object InputDispatchingPatternSupplier : () -> Regex { override fun invoke(): Regex = Regex(".*Input dispatching.*") }
        private object BackgroundAnrTagSupplier : () -> String { override fun invoke(): String = "bg anr" }
        private object RequestAfterErrorSupplier : () -> String { override fun invoke(): String = "user request after error" }

        private val executingServicePattern = lazy(ExecutingServicePatternSupplier)
        private val broadcastOfPattern = lazy(BroadcastOfPatternSupplier)
        private val inputDispatchingPattern = lazy(InputDispatchingPatternSupplier)
        private val backgroundAnrTag = lazy(BackgroundAnrTagSupplier)
        val requestAfterErrorMessage = lazy(RequestAfterErrorSupplier)
    }
}
