package player

/**
 * Base of the holders of a view that may host a player (the autoplay holders of video items).
 */
abstract class PlayerHolder
