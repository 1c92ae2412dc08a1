/*
 * Runnable that carries an integer priority and forwards run to delegate. Shared comparators order
 * mixed queues by that priority, in either direction.
 */
package com.vk.core.concurrent

import java.util.Comparator

class PriorityRunnable : Runnable {

    companion object {

        fun comparatorFor(ascending: Boolean): Comparator<Runnable> {
            return if (ascending) {
                ASCENDING
            } else DESCENDING
        }

        val ASCENDING = Comparator<Runnable> { task1, task2 -> compareAscending(task1, task2) }
        val DESCENDING = Comparator<Runnable> { task1, task2 -> compareDescending(task1, task2) }

        /**
         * A null task, or one that is not a PriorityRunnable, counts as priority 0. The result is
         * task1 minus task2, so priority 1 sorts before 5, and a plain Runnable sorts before
         * priority 3.
         */
        private fun compareAscending(task1: Runnable?, task2: Runnable?): Int {
            val r2 = (task1 as? PriorityRunnable)?.priority ?: 0
            val r1 = (task2 as? PriorityRunnable)?.priority ?: 0
            return r2 - r1
        }

        /**
         * The operands are swapped relative to ascending, so priority 5 sorts before 1.
         */
        private fun compareDescending(task1: Runnable?, task2: Runnable?): Int {
            val r1 = (task1 as? PriorityRunnable)?.priority ?: 0
            val r2 = (task2 as? PriorityRunnable)?.priority ?: 0
            return r2 - r1
        }
    }

    var priority: Int = 0
    /**
     * This must be assigned before run is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: Runnable

    override fun run() {
        delegate.run()
    }
}
