package video.playback

/**
 * Carries only the delay value before playback.
 */
data class PlayWithDelay(
    val delay: Long,
) : PlaybackAction()
