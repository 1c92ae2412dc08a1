/*
 * Supplies a new TaskHelper over the same task queue on every invoke call.
 */
package com.vk.movika.onevideo

internal class ActionQueueFactory(actionQueue: TaskQueue) : Function0<TaskHelper> {
    private val actionQueue: TaskQueue = actionQueue

    override fun invoke(): TaskHelper {
        return TaskHelper(actionQueue)
    }
}
