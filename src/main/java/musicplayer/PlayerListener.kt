package musicplayer

/**
 * Told of the music player's changes once added to PlayerControls.
 */
interface PlayerListener
