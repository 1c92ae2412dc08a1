/*
 * Connects state produced on the state thread to at most one lifecycle-bound render callback.
 * updateState pushes each new state through a lazily created view dispatcher, then on the main
 * executor hands the render store to the current subscription and remembers the state. observe
 * replaces any previous subscription, moves the destroy observer to the new owner, and replays the
 * render store once a state has arrived. The subscription is dropped when its owner is destroyed
 * or when unsubscribe is called.
 */
package com.vk.mvi.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.contracts.State
import app.contracts.Store
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.mvi.core.internal.executors.ThreadType
import com.vk.mvi.core.view.StateDispatcher

open class StateBinder<S, R : Store<out S>>(
    private val store: ViewHolder<S, R>
) : Observable<R> where S : State {

    class Subscription2<S, R>(
        val callback: (state: R) -> Unit,
        val owner: LifecycleOwner
    ) where S : State, R : Store<out S>

    private var subscription: Subscription2<S, R>? = null

    inner class DestroyObserver : LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Dropping the subscription on destroy keeps the callback and owner from being held
            // past the lifecycle.
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                subscription = null
            }
        }
    }

    private var state: S? = null
    private val observer: DestroyObserver = DestroyObserver()

    override fun getValue(): R = store.getState()

    override fun observe(owner: LifecycleOwner, callback: (R) -> Unit) {
        ThreadType.check(ThreadType.MAIN)

        // An owner that is already destroyed gets no subscription, since its ON_DESTROY has
        // passed.
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            subscription?.owner?.lifecycle?.removeObserver(observer)
            owner.lifecycle.addObserver(observer)
            subscription = Subscription2(callback, owner)

            // state is set only after a callback has run on main, so nothing is replayed before
            // the first updateState completes.
            if (state != null && store.hasState()) {
                subscription?.callback?.invoke(store.getState())
            }
        }
    }

    fun unsubscribe() {
        ThreadType.check(ThreadType.MAIN)
        store.invalidateView()
        subscription?.owner?.lifecycle?.removeObserver(observer)
        subscription = null
    }

    fun updateState(newState: S) {
        ThreadType.check(ThreadType.STATE)
        store.pushState(newState)
        MviExecutors.mainExecutor.execute {
            subscription?.callback?.invoke(store.getState())
            state = newState
        }
    }

    class ViewHolder<S, R : Store<out S>>(
        private val viewLazy: Lazy<StateDispatcher<S>>,
        private val stateLazy: Lazy<R>
    ) where S : State {

        fun invalidateView() {
            if (viewLazy.isInitialized()) {
                viewLazy.value.clear()
            }
        }

        /**
         * Checks without forcing creation of the render state.
         */
        fun hasState(): Boolean {
            return stateLazy.isInitialized()
        }

        fun getState(): R {
            return stateLazy.value
        }

        fun pushState(newState: S) {
            // Creates the render state before the first dispatch
            if (!stateLazy.isInitialized()) {
                stateLazy.value
            }
            viewLazy.value.dispatch(newState)
        }
    }
}
