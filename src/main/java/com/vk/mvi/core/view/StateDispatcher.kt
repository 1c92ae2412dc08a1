/*
 * Builds a view's state selections on the state thread and fans each new state out to them. A
 * StateSelectorBuilder gains one listener per select call, and each call returns an
 * ObservableState. build hands those listeners to a StateDispatcher, whose dispatch feeds every
 * state to each of them. Each listener runs its selectors and drops unchanged values, and for
 * distinct selections it also drops null values. It then maps the values and publishes only a
 * result that differs from what its ObservableState holds.
 */
package com.vk.mvi.core.view

import com.vk.mvi.core.ObservableState
import com.vk.mvi.core.internal.executors.ThreadType
import app.contracts.State
import kotlin.jvm.Volatile

class StateDispatcher<T> internal constructor(@Volatile private var listeners: List<(T) -> Unit>?) {
    /**
     * After clear, dispatch does nothing. The field is volatile, so a clear made on another thread
     * is seen by the state thread.
     */
    fun clear() {
        listeners = null
    }

    fun dispatch(state: T) {
        ThreadType.assertThread(ThreadType.STATE)
        listeners?.forEach { it(state) }
    }

    class StateSelectorBuilder<T : State> {
        fun build(): StateDispatcher<T> {
            ThreadType.assertThread(ThreadType.STATE)
            return StateDispatcher(listeners)
        }

        /**
         * select publishes null values too, while selectDistinct drops any update in which a
         * selected value is null. Both compare with equals.
         */
        fun <V> select(selector: (T) -> V) = selectWith(selector, ValueComparator.equalityComparator())
        fun <V> selectDistinct(selector: (T) -> V) = selectDistinctWith(selector, ValueComparator.equalityComparator())

        private val listeners = ArrayList<(T) -> Unit>()

        @Suppress("UNCHECKED_CAST")
        fun <V> selectWith(selector: (T) -> V, comparator: ValueComparator<V>): ObservableState<V> {
            ThreadType.assertThread(ThreadType.STATE)
            // There is one selector, so the mapper just casts the single stored value back to V.
            return createSelection(comparator, null, arrayOf(selector)) { it[0] as V }
        }

        @Suppress("UNCHECKED_CAST")
        fun <V> selectDistinctWith(selector: (T) -> V, comparator: ValueComparator<V>): ObservableState<V> {
            ThreadType.assertThread(ThreadType.STATE)
            return createSelection(comparator, NULL_CHECK, arrayOf(selector)) { it[0] as V }
        }

        companion object BuilderCompanion {
            // Skips publishing while any selected value is null.
            private val NULL_CHECK = ValuePredicate<Any?> { it == null }
        }

        private fun interface ValuePredicate<T> {
            fun test(value: T): Boolean
        }

        private fun <V, R> createSelection(comparator: ValueComparator<R>, predicate: ValuePredicate<Any?>?, selectors: Array<(T) -> V>, mapper: (Array<Any?>) -> R): ObservableState<R> {
            ThreadType.assertThread(ThreadType.STATE)
            // Registers the observer as a listener and hands back its ObservableState for the
            // caller to observe.
            return SelectorObserver(StateSelector(*selectors), predicate, comparator, mapper).also { listeners += it }.result
        }

        private class SelectorObserver<T, V, R>(selectors: StateSelector<T, V>, predicate: ValuePredicate<Any?>?, comparator: ValueComparator<R>, mapper: (Array<Any?>) -> R) : (T) -> Unit {
            private val store = ObservableState<R>()
            private val selector = selectors
            private val nullFilter = predicate
            private val comparator = comparator
            private val mapper = mapper

            val result: ObservableState<R>
                get() {
                    ThreadType.assertThread(ThreadType.STATE)
                    return store
                }

            /**
             * Example: the selected value goes from 1 to 2, so StateSelector reports a change and
             * the mapper yields 2. The stored 1 differs, so 2 is published. A later state that
             * yields 2 again reports no change and publishes nothing.
             */
            fun onState(state: T) {
                ThreadType.assertThread(ThreadType.STATE)
                if (selector.update(state)) {
                    val values = selector.values
                    // One null among several selected values is enough to skip the whole update.
                    if (nullFilter != null && values.any { nullFilter.test(it) }) {
                        return
                    }
                    val oldValue = store.value
                    val newValue = mapper(values)
                    // areEqual returns true when the values differ, so update runs only on a real
                    // change of the mapped result.
                    if (comparator.areEqual(oldValue, newValue)) {
                        store.update(newValue)
                    }
                }
            }

            override fun invoke(state: T) { onState(state) }
        }

        /**
         * Keeps the last value of each selector in a slot that starts as null and compares new
         * values with equals.
         */
        private class StateSelector<T, V>(vararg selectors: (T) -> V) {
            // Stores every changed value and reports whether any of them changed.
            fun update(state: T): Boolean {
                ThreadType.assertThread(ThreadType.STATE)
                var changed = false
                selectors.forEachIndexed { index, selector ->
                    val oldValue = lastValues[index]
                    val newValue = selector(state)
                    // Only changed slots are overwritten. A selector whose first value is null
                    // matches its empty slot, reports no change, and publishes nothing until it
                    // yields a non-null value.
                    if (comparator.areEqual(oldValue, newValue)) {
                        lastValues[index] = newValue
                        changed = true
                    }
                }
                return changed
            }

            val values: Array<Any?>
                get() {
                    ThreadType.assertThread(ThreadType.STATE)
                    // Returns the backing array itself, so the mapper reads values that the next
                    // update may overwrite.
                    return lastValues
                }

            private val selectors = selectors
            private val comparator = ValueComparator.equalityComparator<Any?>()
            private val lastValues = Array<Any?>(selectors.size) { null }
        }
    }
}
