/*
 * Mirrors the activity stack for screen tracking. Each pushed activity adds an entry holding its
 * class, the latest screen set while it was current, and its own screen stack, and entries are
 * found by class from the end. ScreenState reads the top entry's stack through this tracker, and a
 * back transition hands two latest screens to it.
 */
package app.tracking

import android.app.Activity
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.log.L
import java.util.Stack

internal class ActivityScreenTracker(
    private val screenState: ScreenState
) {

    private val activities = mutableListOf<ActivityInfo>()

    val currentScreenStack: Stack<UiTrackingScreen?>
        get() = if (activities.isNotEmpty()) {
            activities.last().dialogPreviousScreens
        } else {
            L.w("WTF? Is there no active activity?")
            // A fresh stack is made on each call, so anything pushed onto it is not kept.
            Stack()
        }

    fun pushActivity(activity: Activity) {
        activities.add(ActivityInfo(activity.javaClass))
    }

    fun removeActivity(activity: Activity) {
        // Matching is by class, so with two instances of one activity class the entry added last
        // is taken.
        val index = activities.indexOfLast {
            it.activityClass == activity.javaClass
        }
        activities.removeAt(index)
    }

    fun onActivityFinished(activity: Activity, withBackTransition: Boolean) {
        val index = activities.indexOfLast {
            it.activityClass == activity.javaClass
        }
        // Example: with entries [A, B, C] and B finishing, index 1 equals size - 2, so C's latest
        // screen goes to B's; finishing C, the last entry, returns early.
        if (!withBackTransition || activities.size <= 1 || index < 0 || index > activities.size - 2) {
            return
        }

        val fromScreen = activities[index + 1].latestScreen
        val toScreen = activities[index].latestScreen
        screenState.replaceScreen(fromScreen, toScreen)
    }

    /**
     * With a single entry the index is -1 and nothing is stored.
     */
    fun setTopActivityScreen(screen: UiTrackingScreen) {
        // Stored on the activity right below the last one
        activities.getOrNull(activities.lastIndex - 1)?.latestScreen = screen
    }

    fun setLatestScreen(screen: UiTrackingScreen) {
        if (activities.isNotEmpty()) {
            activities.last().latestScreen = screen
        }
    }

    private data class ActivityInfo(
        val activityClass: Class<out Activity>,
        var latestScreen: UiTrackingScreen? = null,
        val dialogPreviousScreens: Stack<UiTrackingScreen?> = Stack()
    )
}
