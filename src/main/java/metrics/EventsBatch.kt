package metrics

/**
 * The next events to send from the storage: none left, or the first of them.
 */
sealed class EventsBatch {

    object Empty : EventsBatch()

    class Events(val events: List<StrokeColor>) : EventsBatch()
}
