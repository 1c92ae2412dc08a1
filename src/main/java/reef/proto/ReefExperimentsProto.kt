package reef.proto

/**
 * The feature flags of the app. Field numbers follow the order of the setters below.
 */
class ReefExperimentsProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefExperimentsProto>() {
        fun setFlags(value: ReefMapProto?): Builder = put(1, value)

        override fun build(): ReefExperimentsProto = ReefExperimentsProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
