package playback

import com.google.android.exoplayer2.Player

/**
 * Keeps the buffered position the player last reported; reset() sets it back to 0 for a new
 * playlist.
 */
class PositionTracker(private val player: Player) : Player.Listener {

    var bufferedPosition: Long = 0L
        private set

    override fun onEvents(player: Player, events: Player.Events) {
        bufferedPosition = this.player.bufferedPosition
    }

    fun reset() {
        bufferedPosition = 0L
    }
}
