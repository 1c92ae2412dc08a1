/*
 * Builds, on demand, a log line showing a failed request's cause through its toString.
 */
package ru.rustore.sdk.metrics.internal

class HttpFailureLogMessage(
    private val cause: Throwable,
) : () -> String {

    override fun invoke(): String {
        return "Http request was failed with: $cause"
    }
}
