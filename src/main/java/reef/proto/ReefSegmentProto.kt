/*
 * Builds a segment-run message from three Int fields and two nested builders; ReefMessage builds
 * and writes those builders only during toByteArray.
 */
package reef.proto

/**
 * A run of media segments. Field numbers follow the order of the setters below.
 */
class ReefSegmentProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefSegmentProto>() {
        /**
         * The three values are written as given, and no relation between the indexes and the
         * length is enforced.
         */
        fun setStartIndex(value: Int?): Builder = put(1, value)
        fun setEndIndex(value: Int?): Builder = put(2, value)
        fun setLength(value: Int?): Builder = put(3, value)
        fun setRange(value: ReefRangeProto.Builder?): Builder = put(4, value)
        fun setSegmentRange(value: ReefSegmentRangeProto.Builder?): Builder = put(5, value)

        override fun build(): ReefSegmentProto = ReefSegmentProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
