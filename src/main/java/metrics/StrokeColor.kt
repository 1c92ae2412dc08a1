package metrics

/**
 * A metrics event kept in the SDK's storage until it is sent: its row id and its JSON text.
 */
data class StrokeColor(val id: Long, val event: String)

typealias StorageId = StrokeColor
