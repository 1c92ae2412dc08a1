package com.vk.metrics.eventtracking

/**
 * The app's analytics entry under the name some callers give it: the same object as
 * [EventTracking].
 */
typealias EventTrackingHelper = EventTracking
