package com.vk.mvi.core.base

import com.vk.mvi.core.Presenter
import com.vk.mvi.core.SceneBinder
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.internal.executors.ThreadType
import com.vk.mvi.core.view.SceneRegistry
import com.vk.mvi.core.view.StateObservers
import app.config.SharedConfig
import holder.Holder
import holder.MviPatch
import holder.MviState
import holder.MviViewState

abstract class BaseStateHolder<VS : MviViewState, in P : MviPatch, S : MviState>(
    state: S,
) : Presenter<VS, P, S>, ViewPresenter<VS, P, S> {
    @Volatile
    private var current: S = state

    open val viewRegistry: SceneRegistry = SceneRegistry()
    /**
     * This runs during base construction, before subclass properties are initialized, so
     * createInitialViewState must not depend on them.
     */
    final override val viewState = createViewState()
    override val scene: S get() = current

    override val state: S get() = current

    override fun handle(patch: P) {
        ThreadType.checkThread(ThreadType.STATE)
        SharedConfig.getConfig().setSecondaryListener(patch)
        val newState = reduce(scene = scene, patch)
        SharedConfig.getConfig().setToggleListener(newState)
        // The state is stored before rendering, so reads of scene during bindView already return
        // the new state.
        current = newState
        renderState(newState)
    }

    override fun destroy() {
        ThreadType.checkThread(ThreadType.MAIN)
        viewRegistry.destroy()
    }

    private fun createViewState() = createInitialViewState()

    protected fun renderState(state: S) {
        ThreadType.checkThread(ThreadType.STATE)
        bindView(state, viewState)
    }

    /**
     * Initialize new scene, must be called on the main thread
     */
    fun <SS : MviState, R : Holder<SS>> requestView(
        builder: (StateObservers.Builder<SS>) -> R,
    ): SceneBinder<R> {
        ThreadType.checkThread(ThreadType.MAIN)
        return viewRegistry.createScene(builder)
    }

    protected fun <SS : MviState, R : Holder<SS>> renderScene(
        scene: SceneBinder<R>,
        state: SS,
    ) {
        ThreadType.checkThread(ThreadType.STATE)
        // A scene the registry cannot find is skipped silently instead of failing.
        viewRegistry.findScene(scene)?.render(state)
    }

    //region abstract functions

    protected abstract fun createInitialViewState(): VS

    /**
     * This is called only from handle, which requires the state thread.
     */
    protected abstract fun reduce(scene: S, patch: P): S

    protected abstract fun bindView(scene: S, viewState: VS)

    //endregion

}
