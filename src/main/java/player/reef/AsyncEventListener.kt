/*
 * Forwards player buffer events to Reef on an executor instead of the player callback thread.
 */
package player.reef

import com.vk.elsalio.Reef
import one.video.player.BufferListener
import one.video.player.OneVideoPlayer
import java.util.concurrent.ExecutorService

class AsyncEventListener(
    reef: Reef,
    private val executor: ExecutorService
) : BufferListener {
    private val sender = ReefEventSender(reef)
    override fun onBufferEvent(
        player: OneVideoPlayer,
        type: Int,
        start: Long,
        end: Long
    ) {
        // Read here, before submitting, so the event carries the position at callback time.
        val position = player.currentPosition
        executor.submit { sender.sendBufferEvent(type, start, end, position) }
    }
}
