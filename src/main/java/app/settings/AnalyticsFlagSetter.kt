/*
 * Passes each toggle event from the FlagListener on to the enabled state of the settings' toggle.
 */
package app.settings

import app.callbacks2.FlagListener
import settings.DebugSettings

class AnalyticsFlagSetter(private val featureToggles: DebugSettings) : FlagListener {
    override fun onToggled(enabled: Boolean) {
        featureToggles.toggle().setEnabled(enabled)
    }
}
