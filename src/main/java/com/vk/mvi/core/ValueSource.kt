package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner

interface ValueSource<T> {

    /**
     * Subscribes caller for events.
     * Called in MAIN thread.
     */
    fun observe(owner: LifecycleOwner, change: (value: T) -> Unit)

    /**
     * Current value, readable without subscribing.
     */
    val value: T
}
