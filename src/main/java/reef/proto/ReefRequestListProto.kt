package reef.proto

/**
 * A batch of snapshots. Field numbers follow the order of the setters below.
 */
class ReefRequestListProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefRequestListProto>() {
        fun addAllEvents(values: Iterable<ReefEventProto>): Builder = addAll(1, values)

        override fun build(): ReefRequestListProto = ReefRequestListProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
