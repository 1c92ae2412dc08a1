package reef.proto

/**
 * Player statistics between two snapshots. Field numbers follow the order of the setters below.
 */
class ReefMetaProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefMetaProto>() {
        fun addAllStats(values: Iterable<ReefStatsProto>): Builder = addAll(1, values)

        override fun build(): ReefMetaProto = ReefMetaProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
