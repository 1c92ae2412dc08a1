/*
 * Lets callers request feedback by Haptics value without depending on how it is produced.
 */
package app.haptics

interface HapticPlayer {
    fun play(haptic: Haptics)
}
