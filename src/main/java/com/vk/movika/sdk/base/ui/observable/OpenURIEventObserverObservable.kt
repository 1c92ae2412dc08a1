/*
 * Acts as one OnOpenURIEventListener and passes each URI string as received, not parsed here, to
 * the listeners it holds through forEachObservers.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnOpenURIEventListener
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class OpenURIEventObserverObservable : ListenerBroadcaster<OnOpenURIEventListener>(), OnOpenURIEventListener {

    override fun onOpenURIEvent(uri: String) {
        forEachObservers { it.onOpenURIEvent(uri) }
    }

    override fun logName(): String = "OpenURIEventObservable"
}
