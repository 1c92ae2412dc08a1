package header

import android.content.res.Configuration

/**
 * The toolbar of a chat. Back goes to it once the chat's panels have had their turn.
 */
class HeaderController(private val onBack: () -> Unit = {}) {
    var isResumed = false
        private set
    var isDestroyed = false
        private set
    var orientation = Configuration.ORIENTATION_UNDEFINED
        private set

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    fun onBackPressed() = onBack()

    fun onConfigurationChanged(cfg: Configuration) {
        orientation = cfg.orientation
    }

    fun destroy() {
        isResumed = false
        isDestroyed = true
    }
}
