package logging

/**
 * Logging settings of the clips video player.
 */
interface Logger2
