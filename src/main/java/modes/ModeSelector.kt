package modes

import app.connect.ModeState

interface ModeSelector {
    /**
     * Returns alternateValue when the state is alternate, otherwise defaultValue.
     */
    fun select(state: ModeState): Int {
        return if (state.isEnabled()) {
            alternateValue
        } else {
            defaultValue
        }
    }

    val defaultValue: Int
    val alternateValue: Int
}
