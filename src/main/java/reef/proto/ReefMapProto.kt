package reef.proto

/**
 * A map of named flags. Field numbers follow the order of the setters below.
 */
class ReefMapProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefMapProto>() {
        fun addEntries(value: ReefBoolEntryProto): Builder = addAll(1, listOf(value))

        override fun build(): ReefMapProto = ReefMapProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
