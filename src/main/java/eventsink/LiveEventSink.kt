package eventsink

import com.vk.dto.live.LiveEventModel

/** The list of a live stream's events (comments): an event is added, or taken out again. */
interface LiveEventSink {
    /** [own] for an event of the current user. */
    fun addEvent(event: LiveEventModel, own: Boolean)
    fun removeEvent(event: LiveEventModel)
}
