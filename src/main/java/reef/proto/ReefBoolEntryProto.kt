package reef.proto

/**
 * One named flag. Field numbers follow the order of the setters below.
 */
class ReefBoolEntryProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefBoolEntryProto>() {
        fun setKey(value: String?): Builder = put(1, value)
        fun setValue(value: Boolean?): Builder = put(2, value)

        override fun build(): ReefBoolEntryProto = ReefBoolEntryProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
