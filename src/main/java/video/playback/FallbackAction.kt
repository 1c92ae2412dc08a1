package video.playback

/**
 * What to do when no error handler takes an error; carries nothing.
 */
data object FallbackAction : PlaybackAction()
