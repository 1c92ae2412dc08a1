package tracking

import events.ParamsPixelEvent
import events.PixelEvent
import events.SimplePixelEvent
import senders.PixelSender
import sinks.PixelSink

/**
 * Sends plain pixels through the sender as soon as they come. Simple and parameter pixels are
 * left to the tracker, which schedules them.
 */
class PixelSenderAdapter(private val sender: PixelSender) : PixelSink {

    override fun accepts(event: PixelEvent): Boolean =
        event !is SimplePixelEvent && event !is ParamsPixelEvent && event.urls != null

    override fun send(event: PixelEvent, position: Long) {
        event.urls?.forEach { url ->
            sender.send(
                url,
                { },
                { error -> android.util.Log.e("PixelSenderAdapter", "error sending pixel: $event", error) },
            )
        }
    }
}
