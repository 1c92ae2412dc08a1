/*
 * Derives observable values from an MVI state and feeds each new state to them. A Builder records
 * one listener per map or combine call, and each call returns the Observable that listener
 * updates. build() wraps the listeners, and dispatch runs them in order until clear() drops them.
 */
package com.vk.mvi.core.view

import com.vk.mvi.core.MutableObservable
import com.vk.mvi.core.Observable
import com.vk.mvi.core.internal.executors.ThreadType
import holder.MviState

public class StateObservers<in S> internal constructor(
    @Volatile
    private var observers: List<(S) -> Unit>?
) {
    public fun clear() {
        // Once null, dispatch does nothing; @Volatile makes this write visible to other threads.
        observers = null
    }

    /** Notify observers */
    public fun dispatch(state: S) {
        ThreadType.checker.check(ThreadType.STATE)
        observers?.forEach { it(state) }
    }

    public class Builder<State : MviState> {
        private val listeners = arrayListOf<(State) -> Unit>()

        public fun build(): StateObservers<State> {
            ThreadType.checker.check(ThreadType.STATE)
            return StateObservers(listeners)
        }

        /** Allows to map any [State] to observable */
        public fun <R> map(
            map: (State) -> R,
            detector: ChangeDetector<R> = ChangeDetector.defaultDetector()
        ): Observable<R> {
            // Reuses combine with a single selector and no filter, so the array holds just the
            // mapped value at index 0.
            ThreadType.checker.check(ThreadType.STATE)
            @Suppress("UNCHECKED_CAST")
            return combine<Any?, R>(
                detector = detector,
                filter = null,
                functions = *arrayOf(map),
                combine = { values -> values[0] as R }
            )
        }

        /** Allows to combine any [State] to observable */
        public fun <Field, Result> combine(
            detector: ChangeDetector<Result>,
            filter: Builder.Predicate<Any?>?,
            vararg functions: (State) -> Field,
            combine: (Array<Field>) -> Result
        ): Observable<Result> {
            ThreadType.checker.check(ThreadType.STATE)

            val selector = Selector(*functions)
            val stateObserver = Computed(selector, filter, detector, combine)
            // The returned Observable changes only after a dispatched state alters some selected
            // field.
            listeners += stateObserver

            return stateObserver.getState()
        }

        /**
         * Runs in order: field change check, optional filter, transform, then the detector on the
         * result.
         */
        private class Computed<State, Value, Result>(
            val selector: Selector<State, Value>,
            val filter: Predicate<Any?>?,
            val comparator: ChangeDetector<Result>,
            val transform: (Array<Value>) -> Result
        ) : (State) -> Unit {

            private val state = MutableObservable<Result>()

            override fun invoke(state: State) {
                ThreadType.checker.check(ThreadType.STATE)

                // Example: with last values [1, 2], a state giving a=1, b=3 changes index 1, so
                // transform receives [1, 3].
                if (selector.update(state)) {
                    val values = selector.getLastValues()
                    // skip the update when any selected value matches the filter
                    if (filter != null && values.any { filter.test(it) }) {
                        // lastValues already holds these values, so the same values will not
                        // retrigger; only a later field change reruns this.
                        return
                    }

                    val old = this.state.getValue()
                    val new = transform(values)
                    // An equal result from different inputs emits nothing, because it is compared
                    // with the Observable's current value.
                    if (comparator.isChanged(old, new)) {
                        this.state.update(new)
                    }
                }
            }

            fun getState(): Observable<Result> {
                ThreadType.checker.check(ThreadType.STATE)
                return state
            }
        }

        public fun interface Predicate<T> { fun test(value: T): Boolean }

        private class Selector<State, Field>(
            vararg val selectors: (State) -> Field
        ) {
            private val comparator = ChangeDetector.defaultDetector<Any?>()
            /**
             * Starts all null, so a first state whose selected fields are all null reports no
             * change.
             */
            private val lastValues = arrayOfNulls<Any?>(size = selectors.size)

            /** @return if state was changed for any field accessor */
            fun update(state: State): Boolean {
                ThreadType.checker.check(ThreadType.STATE)

                var isChanged = false

                for (i in selectors.indices) {
                    val old = lastValues[i]
                    val new = selectors[i](state)
                    if (comparator.isChanged(old, new)) {
                        lastValues[i] = new
                        isChanged = true
                    }
                }

                return isChanged
            }

            /** Assume as immutable. Do not modify it! */
            fun getLastValues(): Array<Field> {
                ThreadType.checker.check(ThreadType.STATE)

                @Suppress("UNCHECKED_CAST")
                return lastValues as Array<Field>
            }
        }

        public companion object {
            /**
             * Used as the filter, it skips updates while any selected field is null.
             */
            @JvmField
            public val NULL_CHECK: Predicate<Any?> = Predicate { it == null }
        }
    }
}
