package navigation

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Where a sign-in screen that runs as its own activity reports that it closes (after a sign-in,
 * a service choice or the user leaving), before it goes back: each listener hears of it.
 */
object AuthNavigator {

    private val listeners = CopyOnWriteArrayList<(Activity) -> Unit>()

    fun addListener(listener: (Activity) -> Unit) {
        listeners.add(listener)
    }

    fun onAuthScreenClosed(activity: Activity) {
        listeners.forEach { it(activity) }
    }
}
