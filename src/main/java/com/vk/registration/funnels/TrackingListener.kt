package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem.EventType

/**
 * Called on each interaction with an element. type defaults to null when the caller has no event
 * to report.
 */
interface TrackingListener {
    /**
     * @param [element] [TrackingElement] to track
     * @param [type] [EventType] of interaction with [element]
     */
    fun trackInteraction(element: TrackingElement, type: EventType? = null)
}
