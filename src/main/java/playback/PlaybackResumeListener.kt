package playback

/**
 * Told when playback of a bound player should go on; AutoplayResumeHandler is one.
 */
interface PlaybackResumeListener {
    fun onResume()
}
