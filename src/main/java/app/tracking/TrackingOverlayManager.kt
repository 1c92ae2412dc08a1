package app.tracking

import android.app.Application
import android.widget.Toast
import com.vk.core.ui.tracking.UiTrackingScreen

/**
 * Debug overlay of UiTracking, made only when the screen tracker's shouldTrack() is true: it shows
 * the name of each screen the app switches to.
 */
class TrackingOverlayManager(private val app: Application) {

    fun showScreen(screen: UiTrackingScreen?) {
        screen ?: return
        Toast.makeText(app, screen.screenName, Toast.LENGTH_SHORT).show()
    }
}
