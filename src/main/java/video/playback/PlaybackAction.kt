package video.playback

/**
 * Sealed, so every action subtype must sit in this package and module.
 */
sealed class PlaybackAction
