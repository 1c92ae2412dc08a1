package navstat

import com.vk.log.L
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

/**
 * Navigation stats: notes the screen the app is on at a moment worth recording (such as low
 * memory) in the app log, and keeps the last one.
 */
object NavStatTracker {

    @Volatile
    var lastScreen: EventScreen? = null
        private set

    @JvmStatic
    fun trackScreen(screen: EventScreen) {
        lastScreen = screen
        L.i("NavStat", "screen", screen.name)
    }
}
