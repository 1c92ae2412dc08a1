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

    /** The theme for the host's [state]: [defaultValue] while the host sets no state. */
    fun resolveThemeRes(state: ModeState?): Int = state?.let(::select) ?: defaultValue

    val defaultValue: Int
    val alternateValue: Int
}
