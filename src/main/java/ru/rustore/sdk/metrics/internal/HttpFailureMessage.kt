/*
 * Builds the log message for a failed HTTP request from the cause's string form.
 */
package ru.rustore.sdk.metrics.internal

internal class HttpFailureMessage(private val cause: Throwable) : () -> String {

    override fun invoke() = "Http request was failed with: $cause"
}
