/*
 * Adapts a lambda to AbstractSavedStateViewModelFactory, so the ViewModel it builds receives a
 * SavedStateHandle tied to the owner's saved state registry. The lambda is read from the Lazy only
 * when the provider has no stored instance and calls create.
 */
package com.vk.mvi.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateViewModelFactory<VM : ViewModel>(
    owner: SavedStateRegistryOwner,
    private val factoryProvider: Lazy<(handle: SavedStateHandle) -> VM>
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val t = factoryProvider.value.invoke(handle)
        // Throws IllegalArgumentException when the built instance is not of the requested class,
        // instead of returning a wrongly typed ViewModel.
        require(modelClass.isAssignableFrom(t::class.java)) {
            "Unknown ViewModel class " + t::class.java.canonicalName + " need " + modelClass.canonicalName
        }
        @Suppress("UNCHECKED_CAST")
        return t as T
    }
}
