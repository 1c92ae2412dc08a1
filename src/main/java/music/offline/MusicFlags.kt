/*
 * Holds one mutable process-wide readiness flag, which isReady returns unchanged.
 */
package music.offline

object MusicFlags {
    var ready = false
    fun isReady() = ready
}
