// Stand-in for the maps SDK's debug settings object (handed to the map view's ready callback), which no
// registry serves: only its analytics toggle, which AnalyticsFlagSetter switches.
package settings

interface DebugSettings {
    fun toggle(): Toggle

    interface Toggle {
        fun setEnabled(enabled: Boolean)
    }
}
