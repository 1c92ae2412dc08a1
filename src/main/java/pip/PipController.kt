package pip

/**
 * Puts the player into picture-in-picture; the controls' pip button holds one.
 */
interface PipController
