package com.vk.mvi.viewmodel

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.vk.mvi.core.Releasable
import com.vk.mvi.core.Restorable

class ScreenViewModel<T : Releasable, S>(
    val stateStore: Restorable<S>?,
    val savedStateHandle: SavedStateHandle,
    val model: T
) : ViewModel() {

    init {
        // Store state is captured into the handle under "state" each time the owner saves its
        // state. The handle is discarded with this ViewModel, so onCleared is too late for it.
        savedStateHandle.setSavedStateProvider("stateStore") {
            stateStore?.saveState()?.let {
                savedStateHandle["state"] = it
            }
            Bundle()
        }
    }

    override fun onCleared() {
        model.release()
        super.onCleared()
    }
}
