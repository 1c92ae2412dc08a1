/*
 * Sealed marker for radio events, so implementors must stay in this module and package.
 */
package app.radio.events

sealed interface RadioEvent {
}
