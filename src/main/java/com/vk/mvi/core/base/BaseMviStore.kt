/*
 * Runs every action on the state thread and hands it to the subclass's handleAction, along with
 * the state holder's current scene. Subclasses respond by calling applyPatch. The patch is reduced
 * through the holder, and any actions that produceActions derives from it are dispatched again.
 * release must run on the main thread: it destroys the holder and clears the subscriptions.
 * initialize also runs on the main thread and sends the initial action once.
 */
package com.vk.mvi.core.base

import com.vk.mvi.core.Initializable
import com.vk.mvi.core.MviPluginHost
import com.vk.mvi.core.Presenter
import com.vk.mvi.core.ViewHolderPresenter
import com.vk.mvi.core.internal.executors.AppExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import com.vk.mvi.core.plugin.SubscriptionPlugin
import app.config.SharedConfig
import holder.MviAction
import holder.MviPatch
import holder.MviState
import holder.MviViewState
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseMviStore<VS : MviViewState, S : MviState, A : MviAction, P : MviPatch?>(
    private var initialAction: A?,
    private val stateHolder: Presenter<VS, P, S>,
) : ViewHolderPresenter<VS, A>, MviPluginHost, SubscriptionPlugin, Initializable {

    override val disposables = CompositeDisposable()

    override val viewState: VS get() = stateHolder.viewState

    override fun release() {
        ThreadType.checkThread(ThreadType.MAIN)
        stateHolder.destroy()
        disposables.clear()
    }

    /**
     * If the caller is already on the state thread, the actions run at once; otherwise they are
     * queued. Actions are handled in order, and each one reads the scene fresh, so a patch applied
     * inline by an earlier action is visible to the next.
     */
    override fun dispatch(vararg actions: A) = AppExecutors.executeOnState {
        for (a in actions) {
            SharedConfig.getConfig().setPrimaryListener(a)
            handleAction(stateHolder.scene, a)
        }
    }

    protected abstract fun handleAction(scene: S, action: A)

    final override fun initialize() {
        ThreadType.checkThread(ThreadType.MAIN)
        // initialAction is cleared after use, so a second initialize dispatches nothing.
        initialAction?.let { a -> dispatch(a) }
        initialAction = null
    }

    /**
     * Returning null, the default, means the patch produces no follow-up actions.
     */
    protected open fun produceActions(state: S?, patch: P): List<A>? {
        ThreadType.checkThread(ThreadType.STATE)
        return null
    }

    /**
     * The holder reduces and renders the patch first, so produceActions sees the updated scene.
     */
    protected fun applyPatch(patch: P) {
        AppExecutors.executeOnState {
            stateHolder.handle(patch)

            // Produce further actions, if any come from the patch
            produceActions(stateHolder.scene, patch)?.forEach { a -> dispatch(a) }
        }
    }

    /**
     * Only non-null patches are accepted, even when P is nullable.
     */
    @Suppress("UNUSED")
    protected fun submitPatch(patch: P & Any) = applyPatch(patch)
}
