/*
 * Relays play/pause changes to listeners, drops repeats and replays the last state to any listener
 * added later; clearState resets it.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.PlayPauseListener
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class PlayPauseObserverObservable : ListenerBroadcaster<PlayPauseListener>(), PlayPauseListener {
    private var old: Boolean? = null

    override fun onPlayPauseChange(isPause: Boolean) {
        // Example: true then true sends one call, and a following false is sent; while old is null
        // the first value always passes.
        if (old == isPause) {
            return
        }
        old = isPause

        forEachObservers { it.onPlayPauseChange(isPause) }
    }

    override fun clearState() {
        super.clearState()

        old = null
    }

    override fun onAdd(listener: PlayPauseListener) {
        super.onAdd(listener)

        old?.let { listener.onPlayPauseChange(it) }
    }

    override fun logName(): String = "PlayPauseObservable"
}
