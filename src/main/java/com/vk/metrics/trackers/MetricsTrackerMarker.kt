/*
 * Declares an empty interface that types can implement as a marker.
 */
package com.vk.metrics.trackers

internal interface MetricsTrackerMarker
