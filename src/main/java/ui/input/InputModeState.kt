/*
 * Holds the current input mode in Compose state, so composables that read it recompose when it
 * changes. setMode applies a mode only if the filter accepts it.
 */
package ui.input

import androidx.compose.runtime.mutableStateOf

class InputModeState(
    mode: InputMode,
    private val filter: (InputMode) -> Boolean
) : ModeProvider {

    /**
     * The constructor's initial mode is stored without passing through the filter.
     */
    val state = mutableStateOf(mode)

    fun setMode(mode: InputMode) {
        if (filter(mode)) {
            state.value = mode
        }
    }

    override fun getMode(): InputMode {
        return state.value
    }

}
