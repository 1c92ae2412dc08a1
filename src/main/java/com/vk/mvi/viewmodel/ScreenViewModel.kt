package com.vk.mvi.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.vk.mvi.core.Releasable
import com.vk.mvi.core.Restorable

class ScreenViewModel<T : Releasable, S>(
    val stateStore: Restorable<S>?,
    val savedStateHandle: SavedStateHandle,
    val model: T
) : ViewModel() {

    /**
     * Store state is captured into the handle under "state" before model.release().
     */
    override fun onCleared() {
        stateStore?.saveState()?.let {
            savedStateHandle["state"] = it
        }
        model.release()
        super.onCleared()
    }
}
