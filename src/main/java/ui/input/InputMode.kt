/*
 * Inline wrapper over an Int that names two input modes; any other value prints as Error.
 */
package ui.input

@JvmInline
value class InputMode(private val value: Int) {

    override fun toString(): String = when (this) {
        touch -> "Touch"
        keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object Constants {
        val touch = InputMode(1)
        val keyboard = InputMode(2)
    }
}
