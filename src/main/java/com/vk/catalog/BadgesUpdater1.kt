/*
 * Lifecycle observer that clears the current badges entry once its owner is destroyed.
 */
package com.vk.catalog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import badges.BadgesStore

class `BadgesUpdater$1` : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY acts; every other event is ignored.
        when(event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Sets the store's current value to null.
                BadgesStore.setCurrent(null)
            }
            else -> {}
        }
    }
}
