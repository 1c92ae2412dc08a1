package com.vk.mvi.core

import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.core.data.MviState
import com.vk.mvi.core.data.MviViewState

/**
 * Callbacks are tied to the lifecycle of owner.
 */
interface ViewSceneObservable<R : MviViewState<out MviState>> {

    /**
     * Observes state changes bound to the lifecycle of [owner].
     */
    fun observe(owner: LifecycleOwner, callback: (state: R) -> Unit)

}
