/*
 * Relays the ready signal to registered listeners and remembers it, so listeners added later still
 * get onReady at once.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnReadyListener

class ReadyObserverObservable : DefaultAbstractObservable<OnReadyListener>(), OnReadyListener {

    private var wasOnReady = false

    override fun logName(): String = "ReadyObservable"

    override fun onAdd(listener: OnReadyListener) {
        super.onAdd(listener)
        // Replays the sticky ready state to late listeners; this class never resets the flag.
        if (wasOnReady) {
            listener.onReady()
        }
    }

    override fun onReady() {
        wasOnReady = true
        forEachObservers { it.onReady() }
    }

}
