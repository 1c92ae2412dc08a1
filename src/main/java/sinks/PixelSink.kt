package sinks

import events.PixelEvent

/**
 * Where pixels of a playback go. A sink takes only the events it accepts.
 */
interface PixelSink {

    fun accepts(event: PixelEvent): Boolean

    /**
     * The position is the playback position in milliseconds when the event happened.
     */
    fun send(event: PixelEvent, position: Long)
}
