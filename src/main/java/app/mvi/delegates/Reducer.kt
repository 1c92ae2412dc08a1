package app.mvi.delegates

import app.contracts.Effect
import app.contracts.State

/**
 * A part of a store's reduction: turns a state and one kind of patch into the next state.
 * A delegating store attaches it, hands it the patches its selectors let through, then detaches
 * and destroys it when the store is destroyed.
 */
abstract class Reducer<S : State, A : Effect> {

    abstract fun reduce(state: S, action: A): S

    open fun attach() {}

    open fun detach() {}

    open fun destroy() {}
}
