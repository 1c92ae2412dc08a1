/*
 * Acts as a single OnContainerEndListener and relays each container end, with the same Container,
 * to the listeners it holds through forEachObservers.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnContainerEndListener
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class ContainerEndObserverObservable : ListenerBroadcaster<OnContainerEndListener>(), OnContainerEndListener {
    override fun onContainerEnd(container: Container) {
        forEachObservers { it.onContainerEnd(container) }
    }

    override fun logName(): String = "ContainerEndObservable"
}
