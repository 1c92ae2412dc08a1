/*
 * Builds ViewModels from a lazily supplied function that receives the owner's SavedStateHandle, so
 * a created model can read and write saved state.
 */
package com.vk.mvi.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ViewModelFactory<VM : ViewModel>(
    owner: SavedStateRegistryOwner,
    private val componentProvider: Lazy<(SavedStateHandle) -> VM>
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The Lazy resolves the function once, but every create call invokes it again with that
        // call's handle.
        val component = componentProvider.value(handle)
        // Accepts the requested class or any subtype of it; otherwise it throws, naming both
        // classes.
        if (!modelClass.isAssignableFrom(component.javaClass)) {
            throw java.lang.IllegalArgumentException(
                java.lang.String.format(
                    "Unknown ViewModel class %s need %s",
                    component.javaClass.canonicalName,
                    modelClass.canonicalName
                )
            )
        }
        @Suppress("UNCHECKED_CAST")
        return component as T
    }
}
