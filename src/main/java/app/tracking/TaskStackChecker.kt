package app.tracking

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.vk.core.util.AndroidVersion
import com.vk.log.L

/**
 * Allows to detect when application is navigated by checking
 * if new activities were added or task was changed.
 */
internal class TaskStackChecker {
    /**
     * Per-task activity counts at the last pause, kept in appTasks order.
     */
    private var snapshot: List<TaskActivitiesCount> = emptyList()
    private var calculationFailed: Boolean = false
    /**
     * Starts true, so the first check always reports navigation.
     */
    private var stale = true

    private fun refreshSnapshot(context: Context) {
        try {
            snapshot = getTaskActivityCounts(context)
            calculationFailed = false
        } catch (t: Throwable) {
            L.e(t, "Invalidation has failed")
            snapshot = emptyList()
            calculationFailed = true
        } finally {
            // Cleared even on failure, since calculationFailed alone then forces the next check to
            // report navigation.
            stale = false
        }
    }

    private fun hasNavigated(context: Context): Boolean {
        // A failed or out-of-date snapshot is treated as navigation.
        if (calculationFailed || stale) {
            return true
        }
        val taskCounts = try {
            getTaskActivityCounts(context)
        } catch (t: Throwable) {
            L.e(t, "isNavigation calculation has failed")
            return true
        }
        // Tasks are compared by position, so a reordering also counts as navigation.
        if (taskCounts.size != snapshot.size) {
            return true // Number of tasks differ, so user moved in app
        }
        for (i in taskCounts.indices) {
            val seenTaskCount = taskCounts[i]
            val cachedTaskCount = snapshot[i]
            if (seenTaskCount.taskId != cachedTaskCount.taskId) return true // Task dirty, so user moved in app
            // For example, a snapshot of [(5, 2)] against [(5, 3)] reports navigation.
            if (seenTaskCount.activitiesCount != cachedTaskCount.activitiesCount) return true // Activity count is different, so user moved in app
        }
        return false // same task snapshot
    }

    @Suppress("DEPRECATION")
    private fun getTaskActivityCounts(context: Context): List<TaskActivitiesCount> {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskInfoList = manager.appTasks
        val counts = ArrayList<TaskActivitiesCount>(taskInfoList.size)
        for (taskInfo in taskInfoList) {
            val taskValue = taskInfo.taskInfo
            // The task id field is chosen by API level.
            val taskId = if (AndroidVersion.isAtLeastQ()) {
                taskValue.taskId
            } else {
                taskValue.persistentId
            }
            counts.add(TaskActivitiesCount(taskId = taskId, activitiesCount = taskValue.numActivities))
        }
        return counts
    }

    @SuppressLint("AnnotateVersionCheck")
    private fun isInPictureInPicture(activity: Activity): Boolean {
        return AndroidVersion.isAtLeastO() && activity.isInPictureInPictureMode
    }

    /**
     * Returns whether the activity is in picture-in-picture mode or the app was navigated,
     * then refreshes the snapshot.
     */
    fun checkAndRefresh(activity: Activity): Boolean {
        // Must run before refreshSnapshot, which overwrites the snapshot being compared against.
        // In picture-in-picture, hasNavigated is skipped but the snapshot is still refreshed.
        val isNavigatedOrPictureInPicture = isInPictureInPicture(activity) || hasNavigated(activity)
        refreshSnapshot(activity)
        return isNavigatedOrPictureInPicture
    }

    private class TaskActivitiesCount(val taskId: Int, val activitiesCount: Int) {

        /**
         * Equality uses both taskId and activitiesCount, and hashCode matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TaskActivitiesCount) return false
            if (taskId != other.taskId) return false
            if (activitiesCount != other.activitiesCount) return false
            return true
        }

        override fun hashCode(): Int {
            var result = taskId.hashCode()
            result = 31 * result + activitiesCount.hashCode()
            return result
        }

        override fun toString(): String =
            "TaskActivitiesCount(taskId=$taskId, activitiesCount=$activitiesCount)"
    }
}
