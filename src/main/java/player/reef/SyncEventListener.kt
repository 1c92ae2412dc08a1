/*
 * Sends buffer events to Reef straight away on the player's callback thread, reading the current
 * position at the moment of the callback.
 */
package player.reef

import com.vk.elsalio.Reef
import one.video.player.BufferListener
import one.video.player.OneVideoPlayer

class SyncEventListener(reef: Reef) : BufferListener {
    private val sender = ReefEventSender(reef)

    override fun onBufferEvent(
        player: OneVideoPlayer,
        type: Int,
        start: Long,
        end: Long
    )  {
        sender.sendBufferEvent(type, start, end, player.currentPosition)
    }
}
