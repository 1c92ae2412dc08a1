package features

/**
 * Switches of the messenger screens. The alternate "connecting" title is off: nothing in the app
 * turns it on.
 */
object ScreenFeatures {
    fun isAltTitleEnabled(): Boolean = false
}
