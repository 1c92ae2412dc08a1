/*
 * Defines a closed state with exactly two singleton cases, Primary and Secondary.
 */
package core.state

sealed class SealedState {

    object Primary : SealedState()

    object Secondary : SealedState()
}
