package screens

import android.content.Context
import com.vk.lifecycle.ActivityTracker

/**
 * The screen the user sees: the current activity, whose context carries its theme.
 */
object ScreenHolder {

    class Screen(val themedContext: Context)

    /** The screen in front, or null while no activity is shown. */
    fun currentScreen(): Screen? = ActivityTracker.getCurrentActivity()?.let { Screen(it) }
}
