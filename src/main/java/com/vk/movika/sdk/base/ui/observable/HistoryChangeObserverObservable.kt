/*
 * Relays history changes to listeners and keeps the latest History, so a listener added afterwards
 * receives it right away in onAdd; clearState drops it.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnHistoryChangeListener
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class HistoryChangeObserverObservable : ListenerBroadcaster<OnHistoryChangeListener>(), OnHistoryChangeListener {
    private var history: History? = null

    override fun onHistoryChange(history: History) {
        // Saved before relaying, so the value onAdd replays is the one listeners were last sent.
        this.history = history

        forEachObservers { it.onHistoryChange(history) }
    }

    override fun clearState() {
        super.clearState()

        this.history = null
    }

    override fun onAdd(listener: OnHistoryChangeListener) {
        super.onAdd(listener)

        history?.let { listener.onHistoryChange(it) }
    }

    override fun logName(): String = "HistoryChangeObservable"
}
