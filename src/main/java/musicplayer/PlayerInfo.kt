package musicplayer

/**
 * What the music player reports about its current playback.
 */
interface PlayerInfo
