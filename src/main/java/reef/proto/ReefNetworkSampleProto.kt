/*
 * Builds one cell sample with the type, registration, ids, timestamp and channel as scalars and
 * the signal values as protobuf messages, which ReefMessage writes in setter-call order.
 */
package reef.proto

import com.google.protobuf.MessageLite

/**
 * One radio cell. Field numbers follow the order of the setters below.
 */
class ReefNetworkSampleProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefNetworkSampleProto>() {
        /**
         * The type is written as its ReefNetworkTypeProto ordinal, so LTE goes out as 5 and
         * UNKNOWN as 0.
         */
        fun setNetworkType(value: ReefNetworkTypeProto?): Builder = put(1, value)
        fun setRegistered(value: Boolean?): Builder = put(2, value)
        fun setCellId(value: String?): Builder = put(3, value)
        fun setAreaCode(value: String?): Builder = put(4, value)
        fun setActive(value: Boolean?): Builder = put(5, value)
        fun setTimestamp(value: Long?): Builder = put(6, value)
        /**
         * Written as int32, so a negative Int takes ten bytes on the wire.
         */
        fun setChannel(value: Int?): Builder = put(7, value)
        fun setOperatorName(value: String?): Builder = put(8, value)
        /**
         * A builder passed here is built only during toByteArray, so edits made to it after this
         * call still show in the output.
         */
        fun setRssi(value: MessageLite?): Builder = put(9, value)
        fun setRssi(value: MessageLite.Builder?): Builder = put(9, value)
        fun setRsrp(value: MessageLite?): Builder = put(10, value)
        fun setRsrp(value: MessageLite.Builder?): Builder = put(10, value)
        fun setRsrq(value: MessageLite?): Builder = put(11, value)
        fun setRsrq(value: MessageLite.Builder?): Builder = put(11, value)
        fun setSnr(value: MessageLite?): Builder = put(12, value)
        fun setSnr(value: MessageLite.Builder?): Builder = put(12, value)
        fun setCqi(value: MessageLite?): Builder = put(13, value)
        fun setCqi(value: MessageLite.Builder?): Builder = put(13, value)

        override fun build(): ReefNetworkSampleProto = ReefNetworkSampleProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
