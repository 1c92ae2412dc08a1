package compose.inputmode

/**
 * Read side of the current input mode; [InputModeHolder] is the one that can change it.
 */
interface InputModeSource {
    val value: InputMode
}
