/*
 * Connects a scene holder's state stream to a lifecycle-bound render callback. publish runs on the
 * state thread: it creates the scene if needed, dispatches the state to the view observers, then
 * posts renderState to main, which invokes the bound callback with the scene and records the
 * state. bind and unbind run on main; the lifecycle observer drops the callback on ON_DESTROY, and
 * lastState lets a later bind replay the scene at once.
 */
package com.vk.mvi.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.mvi.core.internal.executors.AppExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import com.vk.mvi.core.view.StateObservers
import holder.Holder
import holder.MviState

/**
 * Контроллер жизненного цикла фрагмента
 * и его вью-модели с мутабельным состоянием [S]
 */
open class MutableViewScene<S : MviState, R : Holder<out S>>(
    private val sceneHolder: SceneHolder<S, R>
) : SceneBinder<R> {

    private var target: RenderTarget<S, R>? = null

    private var lastState: S? = null

    private val renderingObserver = RenderingLifecycleObserver()

    private fun renderState(state: S) {
        target?.callback?.invoke(sceneHolder.scene)
        lastState = state
    }

    /**
     * Привязка текущего lifecycle фрагмента к вью-контроллеру
     * @see RenderingLifecycleObserver
     * @param owner lifecycleOwner фрагмента
     */
    override fun bind(owner: LifecycleOwner, callback: (R) -> Unit) {
        ThreadType.checker.check(ThreadType.MAIN)
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        owner.lifecycle.addObserver(renderingObserver)
        target = RenderTarget(callback, owner)
        // Replays for late binders: publish(s1) before any bind leaves lastState = s1 with no
        // callback invoked, so this bind calls back immediately.
        if (lastState != null && sceneHolder.isSceneInitialized) {
            callback(sceneHolder.scene)
        }
    }

    fun unbind() {
        ThreadType.checker.check(ThreadType.MAIN)
        // Clears view observers only if they were already created, so unbinding never instantiates
        // them.
        sceneHolder.releaseView()
        target?.owner?.lifecycle?.removeObserver(renderingObserver)
        target = null
    }

    internal fun publish(state: S) {
        ThreadType.checker.check(ThreadType.STATE)
        sceneHolder.dispatchState(state)
        AppExecutors.mainExecutor.execute { renderState(state) }
    }

    private class RenderTarget<S : MviState, R : Holder<out S>>(
        val callback: (R) -> Unit,
        val owner: LifecycleOwner
    )

    class SceneHolder<S : MviState, R : Holder<out S>>(
        private val viewHolder: Lazy<StateObservers<S>>,
        private val sceneLazy: Lazy<R>
    ) {

        fun releaseView() {
            if (viewHolder.isInitialized()) viewHolder.value.clear()
        }

        val isSceneInitialized: Boolean
            get() = sceneLazy.isInitialized()

        val scene: R
            get() = sceneLazy.value

        fun dispatchState(state: S) {
            // Creates the scene before the first dispatch, so isSceneInitialized is already true
            // by the time the posted render and any later bind check it.
            if (!sceneLazy.isInitialized()) sceneLazy.value
            viewHolder.value.dispatch(state)
        }

    }

    internal inner class RenderingLifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Stops further render callbacks once the bound lifecycle ends.
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                target = null
            }
        }
    }

}
