/*
 * Acts as one OnEventInvocationListener and relays each of its three callbacks (pre, failure and
 * success) to the listeners it holds, keeping the same callback and the same EventInvocation
 * object.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnEventInvocationListener
import com.vk.movika.sdk.base.model.EventInvocation
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class EventInvocationObserverObservable : ListenerBroadcaster<OnEventInvocationListener>(), OnEventInvocationListener {
    /**
     * Each of the three methods maps one-to-one onto the same method on the held listeners;
     * nothing is filtered or stored here.
     */
    override fun onPreEventInvocation(eventInvocation: EventInvocation) {
        forEachObservers { it.onPreEventInvocation(eventInvocation) }
    }

    override fun onFailureEventInvocation(eventInvocation: EventInvocation) {
        forEachObservers { it.onFailureEventInvocation(eventInvocation) }
    }

    override fun onSuccessEventInvocation(eventInvocation: EventInvocation) {
        forEachObservers { it.onSuccessEventInvocation(eventInvocation) }
    }

    override fun logName(): String = "EventInvocationObservable"
}
