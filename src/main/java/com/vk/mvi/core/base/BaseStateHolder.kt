package com.vk.mvi.core.base

import com.vk.mvi.core.MutableObservable
import com.vk.mvi.core.Observable
import com.vk.mvi.core.Presenter
import com.vk.mvi.core.SceneBinder
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.internal.executors.ThreadType
import com.vk.mvi.core.view.SceneRegistry
import com.vk.mvi.core.view.StateDispatcher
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
    // Declared before viewState, whose creation may call observeView.
    private val observedViews = HashMap<Observable<*>, ObservedView<*, *>>()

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

    /**
     * A view bound to one state type: on the first push of that state, mapper builds (on the state
     * thread) the holder whose fields select parts of it, and the returned observable takes the
     * holder on every push, so observers see which state is shown.
     */
    protected fun <SS : MviState, R> observeView(
        mapper: StateDispatcher.StateSelectorBuilder<SS>.() -> R,
    ): Observable<R> {
        val view = MutableObservable<R>()
        observedViews[view] = ObservedView(view, mapper)
        return view
    }

    /**
     * Passes state to a view made by observeView; a view made elsewhere is skipped.
     */
    protected fun <SS : MviState> pushState(view: Observable<*>, state: SS) {
        ThreadType.checkThread(ThreadType.STATE)
        @Suppress("UNCHECKED_CAST")
        (observedViews[view] as? ObservedView<SS, *>)?.push(state)
    }

    private class ObservedView<SS : MviState, R>(
        private val view: MutableObservable<R>,
        private val mapper: StateDispatcher.StateSelectorBuilder<SS>.() -> R,
    ) {
        private var holder: R? = null
        private var dispatcher: StateDispatcher<SS>? = null

        fun push(state: SS) {
            val selections = dispatcher ?: StateDispatcher.StateSelectorBuilder<SS>().let { builder ->
                holder = builder.mapper()
                builder.build().also { dispatcher = it }
            }
            selections.dispatch(state)
            @Suppress("UNCHECKED_CAST")
            view.update(holder as R)
        }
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
