package reef.proto

/**
 * One error log entry. Field numbers follow the order of the setters below.
 */
class ReefStreamProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefStreamProto>() {
        fun setTimestamp(value: Long?): Builder = put(1, value)
        fun setMessage(value: String?): Builder = put(2, value)

        override fun build(): ReefStreamProto = ReefStreamProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
