package reef.proto

/**
 * A batch of error log entries. Field numbers follow the order of the setters below.
 */
class ReefStreamListProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefStreamListProto>() {
        fun addAllStreams(values: Iterable<ReefStreamProto>): Builder = addAll(1, values)

        override fun build(): ReefStreamListProto = ReefStreamListProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
