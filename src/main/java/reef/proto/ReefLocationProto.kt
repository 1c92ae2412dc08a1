/*
 * Builds a location message whose source is an enum and whose other fields are protobuf messages,
 * passed either built or as builders; ReefMessage writes the set fields in setter-call order.
 */
package reef.proto

import com.google.protobuf.MessageLite

/**
 * A device location. Field numbers follow the order of the setters below.
 */
class ReefLocationProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefLocationProto>() {
        fun setSource(value: Source?): Builder = put(1, value)
        /**
         * A MessageLite.Builder is stored as it is and only built when toByteArray runs, so
         * changes made to it after this call still reach the bytes. Both overloads share the field
         * number, so whichever is called later wins.
         */
        fun setAccuracy(value: MessageLite?): Builder = put(2, value)
        fun setAccuracy(value: MessageLite.Builder?): Builder = put(2, value)
        fun setTime(value: MessageLite?): Builder = put(3, value)
        fun setTime(value: MessageLite.Builder?): Builder = put(3, value)
        fun setLatitude(value: MessageLite?): Builder = put(4, value)
        fun setLatitude(value: MessageLite.Builder?): Builder = put(4, value)
        fun setLongitude(value: MessageLite?): Builder = put(5, value)
        fun setLongitude(value: MessageLite.Builder?): Builder = put(5, value)
        fun setSpeed(value: MessageLite?): Builder = put(6, value)
        fun setSpeed(value: MessageLite.Builder?): Builder = put(6, value)

        override fun build(): ReefLocationProto = ReefLocationProto(LinkedHashMap(fields))
    }

    /**
     * Written by ordinal: GPS is 0, NETWORK is 1 and PASSIVE is 2, so inserting a constant
     * renumbers the ones after it.
     */
    enum class Source : ReefEnum {
        GPS,
        NETWORK,
        PASSIVE;

        override val number: Int
            get() = ordinal
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
