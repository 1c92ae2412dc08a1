package videoplayer

/**
 * Callback that a video bridge hands to the player for playback events.
 */
interface PlaybackCallback
