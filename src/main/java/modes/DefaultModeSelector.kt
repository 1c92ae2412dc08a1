/*
 * The inherited select returns LIGHT when the state reports enabled and DARK otherwise. The class
 * is open so it can be subclassed.
 */
package modes

import com.vk.superapp.ModeConstants
import app.connect.ModeState

open class DefaultModeSelector : ModeSelector {
    override fun select(state: ModeState): Int {
        return super.select(state)
    }

    override val defaultValue: Int
        get() = ModeConstants.DARK
    override val alternateValue: Int
        get() = ModeConstants.LIGHT
}
