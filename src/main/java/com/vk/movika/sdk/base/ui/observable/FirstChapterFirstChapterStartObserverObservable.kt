/*
 * Relays the first-chapter start signal to listeners and remembers that it happened, so a listener
 * added later still gets onStart at once in onAdd; clearState resets this.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnFirstChapterStartListener
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class FirstChapterFirstChapterStartObserverObservable : ListenerBroadcaster<OnFirstChapterStartListener>(),
    OnFirstChapterStartListener {
    /**
     * Set by onStart and cleared only by clearState, so repeated onStart calls leave it true.
     */
    private var wasStart = false

    override fun onStart() {
        wasStart = true
        forEachObservers { it.onStart() }
    }

    override fun clearState() {
        super.clearState()
        wasStart = false
    }

    override fun onAdd(listener: OnFirstChapterStartListener) {
        super.onAdd(listener)

        if (wasStart) listener.onStart()
    }

    override fun logName(): String = "FirstChapterStartObservable"
}
