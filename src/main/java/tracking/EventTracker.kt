package tracking

/**
 * Receives a counted event: its type and the id it is counted under.
 */
interface EventTracker {
    fun track(eventType: Int, eventId: Long)
}
