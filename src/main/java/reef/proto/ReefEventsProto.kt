package reef.proto

/**
 * The last event before a snapshot. Field numbers follow the order of the setters below.
 */
class ReefEventsProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefEventsProto>() {
        fun setUser(value: ReefFrameProto?): Builder = put(1, value)
        fun setTimestamp(value: Long?): Builder = put(2, value)
        fun setName(value: String?): Builder = put(3, value)

        override fun build(): ReefEventsProto = ReefEventsProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
