package playback

/**
 * Listens to the playback of voice messages; every callback does nothing unless overridden.
 */
open class PlaybackListener
