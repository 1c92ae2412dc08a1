package video.playback

/**
 * Asks for the error's message to be shown to the viewer.
 */
data class ShowErrorMessage(
    val message: String,
) : PlaybackAction()
