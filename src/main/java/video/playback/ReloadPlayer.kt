package video.playback

/**
 * Asks for the player to be reloaded; carries nothing.
 */
data object ReloadPlayer : PlaybackAction()
