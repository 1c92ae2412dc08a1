/*
 * Lazily gets a model of type LL from the fragment's ViewModelProvider, wrapped in a
 * ScreenViewModel so that it outlives configuration changes and is released when cleared. The
 * first read of viewModel builds a SavedStateViewModelFactory whose lambda calls createViewModel.
 * That step restores saved state from the handle and passes it, with the fragment arguments, to
 * the caller's factory. The unwrapped model is cached in this instance, so later reads skip the
 * provider.
 */
package com.vk.mvi.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.vk.mvi.core.Releasable
import com.vk.mvi.core.Restorable

open class LifecycleInitializer<LL : Releasable, State>(
    private val key: String?,
    private val requireAdded: Boolean,
    private val fragment: Fragment,
    private val factory: (Bundle, State) -> LL,
    private val stateStore: Restorable<State>?
) {

    /**
     * Stays null until a fetch succeeds, so a read that returned null because the fragment was not
     * added is retried on the next read.
     */
    private var cachedViewModel: LL? = null

    /**
     * The class's canonicalName becomes the provider key; it is null for local or anonymous
     * classes, which falls back to the provider's default key.
     */
    constructor(
        viewModelClass: Class<LL>?,
        requireAdded: Boolean,
        fragment: Fragment,
        factory: (Bundle, State) -> LL,
        stateStore: Restorable<State>?
    ) : this(viewModelClass?.canonicalName, requireAdded, fragment, factory, stateStore)

    val viewModel: LL?
        get() {
            if (cachedViewModel == null) {
                cachedViewModel = fetchViewModel()
            }
            return cachedViewModel
        }

    private fun createViewModel(savedStateHandle: SavedStateHandle): ScreenViewModel<LL, State> {
        // Missing arguments become an empty Bundle, so the factory never gets a null Bundle.
        val arguments = fragment.arguments ?: Bundle()
        // Reads the same "state" key that ScreenViewModel writes on save. The result is null
        // when nothing was saved or there is no stateStore, and that null reaches the factory.
        val vmState = savedStateHandle.get<Parcelable>("state")
            ?.let { stateStore?.restoreState(it) }
        val model = factory.invoke(arguments, vmState as State)
        return ScreenViewModel(stateStore, savedStateHandle, model)
    }

    private fun fetchViewModel(): LL? {
        // With requireAdded true, an unadded fragment gives null without touching the provider,
        // and nothing is cached.
        if (requireAdded && !fragment.isAdded) {
            return null
        }
        // The lambda is only built if the provider actually needs a new instance; an existing
        // ScreenViewModel in the store is returned without calling createViewModel.
        val factory = SavedStateViewModelFactory<ScreenViewModel<LL, State>>(fragment, factoryProvider = lazy(
            LazyThreadSafetyMode.NONE) { { handle: SavedStateHandle -> createViewModel(handle) } })
        val provider = ViewModelProvider(fragment, factory)
        // Every entry has the class ScreenViewModel, so the explicit key is what lets several
        // models live in one fragment's store; without it they share one default slot.
        val viewModel = if (key != null) {
            provider.get(key, ScreenViewModel::class.java)
        } else {
            provider.get(ScreenViewModel::class.java)
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel.model as LL
    }
}
