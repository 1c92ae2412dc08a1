/*
 * Builds a statistics message with six fields, each a protobuf message passed built or as a
 * builder; ReefMessage writes only the fields that are set, in setter-call order.
 */
package reef.proto

import com.google.protobuf.MessageLite

/**
 * Statistics over a series of values. Field numbers follow the order of the setters below.
 */
class ReefSegmentRangeProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefSegmentRangeProto>() {
        /**
         * Both overloads store under the same number, so a later call of either one replaces the
         * earlier value. A bare null needs a cast to pick an overload.
         */
        fun setMin(value: MessageLite?): Builder = put(1, value)
        fun setMin(value: MessageLite.Builder?): Builder = put(1, value)
        fun setMax(value: MessageLite?): Builder = put(2, value)
        fun setMax(value: MessageLite.Builder?): Builder = put(2, value)
        fun setAverage(value: MessageLite?): Builder = put(3, value)
        fun setAverage(value: MessageLite.Builder?): Builder = put(3, value)
        fun setMedian(value: MessageLite?): Builder = put(4, value)
        fun setMedian(value: MessageLite.Builder?): Builder = put(4, value)
        fun setCount(value: MessageLite?): Builder = put(5, value)
        fun setCount(value: MessageLite.Builder?): Builder = put(5, value)
        fun setSum(value: MessageLite?): Builder = put(6, value)
        fun setSum(value: MessageLite.Builder?): Builder = put(6, value)

        /**
         * The fields are copied, so this builder can be reused, but a stored MessageLite.Builder
         * is still shared with it.
         */
        override fun build(): ReefSegmentRangeProto = ReefSegmentRangeProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
