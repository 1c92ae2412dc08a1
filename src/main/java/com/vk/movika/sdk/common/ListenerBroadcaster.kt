package com.vk.movika.sdk.common

import com.vk.movika.sdk.base.ui.observable.AbstractObservable

/**
 * Keeps the observers of one kind of event and hands each event to every one of them, in the order
 * they were added. Every change assigns a new list, so a dispatch already running keeps walking the
 * old one. Subclasses replay their last state to a new observer in [onAdd] and forget it in
 * [clearState].
 */
abstract class ListenerBroadcaster<T> : AbstractObservable<T>, Destroyable {

    private var observers: List<T> = emptyList()

    override fun addObserver(observer: T) {
        observers = observers + observer
        onAdd(observer)
    }

    override fun removeObserver(observer: T) {
        observers = observers - observer
        if (observers.isEmpty()) {
            onEmpty()
        }
    }

    fun forEachObservers(action: (T) -> Unit) {
        observers.forEach(action)
    }

    open fun logName(): String = javaClass.simpleName

    /**
     * Called after [listener] has been added.
     */
    open fun onAdd(listener: T) {}

    /**
     * Called when the last observer has been removed.
     */
    open fun onEmpty() {}

    /**
     * Forgets the state kept for replay.
     */
    open fun clearState() {}

    /**
     * Drops every observer and the kept state.
     */
    override fun destroy() {
        observers = emptyList()
        clearState()
    }
}
