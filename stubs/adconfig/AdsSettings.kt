package adconfig

/**
 * Stand-in for the ad SDK's global settings (an outside SDK that no registry serves): it keeps the
 * enabled flag.
 */
object AdsSettings {
    @Volatile
    var isEnabled = true
        private set

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
