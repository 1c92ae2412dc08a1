/*
 * Runs an MVI feature on RxJava: dispatch sends actions on the state thread to the subclass's
 * handleAction, which reads the store's current state. Effects passed to patch are applied to the
 * store and may be mapped back into more actions. The store alone holds both state and view state.
 * initialize should run once after construction to send the initial action, and onDestroy tears
 * down the store and both disposable containers.
 */
package com.vk.mvi.core.base

import app.contracts.Action
import app.contracts.Effect
import app.contracts.Event
import app.contracts.State
import com.vk.mvi.core.Feature
import com.vk.mvi.core.Initializable
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import com.vk.mvi.core.plugin.MviPlugin
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import logging.MviLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler

abstract class BasePresenter<VS : Action, S : State, A : Event, P : Effect>(
    initialAction: A?,
    reducer: ViewPresenter<VS, P, S>
) : Feature<VS, A>, Initializable, MviPlugin {

    /**
     * Cleared after initialize, so the constructor's action is dispatched at most once even if
     * initialize is called again.
     */
    private var pendingAction: A? = initialAction
    private val store: ViewPresenter<VS, P, S> = reducer

    /**
     * This tracker is the subclasses' own, while pluginDisposables is what getDisposables
     * exposes to the plugin; onDestroy disposes both.
     */
    @JvmField
    protected val disposables = CompositeDisposable()
    private val pluginDisposables = CompositeDisposable()

    abstract fun handleAction(state: S, action: A)

    override val viewState: VS
        get() = store.viewState

    override fun getDisposables(): CompositeDisposable {
        return pluginDisposables
    }

    override fun attachDisposable(disposable: Disposable): Disposable {
        return super.attachDisposable(disposable)
    }

    override fun bindSubscribe(
        completable: Completable,
        scheduler: Scheduler,
        onError: ((Throwable) -> Unit)?,
        onComplete: () -> Unit
    ): Disposable {
        return super.bindSubscribe(
            completable,
            scheduler,
            onError,
            onComplete
        )
    }

    override fun getSubscribeScheduler(): Scheduler {
        return super.getSubscribeScheduler()
    }

    override fun getObserveScheduler(): Scheduler {
        return super.getObserveScheduler()
    }

    final override fun initialize() {
        ThreadType.checkThread(ThreadType.MAIN)
        pendingAction?.let { dispatch(it) }
        pendingAction = null
    }

    override fun dispatch(vararg action: A) {
        MviExecutors.runOnStateThread {
            // Actions are handled in argument order, each logged first and given the store state
            // as read at that moment.
            action.forEach { action ->
                MviLogger.observer().onAction(action)
                handleAction(store.state, action)
            }
        }
    }

    override fun onDestroy() {
        ThreadType.checkThread(ThreadType.MAIN)

        store.destroy()

        // A disposed CompositeDisposable also disposes anything added to it later, so
        // subscriptions attached after destroy end at once.
        getDisposables().dispose()
        disposables.dispose()
    }

    // Actions are mapped from both the state before and after the patch.
    private fun applyPatch(patch: P) = MviExecutors.runOnStateThread {
        // Read before handle so mapActions can compare both states; a patch moving a counter from
        // 1 to 2 yields oldState 1 and newState 2.
        val oldState = store.state

        store.handle(patch)

        // A null or empty list dispatches nothing; otherwise each returned action is dispatched
        // separately.
        mapActions(oldState, store.state, patch)?.let { actions ->
            actions.forEach { action ->
                dispatch(action)
            }
        }
    }

    fun patch(patch: P) {
        applyPatch(patch)
    }

    open fun mapActions(oldState: S, newState: S, patch: P): List<A>? {
        ThreadType.checkThread(ThreadType.STATE)
        return null
    }
}
