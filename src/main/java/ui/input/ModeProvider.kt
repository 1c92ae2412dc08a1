/*
 * Read-only source of the current InputMode; InputModeState implements it.
 */
package ui.input

interface ModeProvider {
    fun getMode(): InputMode
}
