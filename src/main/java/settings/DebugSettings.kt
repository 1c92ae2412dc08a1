package settings

/**
 * The map's settings that the map view hands to its ready callback; AnalyticsFlagSetter switches
 * its toggle.
 */
interface DebugSettings {
    fun toggle(): Toggle

    interface Toggle {
        fun setEnabled(enabled: Boolean)
    }
}
