package reef.proto

/**
 * The country and network codes of one SIM. Field numbers follow the order of the setters below.
 */
class ReefCounterProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefCounterProto>() {
        fun setMcc(value: String?): Builder = put(1, value)
        fun setMnc(value: String?): Builder = put(2, value)

        override fun build(): ReefCounterProto = ReefCounterProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
