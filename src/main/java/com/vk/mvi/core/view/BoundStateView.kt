/*
 * Wraps a StateBinder so that state updates come only from the state thread and detachment only
 * from the main thread. detach unsubscribes the holder.
 */
package com.vk.mvi.core.view

import com.vk.mvi.core.StateBinder
import com.vk.mvi.core.internal.executors.ThreadType
import app.contracts.State

class BoundStateView<T : State> internal constructor(viewHolder: StateBinder<T, *>) {
    fun detach() {
        ThreadType.assertThread(ThreadType.MAIN)
        stateHolder.unsubscribe()
    }

    internal fun update(state: T) {
        ThreadType.assertThread(ThreadType.STATE)
        stateHolder.updateState(state)
    }

    private val stateHolder = viewHolder
}
