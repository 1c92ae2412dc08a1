package com.vk.dratavan.minified_player

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Whether the minified (mini) player is shown. observeState emits each state set, starting with
 * the current one.
 */
object VideoMinifiedPlayerStateHolder {

    enum class State { HIDDEN, MINIFIED }

    private val state = BehaviorSubject.createDefault(State.HIDDEN)

    fun getState(): State = state.value ?: State.HIDDEN

    fun setState(newState: State) = state.onNext(newState)

    fun isMinified(): Boolean = getState() == State.MINIFIED

    fun observeState(): Observable<State> = state.hide()
}
