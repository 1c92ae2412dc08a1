package com.vk.auth.verification.method_selection.impl

import com.vk.core.extensions.addTo
import com.vk.core.extensions.subscribeWithCallback

internal class MethodSelectorPresenter {

    private lateinit var view: MethodSelectorStateRenderer

    private val repository = MethodSelectorRepository()

    /**
     * A fresh repository holds an empty list, so the first rendered state is loading.
     */
    private var state: MethodSelectorState = MethodSelectorState.create(repository.getLatestMethods())
    private val disposables = pa0.b_2()

    fun attach(view: MethodSelectorStateRenderer) {
        this.view = view

        // The current state is rendered before subscribing, so the view does not wait for the
        // first emission.
        view.setState(state)

        repository.refresh()
        repository
            .observeState()
            .u0(na0.b_2.e())
            .subscribeWithCallback { list ->
                applyState(MethodSelectorState.create(list))
            }
            .addTo(disposables)
    }

    fun detach() {
        disposables.b()
    }

    private fun applyState(newState: MethodSelectorState) {
        // Equal states are skipped, so a repeated list does not reset the adapter.
        if (state != newState) {
            state = newState
            view.setState(newState)
        }
    }
}
