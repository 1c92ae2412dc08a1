/*
 * Provides a lifecycle owner whose lifecycle reports RESUMED and holds at most one event observer,
 * which receives ON_DESTROY only through removeObserver or destroyObserver.
 */
package com.vk.mvi.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ComposeLifecycleOwner : LifecycleOwner {

    override val lifecycle: ComposeLifecycle = ComposeLifecycle(this)

    /**
     * Жизненный цикл, всегда находящийся в состоянии RESUMED;
     * при удалении наблюдателя отправляет ему ON_DESTROY.
     */
    internal class ComposeLifecycle(private val owner: ComposeLifecycleOwner) : Lifecycle() {
        private var observer: LifecycleEventObserver? = null
        private var event: Event = Event.ON_RESUME
        override fun addObserver(observer: LifecycleObserver) {
            if (observer is LifecycleEventObserver) {
                // Replaces any earlier observer and immediately delivers the current event,
                // normally ON_RESUME; observers that are not LifecycleEventObserver are ignored
                // without error.
                this.observer = observer.apply { onStateChanged(owner, event) }
            }
        }

        override val currentState: State
            get() = event.targetState

        override fun removeObserver(observer: LifecycleObserver) {
            if (this.observer == observer) destroyObserver()
        }

        // Reports DESTROYED only while the callback runs, then resets to ON_RESUME; the observer
        // stays stored, so a later destroyObserver notifies it again.
        fun destroyObserver() {
            event = Event.ON_DESTROY
            observer?.onStateChanged(owner, event)
            event = Event.ON_RESUME
        }
    }
}
