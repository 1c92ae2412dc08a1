package controller

/**
 * Playback control settings of the clips video player.
 */
interface PlaybackController
