package links

/**
 * Follows the playback of media opened from messenger links; every callback does nothing unless
 * overridden.
 */
open class PlaybackCallback
