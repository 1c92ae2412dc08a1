package playback

/**
 * Playback of one video; State is what VideoAutoPlayer.playbackState reports.
 */
interface Playback {
    enum class State
}
