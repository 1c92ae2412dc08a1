package ru.ok.android.video.player

/**
 * Transport controls of a player, as a view's controls drive them.
 */
interface PlayerControl {
    fun canPause(): Boolean
    fun canSeekBackward(): Boolean
    fun canSeekForward(): Boolean
    fun changePlaybackSpeed(speed: Float)
    fun getBufferPercentage(): Int
    fun getCurrentPosition(): Long
    fun getDuration(): Long
    fun isPlaying(): Boolean
    fun pause()
    fun seekTo(timeMillis: Long)
    fun start()
}
