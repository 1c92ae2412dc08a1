/*
 * Judges background eligibility by combining PlaybackEligibility, the manager's permissions and a
 * snapshot of the app's tasks. The snapshot is a list of task id and activity count pairs read
 * from ActivityManager at construction and after each isEligible call. A check passes only if the
 * current list matches that snapshot. When reading the snapshot fails, State records the failure
 * and later checks fall back to ActivityTracker.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import dratavan.autoplay.AutoplayManager
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.lifecycle.ActivityTracker
import com.vk.log.L

internal class TaskBackgroundPolicy(
    private val context: Context,
    private val state: State,
    private val autoPlayManager: AutoplayManager,
    private val eligibility: PlaybackEligibility,
) : BackgroundPolicy {
    init {
        invalidate()
    }
    /**
     * The task comparison runs only when the first two conditions hold, because && stops early;
     * the snapshot is refreshed whether or not the result is true.
     */
    override fun isEligible(player: AutoPlayController): Boolean {
        val isPlayerEligible = eligibility.isEligible(player)
        val isBackgroundAllowed = autoPlayManager.canPlayInBackground() &&
            autoPlayManager.isPlaybackActive()
        val result = isPlayerEligible && isBackgroundAllowed && !isAppInBackground()
        // The tasks snapshot is refreshed after every check
        invalidate()
        return result
    }
    private fun taskActivities(context: Context): List<Pair<Int, Int>> {
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .appTasks
            .map {
                val taskInfo = it.taskInfo
                // taskId is read only from Q on; older versions use persistentId as the task key.
                val taskId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    taskInfo.taskId
                } else {
                    @Suppress("DEPRECATION")
                    taskInfo.persistentId
                }
                taskId to taskInfo.numActivities
            }
    }
    /**
     * Does nothing when background play is not allowed, which leaves the previous snapshot and
     * failure flag unchanged. A failure stores an empty list and sets the flag.
     */
    private fun invalidate() {
        if (!autoPlayManager.canPlayInBackground()) {
            return
        }
        runCatching {
            state.tasksActivitiesCount = taskActivities(context)
            state.isLastInvalidationFailed = false
        }.onFailure {
            L.w(it, "Invalidation has failed. Fallback to application background check.")
            state.tasksActivitiesCount = emptyList()
            state.isLastInvalidationFailed = true
        }
    }
    /**
     * Returns whether the task list changed since the last snapshot. After a failed snapshot it
     * returns the negation of ActivityTracker.isBackground, and a failure while reading tasks here
     * falls back the same way.
     */
    private fun isAppInBackground(): Boolean {
        if (state.isLastInvalidationFailed) {
            return !ActivityTracker.isBackground
        }
        return kotlin.runCatching {
            val prevActivities = state.tasksActivitiesCount
            val currentActivities = taskActivities(context)
            currentActivities.differs(prevActivities)
        }.getOrElse {
            L.w(it, "Tasks activities counts calculation has failed. Fallback to application background check.")
            !ActivityTracker.isBackground
        }
    }
    // Compares task ids and their activity counts position by position
    private fun List<Pair<Int, Int>>.differs(prev: List<Pair<Int, Int>>): Boolean {
        return when {
            // A different number of tasks counts as a change at once, as with [(7, 2)] against
            // [(7, 2), (9, 1)]; with equal sizes, [(7, 2)] against [(7, 3)] differs by count and
            // returns true.
            size != prev.size -> true
            else -> {
                repeat(size) { i ->
                    val (prevTask, prevCount) = prev[i]
                    val (task, count) = get(i)
                    if (task != prevTask) return true
                    if (count != prevCount) return true
                }
                false
            }
        }
    }
    data class State(
        var tasksActivitiesCount: List<Pair<Int, Int>> = emptyList(),
        var isLastInvalidationFailed: Boolean = false,
    )
}
