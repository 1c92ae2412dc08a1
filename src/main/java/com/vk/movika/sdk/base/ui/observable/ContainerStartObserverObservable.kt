/*
 * Acts as one OnContainerStartListener and forwards each container start, with the same Container,
 * to the listeners it holds through forEachObservers.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnContainerStartListener
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class ContainerStartObserverObservable : ListenerBroadcaster<OnContainerStartListener>(), OnContainerStartListener {
    override fun onContainerStart(container: Container) {
        forEachObservers { it.onContainerStart(container) }
    }

    override fun logName(): String = "ContainerStartObservable"
}
