package playback

/**
 * Playback settings of the clips video player.
 */
interface PlaybackSettings
