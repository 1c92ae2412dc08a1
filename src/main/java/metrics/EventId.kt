package metrics

/**
 * A stored event's id, as the storage log messages print it.
 */
data class EventId(val id: Long)

typealias StorageIdEntry = EventId
