/*
 * Holds the current input mode in Compose snapshot state, so composables reading value recompose
 * when setValue changes it; predicate is kept for internal callers.
 */
package compose.inputmode

import androidx.compose.runtime.mutableStateOf

class InputModeHolder internal constructor(
    value: InputMode,
    internal val predicate: (InputMode) -> Boolean
) : InputModeSource {
    private val state = mutableStateOf(value)

    override val value: InputMode
        get() = state.value

    fun setValue(mode: InputMode) {
        state.value = mode
    }
}
