/*
 * Keeps a Destroyable component inside an androidx ViewModel and calls its onDestroy when the
 * ViewModel is cleared.
 */
package com.vk.mvi.viewmodel

import androidx.lifecycle.ViewModel
import com.vk.mvi.core.Destroyable

class ComponentViewModel<T : Destroyable>(val component: T) : ViewModel() {

    override fun onCleared() {
        component.onDestroy()
        super.onCleared()
    }
}
