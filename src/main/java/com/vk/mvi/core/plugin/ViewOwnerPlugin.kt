/*
 * Lets an implementer observe store flows and selected states against its view LifecycleOwner.
 * Both helpers assert that they are on the main thread before calling observe, so they must be
 * called from main.
 */
package com.vk.mvi.core.plugin

import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState
import com.vk.mvi.core.internal.executors.ThreadType
import app.contracts.State
import app.contracts.Store

interface ViewOwnerPlugin {
    fun getViewOwner(): LifecycleOwner
    fun <T : Store<out State>> Observable<T>.bindStateFlow(observer: (T) -> Unit) {
        ThreadType.assertThread(ThreadType.MAIN)
        observe(getViewOwner(), observer)
    }
    fun <T> ObservableState<T>.bindState(observer: (T) -> Unit) {
        ThreadType.assertThread(ThreadType.MAIN)
        observe(getViewOwner(), observer)
    }
}
