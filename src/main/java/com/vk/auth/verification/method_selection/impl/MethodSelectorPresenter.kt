/*
 * Connects a renderer to MethodSelectorRepository: attach draws the current state, reloads and
 * subscribes on the main thread, and detach drops that subscription. Only states that differ from
 * the last one reach the view.
 */
package com.vk.auth.verification.method_selection.impl

import com.vk.core.extensions.addTo
import com.vk.core.extensions.subscribeMaybeLogged
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class MethodSelectorPresenter {

    private lateinit var view: MethodSelectorStateRenderer

    private val repository = MethodSelectorRepository()

    /**
     * Initialized after repository, which it reads. A fresh repository holds an empty list, so
     * this starts as a loading state.
     */
    private var state: MethodSelectorState = MethodSelectorState.create(repository.getLatestMethods())
    private val disposables = CompositeDisposable()

    fun attach(view: MethodSelectorStateRenderer) {
        this.view = view

        view.setState(state)

        repository.refresh()
        repository
            .observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybeLogged { list ->
                applyState(MethodSelectorState.create(list))
            }
            .addTo(disposables)
    }

    fun detach() {
        // clear, unlike dispose, leaves the container usable by a later attach.
        disposables.clear()
    }

    private fun applyState(newState: MethodSelectorState) {
        // The subject replays its current list on subscribe. Before a load that list is empty and
        // equals the initial state, so no second render happens.
        if (state != newState) {
            state = newState
            view.setState(newState)
        }
    }
}
