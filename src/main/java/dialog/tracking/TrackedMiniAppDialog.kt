/*
 * Tracks a mini app dialog. Every entered screen gets the given event item, and a mini app passed
 * to trackClose is added only to the next entered screen, then cleared.
 */
package dialog.tracking

import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeMiniAppItem

open class TrackedMiniAppDialog(
    private val event: EventItem?,
    keepOpen: Boolean
) : TrackedDialog(keepOpen) {

    private var miniApp: TypeMiniAppItem? = null

    fun trackClose(item: TypeMiniAppItem? = null) {
        miniApp = item
        dismiss()
    }

    fun openMiniApp() {
        show()
    }

    override fun onScreenEntered(screen: UiTrackingScreen) {
        super.onScreenEntered(screen)
        event?.let { screen.setEventItem(it) }
        miniApp?.let { screen.addItem(it) }
        miniApp = null
    }

}
