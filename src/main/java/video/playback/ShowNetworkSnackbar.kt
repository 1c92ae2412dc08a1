package video.playback

/**
 * Asks for the lost-network notice to be shown; carries nothing.
 */
data object ShowNetworkSnackbar : PlaybackAction()
