/*
 * Inline wrapper over an Int naming two input modes, Touch as 1 and Keyboard as 2.
 */
package compose.inputmode

@JvmInline
value class InputMode(val value: Int) {
    companion object {
        val Touch: InputMode = InputMode(1)
        val Keyboard: InputMode = InputMode(2)
    }

    override fun toString(): String {
        // Any other wrapped value, such as InputMode(0), prints as Error.
        return when (value) {
            1 -> "Touch"
            2 -> "Keyboard"
            else -> "Error"
        }
    }
}
