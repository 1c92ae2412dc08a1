package common

/**
 * Something that can go back to its first state.
 */
interface Resettable {
    fun reset()
}
