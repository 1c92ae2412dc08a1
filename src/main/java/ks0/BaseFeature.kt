package ks0

import com.vk.mvi.core.Initializable
import com.vk.mvi.core.ViewHolderPresenter
import holder.MviAction
import holder.MviViewState
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * An MVI feature: actions go to [handleAction], which emits effects; the reducer folds each
 * effect into the state and gives the view state for it. [initialAction] is handled when the
 * feature is started.
 */
abstract class BaseFeature<VS : MviViewState, S, A : MviAction, E>(
    private val initialAction: A,
    private val reducer: FeatureReducer<S, E, VS>,
) : ViewHolderPresenter<VS, A>, Initializable {
    private val disposables = CompositeDisposable()
    private var state: S = reducer.initialState()

    final override var viewState: VS = reducer.toViewState(state)
        private set

    protected abstract fun handleAction(state: S, action: A)

    override fun initialize() = dispatch(initialAction)

    override fun dispatch(vararg actions: A) = actions.forEach { handleAction(state, it) }

    protected fun emit(effect: E) {
        state = reducer.reduce(state, effect)
        viewState = reducer.toViewState(state)
    }

    protected fun disposables(): CompositeDisposable = disposables

    protected open fun onRelease() {
        disposables.dispose()
    }

    override fun release() = onRelease()
}

/** Folds the effects of a feature into its state [S] and gives the view state [VS] of a state. */
interface FeatureReducer<S, E, VS> {
    fun initialState(): S

    fun reduce(state: S, effect: E): S

    fun toViewState(state: S): VS
}
