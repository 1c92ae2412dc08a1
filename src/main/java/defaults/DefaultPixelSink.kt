package defaults

import android.util.Log
import events.PixelEvent
import sinks.PixelSink

/**
 * Takes every pixel first and logs it with its position, so the sinks after it see what was
 * dispatched.
 */
class DefaultPixelSink : PixelSink {

    override fun accepts(event: PixelEvent): Boolean = true

    override fun send(event: PixelEvent, position: Long) {
        Log.d("PixelSink", "pixel $event at $position")
    }
}
