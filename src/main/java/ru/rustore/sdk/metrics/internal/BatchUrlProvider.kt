/*
 * Builds the URL for sending a batch of custom events by resolving a fixed absolute path against a
 * fixed root URI.
 */
package ru.rustore.sdk.metrics.internal

import java.net.URI
import java.net.URL
import metrics.MetricsConfig

internal class BatchUrlProvider(private val settings: MetricsConfig) : () -> URL {

    override fun invoke(): URL {
        val root = URI("https://stats.metrics.example")
        val path = "/v1/send_custom_event_batch"
        return root.resolve(path).toURL()
    }
}
