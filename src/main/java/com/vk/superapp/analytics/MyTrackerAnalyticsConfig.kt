/*
 * Settings for MyTrackerAnalyticsBridge: the tracker id, whether to start the tracker, and the
 * event-name prefix.
 */
package com.vk.superapp.analytics

data class MyTrackerAnalyticsConfig(
    val trackerId: String? = null,
    val shouldInitialize: Boolean = true,
    val trackingDisabled: Boolean = false,
    val eventsNamePrefix: String = "SAK_"
)
