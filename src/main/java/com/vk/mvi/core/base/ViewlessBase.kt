/*
 * Fixes the view side of BaseStateHolder to a placeholder EmptyView that binding never touches,
 * leaving only state and effects.
 */
package com.vk.mvi.core.base

import app.contracts.Action
import app.contracts.Effect
import app.contracts.State

abstract class ViewlessBase<P : Effect, S : State>(state: S) :
    BaseStateHolder<Action, P, S>(state) {

    class EmptyView : Action

    final override fun createInitialViewState(): Action = EmptyView()

    final override fun bindView(state: S, view: Action) = Unit
}
