/*
 * Runs the same action and effect loop inside a Jetpack ViewModel with coroutines. dispatch hands
 * actions to handleAction on the state thread. patch applies an effect to the store, maps
 * follow-up actions from the new state, then publishes the store's state through a StateFlow.
 * Clearing the ViewModel destroys the store and cancels the scope built on the state executor.
 */
package com.vk.mvi.core.base

import androidx.lifecycle.ViewModel
import app.contracts.Action
import app.contracts.Effect
import app.contracts.Event
import app.contracts.State
import com.vk.mvi.core.Feature
import com.vk.mvi.core.Initializable
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseViewModel<VS : Action, S : State, A : Event, P : Effect>(
    private var pendingAction: A?,
    private val store: ViewPresenter<VS, P, S>,
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + MviExecutors.stateExecutor.asCoroutineDispatcher()
    )
) : ViewModel(), Feature<VS, A>, Initializable, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Seeded from the store at construction; after that it changes only at the end of applyPatch.
     */
    private val mutableState = MutableStateFlow(createInitialState())
    private val stateFlow = mutableState.asStateFlow()

    abstract fun handleAction(state: S, action: A)

    final override fun onCleared() {
        onDestroy()
    }

    override val viewState: VS
        get() = store.viewState

    val state: StateFlow<S>
        get() = stateFlow

    // Dispatches the action passed at construction only once.
    final override fun initialize() {
        ThreadType.checkThread(ThreadType.MAIN)
        pendingAction?.let { dispatch(it) }
        pendingAction = null
    }

    override fun dispatch(vararg action: A) {
        MviExecutors.runOnStateThread {
            action.forEach { action ->
                handleAction(store.state, action)
            }
        }
    }

    override fun onDestroy() {
        ThreadType.checkThread(ThreadType.MAIN)
        store.destroy()
        // Cancels the job in the scope's context, stopping coroutines launched on this ViewModel.
        cancel()
    }

    fun patch(patch: P) {
        applyPatch(patch)
    }

    fun createInitialState(): S {
        return store.state
    }

    open fun mapActions(state: S, patch: P): List<A>? {
        ThreadType.checkThread(ThreadType.STATE)
        return null
    }

    fun applyPatch(patch: P) {
        MviExecutors.runOnStateThread {
            store.handle(patch)
            mapActions(store.state, patch)?.let { actions ->
                actions.forEach { action ->
                    dispatch(action)
                }
            }
            // Published after follow-up actions are dispatched; StateFlow skips a value equal to
            // the current one.
            mutableState.value = store.state
        }
    }
}
