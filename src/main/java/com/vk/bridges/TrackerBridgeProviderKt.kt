/*
 * trackerBridge throws UninitializedPropertyAccessException if read before trackerBridgeProvider
 * is set.
 */
package com.vk.bridges

lateinit var trackerBridgeProvider: Lazy<TrackerBridge>

val trackerBridge: TrackerBridge
    get() = trackerBridgeProvider.value
