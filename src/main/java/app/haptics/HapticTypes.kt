/*
 * Holds the two Haptics instances that the Haptics companion exposes publicly.
 */
package app.haptics

internal object HapticTypes {
    val weakFeedback = Haptics(0)

    val strongFeedback = Haptics(9)
}
