package reef.proto

/**
 * The client's version and identifying hash. Field numbers follow the order of the setters below.
 */
class ReefAdProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefAdProto>() {
        fun setClientId(value: String?): Builder = put(1, value)
        fun setClientVersion(value: String?): Builder = put(2, value)

        override fun build(): ReefAdProto = ReefAdProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
