/*
 * Detects changes to the app's tasks by comparing snapshots, where each snapshot lists every app
 * task with its id and activity count from ActivityManager. checkNavigation is the entry point. It
 * first decides whether navigation changed since the last snapshot, then always takes a new
 * snapshot. A change is reported in any of these cases: no snapshot yet, a failed snapshot, a
 * failed reload, or picture-in-picture mode.
 */
package com.vk.core.ui.tracking.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.vk.core.util.VersionUtils
import com.vk.log.L

class TaskStackTracker {
    private var tasks: List<TaskActivitiesCount> = emptyList()
    /**
     * Stays true until the first invalidate, so the first check after construction always reports
     * a change; the finally block clears it even when loading fails.
     */
    private var stale = true
    /**
     * Set when the last snapshot could not be taken, so checks keep reporting a change until a
     * later invalidate succeeds.
     */
    private var invalidationFailed = false

    private fun loadTasks(context: Context): List<TaskActivitiesCount> {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.appTasks.map { task ->
            val info = task.taskInfo
            // API 29 and up use taskId, while older versions use persistentId as the id.
            TaskActivitiesCount(
                taskId = if (VersionUtils.isAtLeastApi29) info.taskId else info.persistentId,
                activitiesCount = info.numActivities
            )
        }
    }

    fun invalidate(context: Context) {
        try {
            tasks = loadTasks(context)
            invalidationFailed = false
        } catch (e: Throwable) {
            L.e(e, "Invalidation has failed")
            tasks = emptyList()
            invalidationFailed = true
        } finally {
            stale = false
        }
    }

    fun hasNavigationChanged(context: Context): Boolean {
        if (stale)
            return true

        if (invalidationFailed)
            return true

        val tasks: List<TaskActivitiesCount>

        try {
            tasks = loadTasks(context)
        } catch (e: Throwable) {
            L.e(e, "isNavigation calculation has failed")
            return true
        }

        // Tasks are compared by position, so the same tasks in another order, e.g. ids [5, 7]
        // against [7, 5], count as a change.
        if (tasks.size != this.tasks.size) return true

        for (index in tasks.indices) {
            val (oldTaskId, oldTaskActivitiesCount) = this.tasks[index]
            val (newTaskId, newTaskActivitiesCount) = tasks[index]
            if (newTaskId != oldTaskId) return true
            if (newTaskActivitiesCount != oldTaskActivitiesCount) return true
        }

        return false
    }

    @SuppressLint("AnnotateVersionCheck")
    fun isInPipMode(activity: Activity): Boolean {
        return if (VersionUtils.isAtLeastApi26) activity.isInPictureInPictureMode else false
    }

    fun checkNavigation(activity: Activity): Boolean {
        // The picture-in-picture check short-circuits, so in that mode no task list is loaded for
        // comparison; invalidate still runs afterwards in every case.
        val hasNavigationChanged = isInPipMode(activity) || hasNavigationChanged(activity)
        invalidate(activity) // invalidate unconditionally
        return hasNavigationChanged
    }

    private data class TaskActivitiesCount(val taskId: Int, val activitiesCount: Int)
}
