/*
 * Builds the batch-upload URL by resolving an absolute path against the stats host, which replaces
 * any path the base has.
 */
package ru.rustore.sdk.metrics.internal

import metrics.MetricsConfig

import java.net.URI
import java.net.URL

class StatsUrlProvider(private val config: MetricsConfig) : () -> URL {

    override fun invoke(): URL {
        return URI("https://stats.metrics.example")
            .resolve("/v1/send_custom_event_batch")
            .toURL()
    }
}
