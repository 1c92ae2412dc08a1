package reef.proto

import com.google.protobuf.MessageLite

/**
 * A range whose ends may be missing. Field numbers follow the order of the setters below.
 */
class ReefRangeProto private constructor(fields: Map<Int, Any>) : ReefMessage(fields) {

    class Builder : ReefMessage.Builder<Builder, ReefRangeProto>() {
        fun setStart(value: MessageLite?): Builder = put(1, value)
        fun setStart(value: MessageLite.Builder?): Builder = put(1, value)
        fun setEnd(value: MessageLite?): Builder = put(2, value)
        fun setEnd(value: MessageLite.Builder?): Builder = put(2, value)

        override fun build(): ReefRangeProto = ReefRangeProto(LinkedHashMap(fields))
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
