/*
 * Playback state queries whose defaults answer null or false to every question unless overridden.
 */
package dratavan.player

interface VideoPlaybackState {
    fun isPlaybackEnabled(): Int? { return null }
    fun isFullscreen(): Boolean {
        return false
    }
    fun getRetryCount(): Boolean {
        return false
    }
    fun isAutoPlay(): Boolean {
        return false
    }
}
