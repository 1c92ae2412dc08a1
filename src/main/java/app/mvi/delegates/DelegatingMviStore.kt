/*
 * Sends each action to intercept first and, only when that returns false, to every delegate in the
 * map. Unlike the reducer, no delegate stops the others. The map is a plain mutableMapOf and has
 * no attach helper, so callers add entries directly. onDestroy detaches and destroys each
 * delegate, clears the map, then calls the base onDestroy.
 */
package app.mvi.delegates

import app.contracts.Action2
import app.contracts.Effect
import app.contracts.Event2
import app.contracts.State
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.base.BasePresenter

/**
 * Store that passes actions to its delegates unless [intercept] handles them first.
 */

abstract class DelegatingMviStore<
    ViewState : Action2,
    TState : State,
    TAction : Event2,
    Patch : Effect
    >(
    ini: TAction,
    presenter: ViewPresenter<ViewState, Patch, TState>,
) : BasePresenter<ViewState, TState, TAction, Patch>(ini, presenter) {

    /**
     * Delegates for handling view actions.
     */
    val delegates: MutableMap<Int, ActionDelegate<TState, TAction>> = mutableMapOf()


    final override fun handleAction(state: TState, action: TAction) {
        // A true result from intercept means the action was fully handled, so no delegate sees it.
        if (intercept(state, action)) return
        for ((_, delegate) in delegates) {
            delegate.handle(state, action)
        }
    }

    abstract fun intercept(state: TState, action: TAction): Boolean

    override fun onDestroy() {
        for ((_, delegate) in delegates) {
            delegate.detach()
            delegate.destroy()
        }
        delegates.clear()
        super.onDestroy()
    }

    interface ActionDelegate<S : State, A : Event2> {
        fun detach()
        fun handle(state: S, action: A)
        fun destroy()
    }
}
