package video.playback

/**
 * Asks for the video renderer to be set up again before the player reloads; carries nothing.
 */
data object ReinitializeRenderer : PlaybackAction()
