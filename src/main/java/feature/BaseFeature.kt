package feature

import app.contracts.Action
import app.contracts.Effect
import app.contracts.Event
import app.contracts.State
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.base.BaseViewModel

/**
 * The feature base of the newer screens, on the built [BaseViewModel]: each action reaches
 * [onAction] with the store's state at that moment, and each effect posted is reduced by the
 * store into the next state, which [state] publishes.
 */
abstract class BaseFeature<VS : Action, S : State, A : Event, E : Effect>(
    initialAction: A?,
    store: ViewPresenter<VS, E, S>,
) : BaseViewModel<VS, S, A, E>(initialAction, store) {

    abstract fun onAction(state: S, action: A)

    final override fun handleAction(state: S, action: A) = onAction(state, action)

    /** Hands the effect to the store, which reduces it into the next state. */
    protected fun postEffect(effect: E) = patch(effect)
}
