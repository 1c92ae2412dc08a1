package shortcuts

import com.vk.superapp.api.dto.app.WebApiApplication

/**
 * A mini app opened from a home screen shortcut: the app and where the launch came from.
 */
class ShortcutLaunch(val application: WebApiApplication, val source: Source) {

    /** Where a launch came from, as the browser screen is told it ([id]). */
    enum class Source(val id: String) {
        HOME_SCREEN("home_screen"),
    }
}
