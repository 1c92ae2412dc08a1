package reef.proto

/**
 * A playback break and its cause. Field numbers follow the order of the setters below.
 */
class ReefBandwidthProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefBandwidthProto>() {
        fun setTimestamp(value: Long?): Builder = put(1, value)
        fun setBreakCause(value: String?): Builder = put(2, value)

        override fun build(): ReefBandwidthProto = ReefBandwidthProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
