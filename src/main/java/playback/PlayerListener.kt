package playback

/**
 * A player listener whose callbacks all do nothing; subclasses override the events they need.
 */
open class PlayerListener : one.video.player.PlayerListener
