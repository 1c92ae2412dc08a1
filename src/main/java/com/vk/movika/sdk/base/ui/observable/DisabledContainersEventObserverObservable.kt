/*
 * Acts as one OnDisabledContainersEventListener and passes each list of EventHolder blames on to
 * its listeners through forEachObservers; the list itself, not a copy, is what they receive.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnDisabledContainersEventListener
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class DisabledContainersEventObserverObservable : ListenerBroadcaster<OnDisabledContainersEventListener>(),
    OnDisabledContainersEventListener {
    override fun logName(): String = "DisabledContainersEventObservable"

    override fun onDisabledContainersEventListener(blames: List<EventHolder>) {
        forEachObservers { it.onDisabledContainersEventListener(blames) }
    }
}
