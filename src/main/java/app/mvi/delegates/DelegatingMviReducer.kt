/*
 * Reduces each patch by trying the subclass's reduceLocal first and, only when that returns null,
 * offering the patch to the attached delegates until one returns a different state instance.
 * Delegates sit in a concurrent map keyed by the reducer's hashCode. attach wraps a reducer in
 * AttachedReducerDelegate, attaches it and stores it. The wrapper calls the reducer only when
 * ValueSelectorUtils.select gives non-null results for both state and patch. destroy detaches and
 * destroys every delegate, clears the map, then runs the base destroy.
 */
package app.mvi.delegates

import app.contracts.Action2
import app.contracts.Effect
import app.contracts.State
import com.vk.mvi.core.base.BaseStateHolder
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import app.mvi.delegates.Reducer as MviReducer
import util.selector.ValueSelectorUtils

/**
 * Abstract implementation of [BaseStateHolder] with delegation support.
 *
 * Patches not reduced by [reduceLocal] are passed to the attached reducers in turn.
 */
abstract class DelegatingMviReducer<
    Actions : Action2,
    Patch : Effect,
    TState : State,
    >(initial: TState) : BaseStateHolder<Actions, Patch, TState>(initial) {

    /**
     * ConcurrentHashMap has no defined iteration order, so reduce may try delegates in an order
     * other than the order they were attached.
     */
    val delegates: MutableMap<Int, ReducerDelegate<TState, Patch>> = ConcurrentHashMap()

    fun <S : TState, P : Patch> attachDelegate(
        reducer: MviReducer<S, P>,
        selector: KClass<S>,
        patchSelector: KClass<P>,
    ) {
        attach(reducer, selector, patchSelector)
    }

    abstract fun reduceLocal(state: TState, patch: Patch): TState?

    final override fun reduce(state: TState, patch: Patch): TState {
        // A null result means the patch was not handled locally. Any non-null result wins, even if
        // it equals the input state.
        val local = reduceLocal(state, patch)
        if (local != null) return local
        for ((_, delegate) in delegates) {
            val delegated = delegate.handle(state, patch)
            // This is an identity check: a delegate that returns the same instance counts as not
            // handling the patch. A new but equal instance stops the loop.
            if (delegated !== state) {
                return delegated
            }
        }
        // When neither reduceLocal nor any delegate produced a new instance, the input state is
        // returned unchanged.
        return state
    }

    override fun destroy() {
        // Each delegate is detached before it is destroyed.
        for ((_, delegate) in delegates) {
            delegate.detach()
            delegate.destroy()
        }
        delegates.clear()
        super.destroy()
    }

    fun <S : TState, P : Patch> attach(
        reducer: MviReducer<S, P>,
        selector: KClass<S>,
        patchSelector: KClass<P>,
    ) {
        val code = reducer.hashCode()
        // A second reducer with the same hashCode is rejected with IllegalStateException, even if
        // it is a different object.
        check(!delegates.containsKey(code)) { "Delegate already attached" }
        // attach runs before the delegate is stored, so a reducer whose attach throws is never
        // added to the map.
        AttachedReducerDelegate(reducer, selector, patchSelector).apply {
            attach()
            delegates[code] = this
        }
    }

    interface ReducerDelegate<S : State, P : Effect> {
        fun detach()
        fun handle(state: S, patch: P): S
        fun destroy()
    }

    internal inner class AttachedReducerDelegate<S : TState, P : Patch>(
        private val reducer: MviReducer<S, P>,
        private val selector: KClass<S>,
        private val patchSelector: KClass<P>,
    ) : ReducerDelegate<TState, Patch> {

        override fun detach() {
            reducer.detach()
        }

        // Only reduces when both the state and the patch are of the types this reducer handles.
        override fun handle(state: TState, patch: Patch): TState {
            val select = ValueSelectorUtils.select(selector, state)
            val p: P? = ValueSelectorUtils.select(patchSelector, patch)
            if (select != null && p != null) {
                // If the reducer returns the instance it was given, reduce treats the patch as
                // unhandled and moves on to the next delegate.
                return reducer.reduce(select, p)
            }
            return state
        }

        fun attach() {
            reducer.attach()
        }

        override fun destroy() {
            reducer.destroy()
        }
    }
}
